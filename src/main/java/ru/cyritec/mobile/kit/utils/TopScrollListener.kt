/*
 * Scroll listener base class that, on every scroll event, works out the first visible adapter
 * position for the supplied layout manager and reports to the overridable onTop whether that
 * position is 0.
 */
package ru.cyritec.mobile.kit.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class TopScrollListener(private val layoutManager: RecyclerView.LayoutManager) : RecyclerView.OnScrollListener() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    super.onScrolled(recyclerView, dx, dy)
    val firstVisibleItem =
      when (layoutManager) {
        is StaggeredGridLayoutManager -> layoutManager.findFirstVisibleItemPositions(null).filter { it >= 0 }.minOrNull() ?: RecyclerView.NO_POSITION
        is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
        is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
        else -> 0
      }
    // Called on every onScrolled, so subclasses get repeated calls with the same value and should
    // tolerate that.
    onTop(firstVisibleItem == 0)
  }

  private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
    var maxSize = 0
    for (i in lastVisibleItemPositions.indices) {
      if (i == 0) {
        maxSize = lastVisibleItemPositions[i]
      } else if (lastVisibleItemPositions[i] > maxSize) {
        maxSize = lastVisibleItemPositions[i]
      }
    }
    return maxSize
  }

  open fun onTop(isTop: Boolean) {}
}
