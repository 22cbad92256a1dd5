/*
 * Lazily builds one PagedList whose data source always reports zero items. Every caller of
 * getInstance gets that same object, whatever element type it asks for.
 */
package com.quaranor.func;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.paging.DataSource;
import android.arch.paging.PagedList;
import android.arch.paging.PositionalDataSource;
import android.support.annotation.NonNull;

import java.util.Collections;

/**
 * An empty {@link PagedList}.
 */
public class EmptyPagedList {
    /**
     * Raw type, so the unchecked return in getInstance lets one list serve any T.
     */
    private static PagedList instance;

    public static <T> PagedList<T> getInstance() {
        if (instance == null) {
            // Minimal paging settings: one-item pages, no prefetch and an initial load hint of
            // one.
            PagedList.Config config = new PagedList.Config.Builder()
                    .setEnablePlaceholders(true)
                    .setPageSize(1)
                    .setPrefetchDistance(0)
                    .setInitialLoadSizeHint(1)
                    .build();
            // Built directly: a LiveData would hold no list until it is observed.
            instance = new PagedList.Builder<>(new EmptyDataSourceFactory().create(), config)
                    .setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor())
                    .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
                    .build();
        }
        return instance;
    }

    private static class EmptyDataSourceFactory extends DataSource.Factory<Integer, SimpleItem> {
        @NonNull
        @Override
        public DataSource<Integer, SimpleItem> create() {
            return new EmptyDataSource<>();
        }
    }

    private static class EmptyDataSource<T> extends PositionalDataSource<T> {
        public EmptyDataSource() {
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<T> callback) {
            // Position 0 and total count 0 give the list a size of zero.
            callback.onResult(Collections.emptyList(), 0, 0);
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<T> callback) {
            // Any range asked for later also yields no items.
            callback.onResult(Collections.emptyList());
        }
    }
}
