/*
 * Key-set view over a one-entry map. A membership check asks the map for the key, while copying
 * and iteration come from the key list passed to the constructor.
 */
package app.network.url;

import java.util.Iterator;

import javax.annotation.CheckForNull;

public final class ListedKeySet
extends IndexedSet {
    public final transient ByteArrayChunks map;
    public final transient IndexedList keyList;

    public ListedKeySet(ByteArrayChunks map, SingleItemList keyList) {
        this.map = map;
        this.keyList = keyList;
    }

    @Override
    public final boolean contains(@CheckForNull Object object) {
        // A key that maps to null counts as absent, because only a non-null lookup result means
        // the key is contained.
        return this.map.get(object) != null;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] destination) {
        return this.keyList.copyIntoArray(offset, destination);
    }

    @Override
    public final Iterator iterator() {
        return this.keyList.listIterator(0);
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return this.keyList.listIterator(0);
    }

    @Override
    public final int size() {
        ((SingleEntryMap)this.map).getClass();
        return 1;
    }
}
