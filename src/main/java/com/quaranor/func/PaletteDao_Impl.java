/*
 * Implements PaletteDao over a RoomDatabase using statements prepared in the constructor. Each
 * write runs inside a transaction that commits only if no exception escapes. The shared delete
 * statements are acquired per call and released in finally. getAll returns LiveData that re-runs
 * its query whenever the palette table changes.
 */
package com.quaranor.func;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PaletteDao_Impl implements PaletteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPaletteEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  public PaletteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaletteEntity = new EntityInsertionAdapter<PaletteEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row that conflicts on a unique key before inserting, matching
        // OnConflictStrategy.REPLACE.
        return "INSERT OR REPLACE INTO `palette`(`id`,`color`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaletteEntity value) {
        // Nullable boxed fields are bound as SQL NULL instead of being unboxed.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.color == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.color);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM palette WHERE color = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM palette WHERE id IN (SELECT id FROM palette ORDER BY id ASC LIMIT 1)";
        return _query;
      }
    };
  }

  @Override
  public void insert(PaletteEntity... entity) {
    // All the entities go in one transaction, so a failure partway through rolls back the whole
    // batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaletteEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(int color) {
    // The statement is shared across calls, so each acquire must be paired with a release; the
    // release sits in finally so an exception cannot leak it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, color);
      // This is the number of rows removed: 0 when no row has that color, and more than 1 for
      // duplicates.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteOldest() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldest.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Integer>> getAll() {
    final String _sql = "SELECT color FROM palette ORDER BY id DESC";
    // The query takes no bind arguments; it is released only when the computable wrapper below is
    // finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Integer>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Integer> compute() {
        // The observer is created on the first compute and registered weakly, so the tracker does
        // not keep this LiveData alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("palette") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to palette invalidates the data so compute runs again.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            final Integer _tmp;
            // NULL colors are kept in the list as null elements rather than skipped.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _item = _tmp;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
