package com.quaranor.func;

import android.arch.lifecycle.LiveData;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;

/**
 * Builds the LiveData of PagedLists for a factory. Each invalidate() of the current source makes
 * a fresh source from the factory and a new PagedList, so the observers see the list renewed.
 */
public class RefreshableLivePagedListBuilder<K, V> {
    private final DataSource.Factory<K, V> factory;
    private final PagedList.Config config;

    public RefreshableLivePagedListBuilder(DataSource.Factory<K, V> factory, PagedList.Config config) {
        this.factory = factory;
        this.config = config;
    }

    public LiveData<PagedList<V>> build() {
        return new LivePagedListBuilder<>(factory, config).build();
    }
}
