/*
 * Groups the first sixteen characters into four space-separated blocks; shorter strings pass
 * through unchanged.
 */
package ru.cyritec.data_card.cards.util

fun String.toMaskedCard(): String {
    if (this.length < 16) return this

    val first = this.substring(0, 4)
    val second = this.substring(4, 8)
    val third = this.substring(8, 12)
    val fourth = this.substring(12, 16)

    return "$first $second $third $fourth"
}
