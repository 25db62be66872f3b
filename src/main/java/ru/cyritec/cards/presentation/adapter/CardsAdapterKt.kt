/*
 * Maps a card's numeric status and type codes to the drawable and string resources used by both
 * card adapters. Unknown codes fall back to defaults. An unknown status gives image 0, so
 * setImageResource shows no image, and the card_info_status_1 text. An unknown type gives
 * bg_pay_hard and bg_cursor_trans.
 */
@file:JvmName("CardsAdapterKt")

package ru.cyritec.cards.presentation.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.cards.R

@DrawableRes
fun Card.getStatusImg(): Int = when (status) {
    1 -> R.drawable.ic_card_block
    2 -> R.drawable.ic_card_denied
    3 -> R.drawable.ic_card_wait
    else -> 0
}

@StringRes
fun Card.getStatusName(): Int = when (status) {
    1 -> R.string.card_info_status_3
    2 -> R.string.card_info_status_2
    3 -> R.string.card_info_status_4
    else -> R.string.card_info_status_1
}

fun Card.getTypeBgCard(): Int = when (type) {
    1, 2 -> R.drawable.bg_visa
    3 -> R.drawable.bg_pay_hard
    5 -> R.drawable.bg_border_card
    else -> R.drawable.bg_pay_hard
}

fun Card.getTypeCard(): Int = when (type) {
    1 -> R.drawable.ic_visa
    2 -> R.drawable.ic_mastercard_logo
    3 -> R.drawable.ic_card_mir
    5 -> R.drawable.ic_border_card
    6 -> R.drawable.ic_pay_hard
    else -> R.drawable.bg_cursor_trans
}
