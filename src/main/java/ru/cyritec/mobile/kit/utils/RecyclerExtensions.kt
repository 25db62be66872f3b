/*
 * The three public helpers turn a dimension resource into pixels and pass addSpaceDecoration a
 * rule that picks the offsets for each item. The decoration calls that rule with the space as its
 * receiver, and the decoration is returned so the caller can remove it later. onSlide adapts a
 * bottom sheet callback to one lambda.
 */
package ru.cyritec.mobile.kit.utils

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Space above the first item, taken from a dimension resource; the decoration is returned so it
 * can be removed.
 */
fun RecyclerView.addTopSpaceDecorationFromRes(@DimenRes space: Int): RecyclerView.ItemDecoration =
    addSpaceDecoration(resources.getDimensionPixelSize(space)) { position, _ -> if (position == 0) Rect(0, this, 0, 0) else null }

/**
 * Space below the last item.
 */
fun RecyclerView.addBottomSpaceDecorationFromRes(@DimenRes space: Int): RecyclerView.ItemDecoration =
    addSpaceDecoration(resources.getDimensionPixelSize(space)) { position, count -> if (position == count - 1) Rect(0, 0, 0, this) else null }

/**
 * Space between neighbouring items.
 */
fun RecyclerView.addDividerSpaceDecorationFromRes(@DimenRes space: Int): RecyclerView.ItemDecoration =
    addSpaceDecoration(resources.getDimensionPixelSize(space)) { position, _ -> if (position > 0) Rect(0, this, 0, 0) else null }

/**
 * Inside offsets, this is the space in pixels. The rule returns the Rect to apply, or null to
 * leave the item with no offset.
 */
private fun RecyclerView.addSpaceDecoration(
    space: Int,
    offsets: Int.(position: Int, count: Int) -> Rect?
): RecyclerView.ItemDecoration {
    val decoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // A view that is being removed, or that has no adapter item, gets no offset.
            if (position == RecyclerView.NO_POSITION) return
            // itemCount is the count for this layout pass, so with 5 items the bottom rule pads
            // only position 4. On null, outRect keeps the zeros it holds.
            space.offsets(position, state.itemCount)?.let { outRect.set(it) }
        }
    }
    addItemDecoration(decoration)
    // Pass this to removeItemDecoration to take the space away again.
    return decoration
}

/**
 * Adds a callback that reports only slides.
 */
fun <V : View> BottomSheetBehavior<V>.onSlide(block: (View, Float) -> Unit) {
    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        // State changes are ignored.
        override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
        override fun onSlide(bottomSheet: View, slideOffset: Float) = block(bottomSheet, slideOffset)
    })
}
