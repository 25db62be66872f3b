// Stand-in for the Decoro input-mask library (ru.tinkoff.decoro), which no registry here serves.
// Own code written from the app's callers: one position of a mask, either hardcoded (a fixed
// character such as a divider) or open to the characters its kind accepts.
package ru.tinkoff.decoro.slots;

import java.util.HashSet;
import java.util.Set;

public class Slot {
    /** Tag of decoration slots: they are left out of an unformatted string. */
    public static final int TAG_DECORATION = 14779;

    public static final int KIND_ANY = 0;
    public static final int KIND_DIGIT = 1;
    public static final int KIND_LETTER = 2;

    private final boolean hardcoded;
    private final int kind;
    private final Set<Integer> tags = new HashSet<>();
    private Character value;

    public Slot(boolean hardcoded, int kind, Character value) {
        this.hardcoded = hardcoded;
        this.kind = kind;
        this.value = value;
    }

    public Slot(Slot other) {
        this(other.hardcoded, other.kind, other.value);
        tags.addAll(other.tags);
    }

    public Slot withTags(Integer... newTags) {
        for (Integer tag : newTags) {
            if (tag != null) {
                tags.add(tag);
            }
        }
        return this;
    }

    public boolean hasTag(int tag) {
        return tags.contains(tag);
    }

    public boolean isHardcoded() {
        return hardcoded;
    }

    public Character getValue() {
        return value;
    }

    public boolean accepts(char c) {
        if (hardcoded) {
            return value != null && value == c;
        }
        switch (kind) {
            case KIND_DIGIT:
                return Character.isDigit(c);
            case KIND_LETTER:
                return Character.isLetter(c);
            default:
                return !Character.isWhitespace(c);
        }
    }

    /** Sets a value on an open slot; a hardcoded slot keeps its own. */
    public boolean setValue(Character c) {
        if (hardcoded) {
            return false;
        }
        if (c != null && !accepts(c)) {
            return false;
        }
        value = c;
        return true;
    }
}
