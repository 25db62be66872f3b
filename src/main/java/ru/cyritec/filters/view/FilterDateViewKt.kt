/*
 * ConstraintSet helpers that pin a view's top either to an anchor's top or to the anchor's bottom.
 */
@file:JvmName("FilterDateViewKt")

package ru.cyritec.filters.view

import androidx.constraintlayout.widget.ConstraintSet

fun ConstraintSet.hideItem(view: Int, anchor: Int) {
    clear(view, ConstraintSet.TOP)
    connect(view, ConstraintSet.TOP, anchor, ConstraintSet.TOP)
}

fun ConstraintSet.showItem(view: Int, anchor: Int) {
    clear(view, ConstraintSet.TOP)
    connect(view, ConstraintSet.TOP, anchor, ConstraintSet.BOTTOM)
}
