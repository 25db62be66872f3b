/*
 * Lists the actions of the card menu, each with an icon, a label and an optional second line of
 * text, all given as resource ids.
 */
package ru.cyritec.cards.presentation.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.cyritec.cards.R

enum class CardActionType(
    @DrawableRes
    val icon: Int,
    @StringRes
    val text: Int,
    @StringRes
    val description: Int? = null
) {

    About(
        R.drawable.bg_selector_about_card,
        R.string.cards_menu_about,
    ),

    Limits(
        R.drawable.bg_selector_limit_card,
        R.string.cards_menu_limit,
    ),

    /**
     * Same icon and label as Limits, but the description makes its row show a second line and use
     * different margins.
     */
    LimitsBlocked(
        R.drawable.bg_selector_limit_card,
        R.string.cards_menu_limit,
        R.string.cards_menu_limit_extra
    ),

    Informing(
        R.drawable.bg_selector_info_card,
        R.string.cards_menu_info,
    ),

    ChangeCode(
        R.drawable.bg_selector_change_code_card,
        R.string.cards_menu_change_code
    ),

    ChangePin(
        R.drawable.bg_selector_change_pin_card,
        R.string.cards_menu_change_pin,
    ),

    Refresh(
        R.drawable.bg_selector_refresh_card,
        R.string.cards_menu_refresh
    ),

    Block(
        R.drawable.bg_selector_block_card,
        R.string.cards_menu_blocking
    ),

    Close(
        R.drawable.bg_selector_remove_card,
        R.string.cards_menu_close
    ),

    Unblock(
        R.drawable.bg_selector_unblock_card,
        R.string.cards_menu_unblocking
    ),

    /**
     * These zero ids are not read, since CardActionsAdapter gives this type an empty holder that
     * binds nothing.
     */
    Empty(0, 0),
}
