/*
 * Defines fixed-length Decoro slot layouts for account numbers, a slash-separated eighteen-digit
 * code, dates, +7 phone numbers and times. The mask extension functions pass the account and slash
 * layouts to a terminated mask, which fills the digit slots left to right and inserts the
 * hardcoded separators itself.
 */
package ru.cyritec.base.components.decodo

import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.slots.Slot

// Every hardcoded separator slot carries the tag 14779.
object InputItemFactory {
    /**
     * toNumberAccount strips this character again, so a masked account string converts back to its
     * raw digits.
     */
    const val ACCOUNT_MASK_DIVIDER = '.'
    /**
     * toNumberUNK removes this character before UNK_MASK is applied, so input that is already
     * masked does not get a second set of separators.
     */
    const val UNK_MASK_DIVIDER = '/'
    /**
     * Twenty digits grouped 5.3.1.4.7 across 24 slots, so 40817810099910004312 becomes
     * 40817.810.0.9991.0004312.
     */
    val ACCOUNT_MASK: Array<Slot> = arrayOf(
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot(ACCOUNT_MASK_DIVIDER).withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot(ACCOUNT_MASK_DIVIDER).withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot(ACCOUNT_MASK_DIVIDER).withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot(ACCOUNT_MASK_DIVIDER).withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit()
    )

    /**
     * Eighteen digits grouped 8/4/4/1/1 across 22 slots, so 123456781234123411 becomes
     * 12345678/1234/1234/1/1.
     */
    val UNK_MASK: Array<Slot> = arrayOf(
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot(UNK_MASK_DIVIDER).withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot(UNK_MASK_DIVIDER).withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot(UNK_MASK_DIVIDER).withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot(UNK_MASK_DIVIDER).withTags(14779),
        PredefinedSlots.maskableDigit()
    )

    /**
     * Ten slots holding eight digits, shaped as dd.dd.dddd.
     */
    val DATE_MASK: Array<Slot> = arrayOf(
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot(DATE_MASK_DIVIDER).withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot(DATE_MASK_DIVIDER).withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit()
    )

    /**
     * The '+7 (' prefix and all punctuation are hardcoded, so only ten digits are typed, and
     * 9991234567 becomes +7 (999) 123-45-67.
     */
    val NUMBER_MASK: Array<Slot> = arrayOf(
        PredefinedSlots.hardcodedSlot('+').withTags(14779),
        PredefinedSlots.hardcodedSlot('7').withTags(14779),
        PredefinedSlots.hardcodedSlot(' ').withTags(14779),
        PredefinedSlots.hardcodedSlot('(').withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot(')').withTags(14779),
        PredefinedSlots.hardcodedSlot(' ').withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot('-').withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot('-').withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit()
    )

    /**
     * Four digits shown as dd:dd, with no range check on the values.
     */
    val TIME_MASK: Array<Slot> = arrayOf(
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.hardcodedSlot(':').withTags(14779),
        PredefinedSlots.maskableDigit(),
        PredefinedSlots.maskableDigit(),
    )

    /**
     * This is declared after DATE_MASK but is still usable there, because a const val is a
     * compile-time constant inlined at each use.
     */
    const val DATE_MASK_DIVIDER = '.'
}
