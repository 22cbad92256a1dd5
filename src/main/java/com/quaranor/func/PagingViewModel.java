/*
 * Exposes a LiveData of paged SimpleItem lists built from a SimpleDataSourceFactory, and forwards
 * invalidate calls to that factory.
 */
package com.quaranor.func;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.PagedList;

public class PagingViewModel extends ViewModel {

    private static final int PAGE_SIZE = 3;

    private SimpleDataSourceFactory dataSourceFactory = new SimpleDataSourceFactory();

    /**
     * Pages hold 3 items with no placeholders; the first load hints 1 item, and the next page is
     * fetched within 10 items of the end.
     */
    private PagedList.Config pageListConfig = new PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(1)
            .setPrefetchDistance(10)
            .build();


    public final LiveData<PagedList<SimpleItem>> livePagedList =
            new RefreshableLivePagedListBuilder<>(dataSourceFactory,pageListConfig).build();

    public void invalidate() {
        dataSourceFactory.invalidate();
    }



}
