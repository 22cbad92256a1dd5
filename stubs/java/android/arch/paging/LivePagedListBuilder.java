// Stand-in for android.arch.paging (not served): a LiveData of PagedLists that swaps in a new list when the data source is invalidated.
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.lifecycle.LiveData;

public class LivePagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> factory;
    private final PagedList.Config config;

    public LivePagedListBuilder(DataSource.Factory<Key, Value> factory, PagedList.Config config) {
        this.factory = factory;
        this.config = config;
    }

    /**
     * The first PagedList is created at once (set directly on the main thread, posted otherwise);
     * it starts empty and fills as its source answers. Each invalidate() of the current source
     * makes a new source from the factory and a new PagedList.
     */
    public LiveData<PagedList<Value>> build() {
        PagedListLiveData<Key, Value> liveData = new PagedListLiveData<>(factory, config);
        liveData.refresh();
        return liveData;
    }

    private static class PagedListLiveData<Key, Value> extends LiveData<PagedList<Value>>
            implements DataSource.InvalidatedCallback {
        private final DataSource.Factory<Key, Value> factory;
        private final PagedList.Config config;

        PagedListLiveData(DataSource.Factory<Key, Value> factory, PagedList.Config config) {
            this.factory = factory;
            this.config = config;
        }

        void refresh() {
            DataSource<Key, Value> source = factory.create();
            source.addInvalidatedCallback(this);
            PagedList<Value> list = new PagedList<>(source, config);
            if (ArchTaskExecutor.getInstance().isMainThread()) {
                setValue(list);
            } else {
                postValue(list);
            }
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    }
}
