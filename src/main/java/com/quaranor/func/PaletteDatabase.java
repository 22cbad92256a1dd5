/*
 * Room database of PaletteEntity rows at schema version 1, stored under the name palette. It is
 * shared through one lazily created instance that allows queries on the main thread.
 */
package com.quaranor.func;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {PaletteEntity.class}, exportSchema = false, version = 1)
public abstract class PaletteDatabase extends RoomDatabase {

    public abstract PaletteDao dao();

    private static PaletteDatabase databaseInstance;

    // The first call's context builds the instance; contexts passed in later calls are ignored.
    public static PaletteDatabase database(Context context) {
        if (databaseInstance == null) {
            databaseInstance = Room.databaseBuilder(context,
                    PaletteDatabase.class, "palette")
                    .allowMainThreadQueries().build();
        }
        return databaseInstance;
    }
}
