/*
 * Converts between raw digit strings and masked display strings using the InputItemFactory
 * layouts, and hides account numbers down to their last four characters.
 */
package ru.cyritec.base.components.decodo

import java.util.regex.Pattern

import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.Slot

private fun formatInput(textValue: String, maskSlots: Array<Slot>) =
    MaskImpl.createTerminated(maskSlots)?.let { terminatedMask ->
        terminatedMask.insertFront(textValue)
        terminatedMask.toString()
    }

fun String.isBeneficiarySimpleAccount() = toNumberAccount().toBigIntegerOrNull() != null

fun String?.toHiddenAccountNumber(): String {
    if (this == null) {
        return ""
    }
    // Keeps six characters and turns each one followed by at least four more into a bullet, so an
    // account ending 004312 becomes ••4312.
    return takeLast(6).replace(
        regex = Pattern.compile(".(?=.{4})").toRegex(),
        replacement = "•"
    )
}

fun String?.toMaskedAccount(): String {
    if (this == null) {
        return ""
    }
    return formatInput(
        toNumberAccount(),
        InputItemFactory.ACCOUNT_MASK
    ) ?: this
}

fun String.toMaskedUNK(): String {
    return formatInput(
        toNumberUNK(),
        InputItemFactory.UNK_MASK
    ) ?: this
}

fun String.toNumberAccount() = replace(".", "")

fun String.toNumberUNK() = replace("/", "")
