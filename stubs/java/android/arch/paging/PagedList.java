// Stand-in for android.arch.paging (not served): a list filled page by page from a PositionalDataSource as it is read.
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Loads run on the arch IO executor; their results are applied on the main thread, then callbacks
 * are told. The list holds only loaded items (no placeholders): it starts empty, gets the initial
 * page, and get(i) within prefetchDistance of the end asks the source for the next page. Loading
 * ends when a page comes back empty, the total count is reached, or the source is invalidated.
 */
public class PagedList<T> extends AbstractList<T> {

    /** Told on the main thread when loaded items are appended. */
    public abstract static class Callback {
        /**
         * Only insertions are reported here; the library's Callback also declares onChanged and
         * onRemoved.
         */
        public abstract void onInserted(int position, int count);
    }

    private final PositionalDataSource<T> dataSource;
    private final Config config;
    private final List<T> items = new ArrayList<>();
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private int startPosition;
    private int totalCount = -1;
    private boolean loading = true;
    private boolean endReached;
    private int lastRequested = -1;

    PagedList(DataSource<?, T> dataSource, Config config) {
        // Only PositionalDataSource is accepted; the library also builds lists over contiguous
        // sources such as ItemKeyedDataSource and PageKeyedDataSource.
        if (!(dataSource instanceof PositionalDataSource)) {
            throw new IllegalArgumentException("only PositionalDataSource is supported");
        }
        this.dataSource = (PositionalDataSource<T>) dataSource;
        this.config = config;
        final PositionalDataSource.LoadInitialParams params = new PositionalDataSource.LoadInitialParams(
                0, config.initialLoadSizeHint, config.pageSize, config.enablePlaceholders);
        // The initial load always runs later on the IO executor, so a new list starts empty; the
        // library's list does its initial load during construction, on the calling thread.
        ArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                if (PagedList.this.dataSource.isInvalid()) {
                    return;
                }
                PagedList.this.dataSource.loadInitial(params, new PositionalDataSource.LoadInitialCallback<T>() {
                    @Override
                    public void onResult(List<T> data, int position, int total) {
                        deliver(data, position, total, true);
                    }

                    @Override
                    public void onResult(List<T> data, int position) {
                        deliver(data, position, -1, true);
                    }
                });
            }
        });
    }

    public DataSource<?, T> getDataSource() {
        return dataSource;
    }

    public Config getConfig() {
        return config;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public synchronized T get(int index) {
        T item = items.get(index);
        loadAround(index);
        return item;
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    /** The loaded items, read without triggering loads. */
    synchronized List<T> snapshot() {
        return new ArrayList<>(items);
    }

    private void loadAround(int index) {
        lastRequested = Math.max(lastRequested, index);
        if (loading || endReached || dataSource.isInvalid()
                || index < items.size() - config.prefetchDistance) {
            return;
        }
        loading = true;
        final PositionalDataSource.LoadRangeParams params =
                new PositionalDataSource.LoadRangeParams(startPosition + items.size(), config.pageSize);
        ArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                if (dataSource.isInvalid()) {
                    return;
                }
                dataSource.loadRange(params, new PositionalDataSource.LoadRangeCallback<T>() {
                    @Override
                    public void onResult(List<T> data) {
                        deliver(data, -1, -1, false);
                    }
                });
            }
        });
    }

    private void deliver(final List<T> data, final int position, final int total, final boolean initial) {
        ArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                apply(data, position, total, initial);
            }
        });
    }

    private void apply(List<T> data, int position, int total, boolean initial) {
        int at;
        synchronized (this) {
            if (dataSource.isInvalid()) {
                return;
            }
            loading = false;
            if (initial) {
                startPosition = position;
                totalCount = total;
            }
            at = items.size();
            items.addAll(data);
            if (data.isEmpty() || (totalCount >= 0 && startPosition + items.size() >= totalCount)) {
                endReached = true;
            }
        }
        if (!data.isEmpty()) {
            for (Callback callback : callbacks) {
                callback.onInserted(at, data.size());
            }
        }
        synchronized (this) {
            // Keep filling up to prefetchDistance past the furthest item read so far.
            if (lastRequested >= 0 && lastRequested < items.size()) {
                loadAround(lastRequested);
            }
        }
    }

    /** Builds a list straight from a source; the executors are taken but loads run as for every list here. */
    public static final class Builder<Key, Value> {
        private final DataSource<Key, Value> dataSource;
        private final Config config;

        public Builder(DataSource<Key, Value> dataSource, Config config) {
            this.dataSource = dataSource;
            this.config = config;
        }

        /**
         * Both executors are ignored here; the library uses them for notifying and fetching, and
         * its build() throws if either was not set.
         */
        public Builder<Key, Value> setNotifyExecutor(Executor notifyExecutor) {
            return this;
        }

        public Builder<Key, Value> setFetchExecutor(Executor fetchExecutor) {
            return this;
        }

        public PagedList<Value> build() {
            return new PagedList<>(dataSource, config);
        }
    }

    public static class Config {
        public final int pageSize;
        public final int prefetchDistance;
        public final boolean enablePlaceholders;
        public final int initialLoadSizeHint;

        private Config(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static class Builder {
            private int pageSize = -1;
            private int prefetchDistance = -1;
            private boolean enablePlaceholders = true;
            private int initialLoadSizeHint = -1;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            /** Defaults to the page size. */
            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            /** Stored only: this PagedList never shows placeholders. */
            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            /** Defaults to three pages. */
            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Config build() {
                // Only the page size is checked; the library also throws when placeholders are off
                // and the prefetch distance is 0.
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                return new Config(pageSize,
                        prefetchDistance < 0 ? pageSize : prefetchDistance,
                        enablePlaceholders,
                        initialLoadSizeHint < 0 ? pageSize * 3 : initialLoadSizeHint);
            }
        }
    }
}
