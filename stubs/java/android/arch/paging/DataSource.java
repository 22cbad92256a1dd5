// Stand-in for android.arch.paging (not served): a source of pages that can be invalidated; a Factory makes fresh ones.
package android.arch.paging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataSource<Key, Value> {
    private final AtomicBoolean invalid = new AtomicBoolean(false);
    private final List<InvalidatedCallback> invalidatedCallbacks = new CopyOnWriteArrayList<>();

    DataSource() {
    }

    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();
    }

    public interface InvalidatedCallback {
        void onInvalidated();
    }

    public void addInvalidatedCallback(InvalidatedCallback callback) {
        invalidatedCallbacks.add(callback);
    }

    public void removeInvalidatedCallback(InvalidatedCallback callback) {
        invalidatedCallbacks.remove(callback);
    }

    /** Marks this source stale (once); lists built on it stop loading and builders make a new one. */
    public void invalidate() {
        if (invalid.compareAndSet(false, true)) {
            for (InvalidatedCallback callback : invalidatedCallbacks) {
                callback.onInvalidated();
            }
        }
    }

    public boolean isInvalid() {
        return invalid.get();
    }
}
