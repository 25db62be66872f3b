package ru.cyritec.mobile.kit.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Listen the bottom of the RecyclerView and call on load more function
 */
abstract class EndlessScrollListener : RecyclerView.OnScrollListener {
    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0

    // True if we are still waiting for the last set of data to load.
    private var loading = true

    /**
     * After clearManager this is null. The total count then reads as 0, which resets paging and
     * sets loading, so onLoadMore is not called.
     */
    private var mLayoutManager: RecyclerView.LayoutManager?

    // The current offset index of data you have loaded
    private var currentPage = 0

    // The minimum amount of items to have below your current scroll position before loading more.
    private var visibleThreshold = MIN_POSITION_TO_LOAD

    // Sets the starting page index
    private val startingPageIndex = 0
    private var oldY = 0

    /**
     * Linear lists load when fewer than 10 items (5 × 2) are left past the last visible one.
     */
    constructor(layoutManager: LinearLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= 2
    }

    /**
     * GridLayoutManager is a LinearLayoutManager, but Kotlin picks this more specific overload, so
     * grids scale by spanCount. For example, 3 spans gives a threshold of 15.
     */
    constructor(layoutManager: GridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    /**
     * Returns the largest position, or 0 for an empty array. For example, [4, 7, 6] gives 7.
     */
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

    fun clearManager() {
        mLayoutManager = null
    }

    /**
     * onScroll fires only when dy differs from the previous call's dy: true if it grew, false if
     * it shrank.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        val totalItemCount: Int = mLayoutManager?.let { it.itemCount } ?: kotlin.run { 0 }
        when {
            dy > oldY -> {
                oldY = dy
                onScroll(true)
            }
            dy < oldY -> {
                oldY = dy
                onScroll(false)
            }
            // Reached only when dy equals the previous dy and is not positive.
            dy <= 0 -> {// Reset at first position
                oldY = 0
            }
        }
        // The first visible position only drives onTop.
        val firstVisibleItem: Int = when (mLayoutManager) {
            is StaggeredGridLayoutManager -> {
                (mLayoutManager as? StaggeredGridLayoutManager)?.findFirstVisibleItemPositions(null)?.let { firstVisibleItemPositions ->
                    if (0 in firstVisibleItemPositions) 0 else getLastVisibleItem(firstVisibleItemPositions)
                } ?: 0
            }
            is GridLayoutManager -> {
                (mLayoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            }
            is LinearLayoutManager -> (mLayoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            else -> 0
        }
        onTop(firstVisibleItem == 0)

        (mLayoutManager as? StaggeredGridLayoutManager)?.apply {
            // Last completely visible position of every span, respecting the layout direction
            val lastVisibleItemPositions = findLastCompletelyVisibleItemPositions(null)
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
        }
        (mLayoutManager as? GridLayoutManager)?.findLastVisibleItemPosition()?.let {
            lastVisibleItemPosition = it
        }
        (mLayoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()?.let {
            lastVisibleItemPosition = it
        }

        // A shrunken dataset (e.g. after a refresh) restarts paging. Setting loading only when
        // empty makes the next non-empty count count as a finished load.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            loading = true
            onLoadMore(currentPage, totalItemCount, recyclerView)
        }
    }

    abstract fun onScroll(up: Boolean)
    open fun onTop(isTop: Boolean) {}

    /**
     * Defines the process for actually loading more data based on page
     */
    abstract fun onLoadMore(page: Int, totalItemCount: Int, view: RecyclerView)

    /**
     * After a reset, the first items to arrive finish the load that is pending.
     */
    fun resetState() {
        oldY = 0
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }

    /**
     * Stays loading until the count exceeds totalItemCount, so the next page is requested only
     * after that.
     */
    fun setCurrentPage(page: Int, totalItemCount: Int) {
        currentPage = page
        previousTotalItemCount = totalItemCount
        loading = true
    }

    companion object {
        // Items per column under the end of the list; if we reach the limit we fire load more
        private const val MIN_POSITION_TO_LOAD = 5
    }
}
