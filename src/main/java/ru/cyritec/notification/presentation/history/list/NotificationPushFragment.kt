/*
 * The fragment forwards every user action (scrolling to the end, pull to refresh, read all,
 * search, filters, item taps) to the view model. It draws whatever NotificationPushState the view
 * model posts. The adapter lives as long as the fragment, while the binding and the observer
 * follow the view's lifecycle.
 */
package ru.cyritec.notification.presentation.history.list

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.notification.R
import ru.cyritec.notification.databinding.FragmentPushBinding
import ru.cyritec.notification.domain.entity.NotificationAdapterItem
import ru.cyritec.notification.presentation.history.filters.FiltersNotificationFragment

/**
 * The push history: pages of notifications with search, filters and "read all"; a tap opens the
 * preview through the view model's router.
 */
class NotificationPushFragment : Fragment(R.layout.fragment_push), DIAware {

    /**
     * Takes the nearest DI container up the fragment, activity and application chain.
     */
    override val di by closestDI()

    private val viewModel: NotificationPushViewModel by instance()

    /**
     * Binds to the view inflated from the layout passed to the Fragment constructor, so it is
     * valid only between onViewCreated and onDestroyView.
     */
    private val binding: FragmentPushBinding by viewBinding(FragmentPushBinding::bind)

    /**
     * Outlives each view, which is why onDestroyView detaches it from the list.
     */
    private val adapter = NotificationPushAdapter()

    private val observerState = Observer<NotificationPushState?> { state ->
        when (state) {
            is NotificationPushState.Loading -> {
                binding.progress.isVisible = state.isLoading
                binding.progress.startStopAnim(state.isLoading)
                // When loading ends, the pull-to-refresh spinner is stopped as well.
                if (!state.isLoading) binding.swMain.isRefreshing = false
            }
            is NotificationPushState.ShowFilters -> {
                // The filters sheet reports the chosen filters back to the view model. It is added
                // to the child manager under its tag.
                FiltersNotificationFragment.newInstance(state.filters) { viewModel.updateFilters(it) }
                    .show(childFragmentManager, FiltersNotificationFragment.TAG)
            }
            is NotificationPushState.SetFilters -> binding.find.changeCount(count = state.filters.countFilters)
            is NotificationPushState.ShowError -> showError(state.message)
            is NotificationPushState.SetList -> setList(state.list, state.isScrollTop)
            is NotificationPushState.ShowEmptyPage -> setList(emptyList(), true)
            // A null value carries no update and is ignored.
            null -> Unit
        }
    }

    private fun setList(list: List<NotificationAdapterItem>, isScrollTop: Boolean) {
        binding.centerMessage.isVisible = list.isEmpty()
        // Only notification items count, so the read-all bar shows while at least one of them is
        // unread; any other item type is skipped.
        val hasUnread = list.any { it is NotificationAdapterItem.Notification && !it.item.isRead }
        binding.unreadMotionLayout.isVisible = hasUnread
        binding.unreadDivider.isVisible = hasUnread
        // The callback runs after the diff is applied, so the scroll to the top lands on the new
        // items.
        adapter.submitList(list) {
            if (isScrollTop) binding.pushList.scrollToPosition(0)
        }
    }

    private fun showError(message: String) {
        MessageDialog.showBaseMessage(
            context = context,
            title = R.string.dialog_error_title_base,
            message = message
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            pushList.layoutManager = LinearLayoutManager(requireContext())
            pushList.adapter = adapter
            // The next page loads when the list is scrolled to its end.
            pushList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Runs only on a downward scroll that reaches the bottom, where the list can
                    // scroll no further down.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.updateList(replace = false)
                }
            })
            // Pull to refresh replaces the list instead of appending a page.
            swMain.setOnRefreshListener { viewModel.updateList(replace = true) }
            unreadMotionLayout.setOnClickListener { viewModel.onReadMessages() }
            find.setListeners(
                openFilterCallback = { viewModel.onClickOpenFilters() },
                clearCallback = { viewModel.onClickClearFilters() },
                // The field's text restored with the view (back from the preview) is no new search.
                searchCallback = { if (isResumed) viewModel.onSearchIssues(it) }
            )
        }
        adapter.setOnClickListener { viewModel.onClickNotification(it) }
        // Tied to the view's lifecycle, so a recreated view gets one fresh observer and no stale
        // one.
        viewModel.state.observe(viewLifecycleOwner, observerState)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to let the old RecyclerView go.
        binding.pushList.adapter = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = NotificationPushFragment()
    }
}
