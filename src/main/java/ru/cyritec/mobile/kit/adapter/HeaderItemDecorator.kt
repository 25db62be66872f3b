/*
 * Adapts a listener that only ever receives a non-null header view to the base sticky-header
 * decoration. An anonymous base StickyHeaderInterface forwards three calls unchanged and forwards
 * bindHeaderData only when the view is present.
 */
package ru.cyritec.mobile.kit.adapter

import android.view.View

/**
 * The sticky header decoration for adapters whose header view is never null.
 */
class HeaderItemDecorator(listener: StickyHeaderInterface) : StickHeaderItemDecoration(
    object : StickHeaderItemDecoration.StickyHeaderInterface {
        override fun getHeaderPositionForItem(itemPosition: Int) = listener.getHeaderPositionForItem(itemPosition)
        override fun getHeaderLayout(headerPosition: Int) = listener.getHeaderLayout(headerPosition)
        override fun bindHeaderData(header: View?, headerPosition: Int) {
            // A null header skips binding, and the wrapped listener is not called.
            header?.let { listener.bindHeaderData(it, headerPosition) }
        }
        override fun isHeader(itemPosition: Int) = listener.isHeader(itemPosition)
    }
) {
    // The same four calls as the base interface, except that bindHeaderData takes a non-null View.
    interface StickyHeaderInterface {
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun getHeaderLayout(headerPosition: Int): Int
        fun bindHeaderData(header: View, headerPosition: Int)
        fun isHeader(itemPosition: Int): Boolean
    }
}
