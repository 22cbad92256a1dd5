/*
 * Room DAO for the palette table of colors; getAll returns colors by id, newest first.
 */
package com.quaranor.func;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.support.annotation.ColorInt;

import java.util.List;

@Dao
public interface PaletteDao {
    /**
     * Inserting a row that conflicts with an existing key replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PaletteEntity... entity);

    @Query("DELETE FROM palette WHERE color = :color")
    int delete(@ColorInt int color);

    /**
     * Removes only the row with the smallest id, and does nothing on an empty table.
     */
    @Query("DELETE FROM palette WHERE id IN (SELECT id FROM palette ORDER BY id ASC LIMIT 1)")
    void deleteOldest();

    @Query("SELECT color FROM palette ORDER BY id DESC")
    LiveData<List<Integer>> getAll();
}
