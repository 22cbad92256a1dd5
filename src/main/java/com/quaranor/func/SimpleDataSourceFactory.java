/*
 * Creates SimpleDataSource instances for paging and remembers the latest one, so invalidate() can
 * mark it stale and make paging ask create() for a fresh source. Before the first create() call it
 * does nothing.
 */
package com.quaranor.func;

import android.arch.paging.DataSource;
import android.support.annotation.NonNull;

public class SimpleDataSourceFactory extends DataSource.Factory<Integer, SimpleItem> {
    private DataSource<Integer, SimpleItem> currentDataSource = null;

    @NonNull
    @Override
    public DataSource<Integer, SimpleItem> create() {
        currentDataSource = new SimpleDataSource();
        return currentDataSource;
    }

    public void invalidate() {
        if (currentDataSource != null) {
            currentDataSource.invalidate();
        }
    }
}
