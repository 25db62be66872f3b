/*
 * Lists foreign exchange operation history with sticky date headers, search, filters and
 * pull-to-refresh, all driven by FxHistoryViewModel. onViewCreated registers observers for loading
 * state, rows, filters and errors, then builds the adapter, wires the controls and requests the
 * unfiltered list. Errors are not shown here; they are passed to the activity view model. The
 * filter sheet edits a copy of the current filters and hands the result back through
 * updateFilters.
 */
package ru.cyritec.fx_online.presentation.fragment.history

import org.kodein.di.diContext
import org.kodein.di.DIContext
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.common_ui_operation_adapter.presentation.adapter.OperationsBaseAdapter
import ru.cyritec.filters.data.FxHistoryFilters
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.databinding.FragmentHistoryBinding
import ru.cyritec.fx_online.presentation.activity.FxActivity
import ru.cyritec.fx_online.presentation.fragment.history.detail.FxOperationBottomSheet
import ru.cyritec.fx_online.presentation.fragment.history.filters.FiltersFxHistorySheetFragment
import ru.cyritec.mobile.kit.adapter.StickyHeaderItemDecorator
import ru.cyritec.mobile.kit.adapter.TouchAdapter

class FxHistoryFragment : Fragment(R.layout.fragment_history), DIAware {

    companion object {
        const val TAG = "FX:History"
    }

    override val di by closestDI()
    // The scoped view models of fxModule are looked up with this screen as their context.
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    private val binding: FragmentHistoryBinding by viewBinding(FragmentHistoryBinding::bind)
    private val viewModel: FxHistoryViewModel by instance()
    private val activityViewModel by lazy { (requireActivity() as FxActivity).viewModel }

    /**
     * Assigned in setupRV, which runs after the observers are registered. This works because
     * LiveData delivers values only once the view lifecycle is started.
     */
    private lateinit var adapter: OperationsBaseAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupRV()
        setupActions()

        // Runs on every view creation, so the filters go back to a fresh FxHistoryFilters each
        // time the view is rebuilt.
        viewModel.updateFilters(FxHistoryFilters()) // Получаем все операции
    }

    private fun observeViewModel() {
        viewModel.onLoading.observe(viewLifecycleOwner, ::onLoading)
        viewModel.historyList.observe(viewLifecycleOwner) { list ->
            // The rows hold non-null values; the list is typed as the view model builds it.
            @Suppress("UNCHECKED_CAST")
            list?.let { adapter.submitList(it as List<ru.cyritec.base.ui.adapter.BaseItem<Any>>) }
        }
        viewModel.filters.observe(viewLifecycleOwner) { filters ->
            binding.findView.changeCount(count = filters.calculateCount())
        }
        viewModel.onError.observe(viewLifecycleOwner) { t ->
            t?.let { activityViewModel.error.postValue(it) }
        }
    }

    private fun setupRV() {
        adapter = OperationsBaseAdapter(listener = object : OperationsBaseAdapter.OperationListener {
            // The txtMore action opens the filter sheet instead of a detail view. Any other action
            // looks the row up by id, and if getItem returns null the sheet receives a null
            // operation.
            override fun onItem(id: Long?, action: Int, position: Int) {
                if (action == R.id.txtMore) {
                    openFilters()
                    return
                }
                val operation = viewModel.getItem(id)?.toFullOperation(requireContext())
                FxOperationBottomSheet.newInstance(operation).show(parentFragmentManager, "FX:OperationBottomSheet")
            }
        })
        //  Add Sticky Headers
        StickyHeaderItemDecorator(adapter).apply {
            attachToRecyclerView(binding.rvHistory)
            // Обработчик нажатия на заголовок
            onClickDateHeader(this)
        }
        binding.rvHistory.adapter = adapter
        // With the animator removed, list resubmissions redraw rows without item animations.
        binding.rvHistory.itemAnimator = null
    }

    // Обработчик нажатия на sticky-header или текст в самом хэдэре
    private fun onClickDateHeader(itemDecoration: StickyHeaderItemDecorator?) {
        with(binding) {
            rvHistory.addOnItemTouchListener(object : TouchAdapter {
                // Only ACTION_UP over the header text or the top arrow returns true, which
                // consumes the gesture so it does not reach the row drawn beneath the sticky
                // header. All other events pass through to the children.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    var touched = false
                    if (e.action == MotionEvent.ACTION_UP) {
                        val viewId = itemDecoration?.isViewClicked(e.x, e.y, listOf(R.id.txtHeader, R.id.imgTop))
                        if (viewId == R.id.imgTop) {
                            // Posted so the scroll starts after the current touch dispatch
                            // finishes.
                            rvHistory.post { rvHistory.smoothScrollToPosition(0) }
                            touched = true
                        } else if (viewId == R.id.txtHeader) {
                            touched = true
                        }
                    }
                    return touched
                }
            })
        }
    }

    private fun setupActions() {
        with(binding) {
            // Callbacks in order: open filters, reset to default filters, search. A null query
            // becomes an empty string.
            findView.setListeners(
                { openFilters() },
                { viewModel.updateFilters(FxHistoryFilters()) },
                { query -> viewModel.updateSearchQuery(query ?: "") }
            )
            srHistory.setOnRefreshListener {
                viewModel.loadHistory()
            }
        }
    }

    private fun openFilters() {
        // A copy is passed so that edits in the sheet do not touch currentFilters until the
        // callback applies them.
        val filters = FiltersFxHistorySheetFragment.newInstance(viewModel.currentFilters.copy()) {
            viewModel.updateFilters(it)
        }
        filters.show(parentFragmentManager, "FX:Filters")
    }

    /**
     * While locked, the search view is locked and swipe refresh is disabled. The first unlock
     * hides the initial progress bar and reveals the search and list views. Every unlock stops the
     * refresh indicator and turns refresh back on.
     */
    private fun onLoading(isLock: Boolean) = with(binding) {
        findView.setLocked(isLock)
        if (isLock) {
            binding.srHistory.isEnabled = false
        } else {
            if (pBarLoading.isVisible) {
                pBarLoading.visibility = View.GONE
                findView.visibility = View.VISIBLE
                rvHistory.visibility = View.VISIBLE
            }
            binding.srHistory.apply {
                isRefreshing = false
                isEnabled = true
            }
        }
    }

    fun updateHistory() {
        // Skips while a load is running to avoid a duplicate request. A false or still-null value
        // lets the load go ahead.
        if (viewModel.onLoading.value == true) return
        viewModel.loadHistory()
    }
}
