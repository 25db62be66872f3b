// Stand-in for the Decoro input-mask library (ru.tinkoff.decoro), which no registry here serves.
// Own code written from the app's callers: a mask filled with text. Each character goes to the
// next open slot that accepts it; hardcoded slots on the way are kept, and a typed character equal
// to the hardcoded one at its place is taken as that slot. A terminated mask drops what does not
// fit; a non-terminated one grows with open slots.
package ru.tinkoff.decoro;

import java.util.ArrayList;
import java.util.List;

import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.slots.Slot;

public class MaskImpl {
    private final List<Slot> slots = new ArrayList<>();
    private final boolean terminated;
    private boolean hideHardcodedHead;
    private boolean showHardcodedTail;

    public MaskImpl(Slot[] slots, boolean terminated) {
        for (Slot slot : slots) {
            this.slots.add(new Slot(slot));
        }
        this.terminated = terminated;
    }

    public static MaskImpl createTerminated(Slot[] slots) {
        return new MaskImpl(slots, true);
    }

    public static MaskImpl createNonTerminated(Slot[] slots) {
        return new MaskImpl(slots, false);
    }

    public void setHideHardcodedHead(boolean hideHardcodedHead) {
        this.hideHardcodedHead = hideHardcodedHead;
    }

    /** Shows the hardcoded slots that follow the last filled one (e.g. "12." in a date). */
    public void setShowHardcodedTail(boolean showHardcodedTail) {
        this.showHardcodedTail = showHardcodedTail;
    }

    /** Fills the mask from its start; returns the slot position after the last character taken. */
    public int insertFront(CharSequence text) {
        int p = 0;
        if (text == null) {
            return p;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean skipped = false;
            while (true) {
                if (p >= slots.size()) {
                    if (!terminated && !Character.isWhitespace(c)) {
                        Slot slot = PredefinedSlots.any();
                        slot.setValue(c);
                        slots.add(slot);
                        p++;
                    }
                    break;
                }
                Slot slot = slots.get(p);
                if (slot.isHardcoded()) {
                    p++;
                    if (!skipped && slot.accepts(c)) {
                        break;
                    }
                    skipped = true;
                    continue;
                }
                if (slot.accepts(c)) {
                    slot.setValue(c);
                    p++;
                }
                break;
            }
        }
        return p;
    }

    private int lastFilledOpenSlot() {
        for (int i = slots.size() - 1; i >= 0; i--) {
            Slot slot = slots.get(i);
            if (!slot.isHardcoded() && slot.getValue() != null) {
                return i;
            }
        }
        return -1;
    }

    /** The text as shown: values up to the last filled slot, hardcoded characters in place. */
    @Override
    public String toString() {
        int last = lastFilledOpenSlot();
        StringBuilder sb = new StringBuilder();
        if (last < 0) {
            if (!hideHardcodedHead) {
                for (Slot slot : slots) {
                    if (!slot.isHardcoded()) {
                        break;
                    }
                    sb.append(slot.getValue());
                }
            }
            return sb.toString();
        }
        int end = last;
        if (showHardcodedTail) {
            while (end + 1 < slots.size() && slots.get(end + 1).isHardcoded()) {
                end++;
            }
        }
        for (int i = 0; i <= end; i++) {
            Character value = slots.get(i).getValue();
            if (value != null) {
                sb.append(value.charValue());
            }
        }
        return sb.toString();
    }

    /** The values without the decoration slots (dividers). */
    public String toUnformattedString() {
        int last = lastFilledOpenSlot();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= last; i++) {
            Slot slot = slots.get(i);
            if (slot.getValue() != null && !slot.hasTag(Slot.TAG_DECORATION)) {
                sb.append(slot.getValue().charValue());
            }
        }
        return sb.toString();
    }
}
