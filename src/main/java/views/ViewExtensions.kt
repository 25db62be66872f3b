package views

import android.view.View
import android.view.ViewGroup

/**
 * Every view below this one, depth first; a view that is no ViewGroup has none.
 */
fun View.findAllView(): List<View> {
    if (this !is ViewGroup) return emptyList()
    val views = ArrayList<View>()
    for (index in 0 until childCount) {
        val child = getChildAt(index)
        views.add(child)
        views.addAll(child.findAllView())
    }
    return views
}
