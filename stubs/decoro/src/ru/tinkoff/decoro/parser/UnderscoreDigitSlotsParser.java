// Stand-in for the Decoro input-mask library (ru.tinkoff.decoro), which no registry here serves.
// Own code written from the app's callers: reads a mask written as text, "_" an open digit and
// every other character a hardcoded one, e.g. "__.__.____".
package ru.tinkoff.decoro.parser;

import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.slots.Slot;

public class UnderscoreDigitSlotsParser {

    public Slot[] parseSlots(CharSequence rawMask) {
        Slot[] slots = new Slot[rawMask.length()];
        for (int i = 0; i < rawMask.length(); i++) {
            char c = rawMask.charAt(i);
            slots[i] = c == '_'
                    ? PredefinedSlots.maskableDigit()
                    : PredefinedSlots.hardcodedSlot(c).withTags(Slot.TAG_DECORATION);
        }
        return slots;
    }
}
