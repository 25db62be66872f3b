/*
 * Entry-set view over a CompactMap. Each operation first asks the map for a delegate. If there is
 * one, the call goes to the delegate's own entry set. If not, the view works directly on the map's
 * keys, values and entries arrays. A removal also bumps the modification counter in the map's
 * metadata, which MapIterator compares against.
 */
package app.network.url;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public final class MapEntrySet extends AbstractSet {
    public final CompactMap backingMap;

    public MapEntrySet(CompactMap map) {
        this.backingMap = map;
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final boolean contains(@CheckForNull Object object) {
        CompactMap map = this.backingMap;
        // A non-null delegate means the map's own arrays are not in use, so every branch below
        // defers to it.
        Map delegate = map.delegateOrNull();
        if (delegate != null) {
            return delegate.entrySet().contains(object);
        }
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)object;
            // indexOf gives -1 for an absent key, so an unknown key returns false without reading
            // the values array.
            int index = map.indexOf(entry.getKey());
            if (index != -1) {
                Object[] values = map.values;
                values.getClass();
                // An entry is contained only when the key is found and ObjectChecks.equal matches
                // the stored value against the entry's value.
                if (ObjectChecks.equal(values[index], entry.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        CompactMap map = this.backingMap;
        Map delegate = map.delegateOrNull();
        // Without a delegate, an EntryIterator walks the map's own arrays.
        return delegate != null ? delegate.entrySet().iterator() : new EntryIterator(map);
    }

    @Override
    public final boolean remove(@CheckForNull Object object) {
        CompactMap map = this.backingMap;
        Map delegate = map.delegateOrNull();
        if (delegate != null) {
            return delegate.entrySet().remove(object);
        }
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)object;
            // Returns false before touching any array while needsAllocArrays reports that the
            // arrays still need allocating.
            if (map.needsAllocArrays()) {
                return false;
            }
            // hash table mask taken from the low five bits of the metadata
            int mask = (1 << (map.metadata & 0x1F)) - 1;
            // Example mask: if the low five bits of metadata are 4, the mask is (1 << 4) - 1 = 15.
            Object key = entry.getKey();
            Object value = entry.getValue();
            Object table = map.table;
            table.getClass();
            int[] entries = map.entries;
            entries.getClass();
            Object[] keys = map.keys;
            keys.getClass();
            Object[] values = map.values;
            values.getClass();
            // The pair is removed only when both key and value match. -1 means there was no such
            // pair and nothing changed.
            int removedIndex = HashTables.removeEntry(key, value, mask, table, entries, keys, values);
            if (removedIndex == -1) {
                return false;
            }
            // moveLastEntry gets the freed index and the same mask before count is lowered.
            map.moveLastEntry(removedIndex, mask);
            --map.count;
            // Adding 32 leaves the low five bits, which set the mask, untouched and raises the
            // counter above them. For example, 4 becomes 36, and 36 & 0x1F is still 4, so open
            // iterators see a change.
            map.metadata += 32;
            return true;
        }
        return false;
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }
}
