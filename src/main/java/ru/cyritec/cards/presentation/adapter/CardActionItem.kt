/*
 * Pairs a card action with whether its row shows the large divider.
 */
package ru.cyritec.cards.presentation.adapter

class CardActionItem(
    val cardActionType: CardActionType,
    val showLargeDivider: Boolean? = false
)
