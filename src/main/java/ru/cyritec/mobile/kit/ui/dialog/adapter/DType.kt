/*
 * Tags that say which kind of row a DBaseItem holds.
 */
package ru.cyritec.mobile.kit.ui.dialog.adapter

import androidx.annotation.Keep

@Keep
enum class DType {
    HEADER_SUM,
    HEADER,
    HEADER_SIGN,
    ITEM_USER,
    ITEM_REQ,
    ITEM_DOCS,
    ITEM_MESSAGE
}
