/*
 * Shows a map's entries as a read-only indexed set. A membership check looks the entry's key up in
 * the backing map. Copying and iteration both go through one list view, which is built on first
 * use and kept in cachedList, so later calls reuse it.
 */
package app.network.url;

import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public final class EntryList extends IndexedSet {
    /**
     * The backing map is used only for lookups in contains.
     */
    public final transient ByteArrayChunks map;
    public final transient Object[] table;
    /**
     * Fixed entry count given at construction; size returns it as is, without asking the map.
     */
    public final transient int size;

    public EntryList(ByteArrayChunks map, Object[] table, int size) {
        this.map = map;
        this.table = table;
        this.size = size;
    }

    @Override
    public final boolean contains(@CheckForNull Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry with a null value is never contained. Otherwise its value must equal the
            // map's value for that key: (k, 5) counts only if map.get(k) equals 5.
            return value != null && value.equals(this.map.get(key));
        }
        return false;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] destination) {
        // Lazily builds the list view. The same check in iterator and readOnlyIterator means all
        // three methods share one instance.
        IndexedList list = this.cachedList;
        if (list == null) {
            list = new EntrySetList(this);
            this.cachedList = list;
        }
        return list.copyIntoArray(offset, destination);
    }

    @Override
    public final Iterator iterator() {
        IndexedList list = this.cachedList;
        if (list == null) {
            list = new EntrySetList(this);
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        IndexedList list = this.cachedList;
        if (list == null) {
            list = new EntrySetList(this);
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
