// Stand-in for the Decoro input-mask library (ru.tinkoff.decoro), which no registry here serves.
// Own code written from the app's callers: factories of the slots the app's masks are made of.
package ru.tinkoff.decoro.slots;

public final class PredefinedSlots {
    /** A mask of one open slot: the placeholder the app's watchers start with. */
    public static final Slot[] SINGLE_SLOT = new Slot[]{any()};

    private PredefinedSlots() {
    }

    public static Slot hardcodedSlot(char value) {
        return new Slot(true, Slot.KIND_ANY, value);
    }

    public static Slot maskableDigit() {
        return new Slot(false, Slot.KIND_DIGIT, null);
    }

    public static Slot any() {
        return new Slot(false, Slot.KIND_ANY, null);
    }
}
