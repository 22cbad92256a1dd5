/*
 * Row type for the palette table: each row stores one color, kept unique by an index, under a
 * nullable id key.
 */
package com.quaranor.func;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

@Entity(indices = {@Index(value = "color", unique = true)}, tableName = "palette")
public class PaletteEntity {
    @PrimaryKey
    public Integer id;

    public Integer color;

    public PaletteEntity() {}

    @Ignore
    public PaletteEntity(Integer id, Integer color) {
        this.id = id;
        this.color = color;
    }

    // Builds unsaved rows for the given colors with id left null, so SQLite assigns each INTEGER
    // PRIMARY KEY on insert. An empty argument list gives an empty array.
    public static PaletteEntity[] fromColors(@NonNull @ColorInt int... colors) {
        PaletteEntity[] entities = new PaletteEntity[colors.length];
        for (int n = 0; n < colors.length; n++) {
            entities[n] = new PaletteEntity(null, colors[n]);
        }
        return entities;
    }
}
