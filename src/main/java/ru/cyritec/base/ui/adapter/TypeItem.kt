/*
 * Names the row kinds that a BaseItem can carry.
 */
package ru.cyritec.base.ui.adapter

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from stripping or renaming these constants.
 */
@Keep
enum class TypeItem {
    PROGRESS,
    ITEM,
    HEADER,
    EMPTY,
    FOOTER,
    FOOTER_PROGRESS,
    ERROR,
    TOP,
    MESSAGE,
    FX_HISTORY_ITEM,
    RESTRICTION,
    CARD_OPERATION,
    HEADER_SEND_SIGN,
    HEADER_STATS,
}
