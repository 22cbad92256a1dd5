/*
 * Room database for the single palette table. It builds the open helper that creates, checks and
 * opens the schema, watches palette for changes, wipes the table on request and hands out one
 * shared PaletteDao. createOpenHelper wires a RoomOpenHelper delegate whose callbacks run when the
 * file is first created or opened. onOpen must store the database and start the invalidation
 * tracker before user callbacks run.
 */
package com.quaranor.func;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class PaletteDatabase_Impl extends PaletteDatabase {
  /**
   * Volatile so that a DAO published in dao() is seen fully built by other threads.
   */
  private volatile PaletteDao _paletteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The two hash strings after the delegate are checked against the hash
    // stored in room_master_table when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `palette` (`id` INTEGER, `color` INTEGER, PRIMARY KEY(`id`))");
        // Unique index: the table can hold each color value at most once.
        _db.execSQL("CREATE UNIQUE INDEX `index_palette_color` ON `palette` (`color`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds this schema's identity hash, which later opens compare against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2d2a6b1f2576aead80be2b1e6e8e8f3a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `palette`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Runs before the user callbacks so observers are ready when those callbacks first touch
        // the database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected palette table: id has primary-key position 1, color has 0 (not part of the
        // key), and neither column is declared NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPalette = new HashMap<String, TableInfo.Column>(2);
        _columnsPalette.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsPalette.put("color", new TableInfo.Column("color", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPalette = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPalette = new HashSet<TableInfo.Index>(1);
        _indicesPalette.add(new TableInfo.Index("index_palette_color", true, Arrays.asList("color")));
        final TableInfo _infoPalette = new TableInfo("palette", _columnsPalette, _foreignKeysPalette, _indicesPalette);
        final TableInfo _existingPalette = TableInfo.read(_db, "palette");
        // Any mismatch in columns, index or foreign keys against the on-disk table aborts the
        // open, so the app never runs on a wrong schema.
        if (! _infoPalette.equals(_existingPalette)) {
          throw new IllegalStateException("Migration didn't properly handle palette(com.quaranor.func.PaletteEntity).\n"
                  + " Expected:\n" + _infoPalette + "\n"
                  + " Found:\n" + _existingPalette);
        }
      }
    }, "2d2a6b1f2576aead80be2b1e6e8e8f3a", "1384ad35f6d357c174685e47a1008d40");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only palette is observed, so only queries over it are re-run when it changes.
    return new InvalidationTracker(this, "palette");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `palette`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint flushes the delete into the main file.
      // VACUUM is skipped while still inside an outer transaction, where SQLite refuses it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PaletteDao dao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock stops two threads from each building a DAO.
    if (_paletteDao != null) {
      return _paletteDao;
    } else {
      synchronized(this) {
        if(_paletteDao == null) {
          _paletteDao = new PaletteDao_Impl(this);
        }
        return _paletteDao;
      }
    }
  }
}
