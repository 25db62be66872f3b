/*
 * Callbacks that report a card with its position, or a position to update.
 */
package ru.cyritec.cards.presentation.adapter

import ru.cyritec.base_interfaces.card.Card

interface CardListener {
    fun onItem(item: Card, position: Int)
    fun onUpdate(position: Int)
}
