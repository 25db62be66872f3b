/*
 * Draws a copy of the current section's header over the top of a RecyclerView and records where it
 * drew it so taps can be matched. onDrawOver takes the adapter position of the first laid-out
 * child and asks the listener for that item's header position and layout. It then inflates and
 * binds a fresh view, measures it against the list, and shifts it up when the next header row
 * reaches its bottom edge. The drawn view and its offset are kept in header and headerTop, which
 * isViewClicked reads; both describe only the latest frame.
 */
package ru.cyritec.mobile.kit.adapter

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the section at the top of the list over it; the next section's header
 * pushes it up as it arrives. Taps on the drawn header are found with isViewClicked.
 */
open class StickHeaderItemDecoration(private val listener: StickyHeaderInterface) : RecyclerView.ItemDecoration() {

    interface StickyHeaderInterface {
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun getHeaderLayout(headerPosition: Int): Int
        fun bindHeaderData(header: View?, headerPosition: Int)
        fun isHeader(itemPosition: Int): Boolean
    }

    /**
     * Null when the last draw found no header; isViewClicked then returns null.
     */
    private var header: View? = null
    private var headerTop = 0f

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // Cleared first so that any early return below leaves no stale header for hit-testing.
        header = null
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        if (topPosition == RecyclerView.NO_POSITION) return
        val headerPosition = listener.getHeaderPositionForItem(topPosition)
        // A negative header position means the top item belongs to no section, so nothing is
        // drawn.
        if (headerPosition < 0) return

        // A new view is inflated on every frame. With attachToRoot false it never joins the
        // hierarchy and is only drawn onto the canvas.
        val view = LayoutInflater.from(parent.context).inflate(listener.getHeaderLayout(headerPosition), parent, false)
        listener.bindHeaderData(view, headerPosition)
        // An unattached view has no size until it is measured and laid out by hand, so this must
        // run before its bottom and height are read.
        fixLayoutSize(parent, view)

        val contactChild = childInContact(parent, view.bottom)
        // Example: a 48 px header with the next header row at top 30 gives headerTop = 30 − 48 =
        // −18, so the sticky header slides up 18 px. A plain row in contact, or none at all,
        // leaves it at 0.
        headerTop = if (contactChild != null && listener.isHeader(parent.getChildAdapterPosition(contactChild))) {
            (contactChild.top - view.height).toFloat()
        } else {
            0f
        }
        canvas.save()
        canvas.translate(0f, headerTop)
        view.draw(canvas)
        canvas.restore()
        header = view
    }

    /**
     * The id among ids of the drawn header's view under (x, y), or null.
     */
    fun isViewClicked(x: Float, y: Float, ids: List<Int>): Int? {
        val header = header ?: return null
        // Converts the touch into header coordinates. x needs no shift because the header is
        // always drawn at x = 0.
        val localY = y - headerTop
        if (localY < 0 || localY > header.height) return null
        return ids.firstOrNull { id ->
            val view = header.findViewById<View>(id) ?: return@firstOrNull false
            if (view.visibility != View.VISIBLE) return@firstOrNull false
            // A fresh zeroed array is needed because offsetInHeader adds to it rather than
            // assigning.
            val location = IntArray(2).also { offsetInHeader(header, view, it) }
            x >= location[0] && x <= location[0] + view.width && localY >= location[1] && localY <= location[1] + view.height
        }
    }

    private fun offsetInHeader(header: View, view: View, out: IntArray) {
        var current: View? = view
        // Sums left and top up the parent chain, giving the view's position inside the header. It
        // stops at the header or at the first parent that is not a View.
        while (current != null && current !== header) {
            out[0] += current.left
            out[1] += current.top
            current = current.parent as? View
        }
    }

    /**
     * Picks the first child whose vertical span holds contactPoint, with top inclusive and bottom
     * exclusive.
     */
    private fun childInContact(parent: RecyclerView, contactPoint: Int): View? =
        (0 until parent.childCount).map { parent.getChildAt(it) }
            .firstOrNull { it.bottom > contactPoint && it.top <= contactPoint }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        // The list's padding is taken from the available size, so a MATCH_PARENT header gets the
        // parent width minus the horizontal padding.
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)
        view.measure(childWidth, childHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
