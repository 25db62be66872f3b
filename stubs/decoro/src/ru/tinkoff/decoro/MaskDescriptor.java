// Stand-in for the Decoro input-mask library (ru.tinkoff.decoro), which no registry here serves.
// Own code written from the app's callers: the settings a format watcher builds its mask from.
package ru.tinkoff.decoro;

import ru.tinkoff.decoro.slots.Slot;

public class MaskDescriptor {
    private Slot[] slots;
    private boolean terminated = true;
    private boolean hideHardcodedHead;

    public Slot[] getSlots() {
        return slots;
    }

    public void setSlots(Slot[] slots) {
        this.slots = slots;
    }

    public boolean isTerminated() {
        return terminated;
    }

    public void setTerminated(boolean terminated) {
        this.terminated = terminated;
    }

    public boolean isHideHardcodedHead() {
        return hideHardcodedHead;
    }

    public void setHideHardcodedHead(boolean hideHardcodedHead) {
        this.hideHardcodedHead = hideHardcodedHead;
    }

    /** A fresh mask of these settings; null when no slots are set. */
    public MaskImpl createMask() {
        if (slots == null) {
            return null;
        }
        MaskImpl mask = terminated ? MaskImpl.createTerminated(slots) : MaskImpl.createNonTerminated(slots);
        mask.setHideHardcodedHead(hideHardcodedHead);
        return mask;
    }
}
