package ru.cyritec.testing

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowLooper

/**
 * A user's scrolling. A list lays out only the rows that are on the screen; to read or reach the others a
 * user scrolls it. The step helpers read and find through these, so a row below the screen's edge counts.
 */
object Scroll {
    /** The outermost shown lists under [root] that can move up and down (a pager's inner list moves sideways: its pages are looked in). */
    private fun lists(root: View): List<RecyclerView> = when {
        !root.isShown -> emptyList()
        root is RecyclerView && (root.canScrollVertically(1) || root.canScrollVertically(-1)) -> if (settled(root)) listOf(root) else emptyList()
        root is ViewGroup -> (0 until root.childCount).flatMap { lists(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Whether the list's rows match its adapter: a change the adapter has not yet reported to the list (the app
     * changes it and tells later) makes a scroll in between fail; the user scrolls a moment later.
     */
    private fun settled(list: RecyclerView): Boolean = !list.hasPendingAdapterUpdates() &&
        (RecyclerView::class.java.getDeclaredField("mState").apply { isAccessible = true }.get(list) as RecyclerView.State).itemCount == list.adapter?.itemCount

    /** Moves each list on by most of its height, down or back up; false once all are at that end. */
    private fun move(lists: List<RecyclerView>, down: Boolean = true): Boolean {
        val moving = lists.filter { settled(it) && it.canScrollVertically(if (down) 1 else -1) }
        for (list in moving) try {
            list.scrollBy(0, (list.height * 2 / 3).coerceAtLeast(1) * if (down) 1 else -1)
        } catch (e: IndexOutOfBoundsException) {
            // A row bound on the way changed the adapter before telling the list: the scroll stops here, and the
            // list leaves its scroll as the scroll itself would have (the app's own notice lays it out again).
            for ((name, args) in listOf("onExitLayoutOrScroll" to emptyList<Any>(), "stopInterceptRequestLayout" to listOf<Any>(false)))
                RecyclerView::class.java.declaredMethods.first { it.name == name && it.parameterCount == args.size }
                    .apply { isAccessible = true }.invoke(list, *args.toTypedArray())
            return false
        }
        ShadowLooper.idleMainLooper()
        return moving.isNotEmpty()
    }

    private fun top(lists: List<RecyclerView>) {
        while (move(lists, down = false)) Unit
    }

    /** What [find] gives on the screen as it is, else while the lists under [root] are scrolled from their top to their end. */
    fun <T : Any> find(root: View, find: () -> T?): T? {
        find()?.let { return it }
        val lists = lists(root)
        if (lists.isEmpty()) return null
        top(lists)
        do find()?.let { return it } while (move(lists))
        return null
    }

    /** The texts [read] gives for the screen under [root], followed by those of each list row that lies off the screen. */
    fun texts(root: View, read: (View) -> List<String>): List<String> {
        val lists = lists(root)
        if (lists.isEmpty()) return read(root)
        val rows = lists.associateWith { sortedMapOf<Int, List<String>>() }
        fun gather() = lists.forEach { list ->
            for (i in 0 until list.childCount) {
                val row = list.getChildAt(i)
                val at = list.getChildAdapterPosition(row)
                if (at >= 0) rows.getValue(list).getOrPut(at) { read(row) }
            }
        }
        top(lists)
        gather()
        while (move(lists)) gather()
        top(lists)
        val shown = lists.associateWith { list -> (0 until list.childCount).map { list.getChildAdapterPosition(list.getChildAt(it)) }.toSet() }
        return read(root) + lists.flatMap { list -> rows.getValue(list).filterKeys { it !in shown.getValue(list) }.values.flatten() }
    }
}
