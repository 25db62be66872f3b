/*
 * Base iterator over a CompactMap's index range 0 to count-1; subclasses choose what each index
 * yields through entryAt. It keeps a snapshot of the map's metadata and throws
 * ConcurrentModificationException once that snapshot differs. remove works through the map and
 * then adjusts the snapshot and the position.
 */
package app.network.url;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class MapIterator
implements Iterator {
    public final CompactMap map;
    /**
     * A copy of the map's metadata, checked in next and remove.
     */
    public int expectedModCount;
    public int nextIndex;
    /**
     * The index that next returned last, or -1 when remove is not allowed.
     */
    public int lastIndex;

    public MapIterator(CompactMap map) {
        this.map = map;
        this.expectedModCount = map.metadata;
        // -1 marks the end, so for an empty map hasNext is false from the start.
        this.nextIndex = this.map.isEmpty() ? -1 : 0;
        this.lastIndex = -1;
    }

    public abstract Object entryAt(int index);

    @Override
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override
    public final Object next() {
        CompactMap map = this.map;
        if (map.metadata != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        this.lastIndex = this.nextIndex;
        Object object = this.entryAt(this.nextIndex);
        int n = this.nextIndex + 1;
        // With count 3, returning index 2 makes n equal 3, so nextIndex becomes -1 and iteration
        // ends.
        this.nextIndex = n >= map.count ? -1 : n;
        return object;
    }

    @Override
    public final void remove() {
        CompactMap map = this.map;
        if (map.metadata != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (this.lastIndex < 0) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        // Moves the snapshot forward by 32, the step MapEntrySet.remove adds to metadata, so this
        // iterator's own removal is not taken for an outside change.
        this.expectedModCount += 32;
        Object[] keys = map.keys;
        keys.getClass();
        map.remove(keys[this.lastIndex]);
        // Steps back one index because the removal shortens the range. Resetting lastIndex forbids
        // a second remove before the next call to next.
        --this.nextIndex;
        this.lastIndex = -1;
    }
}
