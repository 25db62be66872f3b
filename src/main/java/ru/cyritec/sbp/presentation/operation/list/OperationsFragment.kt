/*
 * Shows a paged list of operations in a RecyclerView and wires pagination, sticky headers,
 * pull-to-refresh, search and filter controls, and preview and refund screens to
 * OperationsViewModel. The view model comes from a Kodein container that extends the app container
 * with sbpModule. It emits OperationsState values, which onStateChanged turns into dialogs or a
 * filter-count update. Paging runs through an EndlessScrollListener that initData builds and whose
 * onLoadMore calls loadNext. The listener is reset whenever items are cleared or data is reloaded.
 * initListeners reads endLess without a check, so initPaging must have run first or the lateinit
 * access throws.
 */
package ru.cyritec.sbp.presentation.operation.list

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base.ui.fragment.base.BaseItemListFragment
import ru.cyritec.filters.data.QrOperationFilters
import ru.cyritec.mobile.kit.adapter.StickyHeaderItemDecorator
import ru.cyritec.mobile.kit.adapter.TouchAdapter
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.EndlessScrollListener
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.FragmentSbpOperationBinding
import ru.cyritec.sbp.di.sbpModule
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.presentation.operation.filters.FiltersOperationSheetFragment
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheet
import ru.cyritec.sbp.presentation.refund.RefundResultContract

class OperationsFragment :
    BaseItemListFragment<Any, OperationsViewModel>() {
    /**
     * Resolved lazily from di below; initViewModel copies it into the base class's viewModel.
     */
    private val vm: OperationsViewModel by instance()
    /**
     * A child container: app-wide bindings plus sbpModule, so this screen's view model and its
     * dependencies resolve from here.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(sbpModule)
    }
    override val layoutId: Int
        get() = R.layout.fragment_sbp_operation
    val binding: FragmentSbpOperationBinding by viewBinding(
        FragmentSbpOperationBinding::bind
    )


    /**
     * Built on the first non-empty setItems, read by header tap detection, and set back to null in
     * onDestroyView so a new view gets its own decorator.
     */
    var decor: StickyHeaderItemDecorator? = null
    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment starts. A null or false result is ignored.
     */
    private val refundResult = registerForActivityResult(RefundResultContract(),
        ::onRefundResult)

    private lateinit var endLess: EndlessScrollListener

    /**
     * True only after initPaging has assigned endLess. It guards calls that can run before that.
     */
    private val isEndless: Boolean
        get() = ::endLess.isInitialized

    private fun clearEndLess() {
        if (isEndless) endLess.resetState()
    }

    /**
     * Resets the endless listener before emptying the list, so paging state does not carry over to
     * the new content.
     */
    override fun clearItems() {
        clearEndLess()
        super.clearItems()
    }

    override fun setItems(data: List<BaseItem<Any>>?) {
        super.setItems(data)

        // Null or empty data gets no forced refresh and creates no decorator.
        if (data.isNullOrEmpty()) return

        with(binding) {
            typedAdapter?.let {

                it.notifyDataSetChanged()

                // Attached only once per view, to the adapter present at that time.
                if (decor == null) {
                    decor = StickyHeaderItemDecorator(it)
                        .apply {
                            attachToRecyclerView(rvMain)
                        }
                }
            }
        }
    }

    override fun initAdapter() {
        adapter = OperationsBaseAdapter()
        typedAdapter?.setOnClickOperation {
            viewModel.onClickOperation(it)
        }
        typedAdapter?.setOnClickFilters {
            viewModel.onClickFilters()
        }
    }

    /**
     * Null when adapter is not an OperationsBaseAdapter, and then the click callbacks are silently
     * not set.
     */
    private val typedAdapter get() = adapter as? OperationsBaseAdapter

    override fun initData() {
        super.initData()
        // Arguments reach the view model before the paging listener exists.
        viewModel.setup(arguments)
        initPaging()
    }

    private fun initPaging() {
        val lManager = binding.rvMain.layoutManager as LinearLayoutManager
        endLess = object : EndlessScrollListener(lManager) {
            // Left empty; only onLoadMore triggers loading.
            override fun onScroll(needLoadNext: Boolean) {}

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                loadNext()
            }
        }
    }

    override fun loadNext() {
        // No further loading while a progress or empty item is shown
        if (typedAdapter?.currentList?.any { it.type in listOf<Any>(TypeItem.PROGRESS, TypeItem.EMPTY) } == true)
            return

        super.loadNext()
    }

    override fun initLayoutManager() {
        // Keeps any layout manager already set; initPaging later casts whatever is there to
        // LinearLayoutManager.
        if (binding.rvMain.layoutManager == null) {
            binding.rvMain.layoutManager = lManager
        }
    }

    override fun onReloadData() {
        clearEndLess()
        super.onReloadData()
    }

    override fun initListeners() {
        super.initListeners()
        with(binding.rvMain) {
            addOnScrollListener(endLess)
            addOnItemTouchListener(onClickHeader())
        }

        binding.swrMain.setOnRefreshListener {
            onRefreshRequested()
        }

        binding.findView.setListeners(
            { viewModel.onClickFilters() },
            { viewModel.onClickClearFilters() },
            { query -> viewModel.onSearch(query) },
        )

        // Bound to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.state.observe(
            viewLifecycleOwner,
            ::onStateChanged
        )

        // Requests the first page once all listeners are attached.
        loadNext()
    }

    private fun onStateChanged(state: OperationsState) {
        // Only navigation and filter states are handled here; all others are ignored.
        when (state) {
            is OperationsState.ShowQrFilters -> showFiltersScreen()
            is OperationsState.FiltersSet -> filtersUpdate(state.filters)
            is OperationsState.ShowRefundOperation -> showRefundOperation(state.operation, isEdit = false)
            is OperationsState.ShowPreviewOperation-> showPreviewOperation(state.operation)
            is OperationsState.ShowEditRefundOperation-> showRefundOperation(state.operation, isEdit = true)
            else -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbar.setNavigationOnClickListener(::onBackButtonClick)
        }
    }

    override fun onDestroyView() {
        // Drops the decorator so the next view builds a new one for its own RecyclerView.
        decor = null
        super.onDestroyView()
    }

    override fun initViewModel() {
        viewModel = vm
    }

    override fun setAdapter() {
        binding.rvMain.adapter = adapter

        if (isEndless) {
            binding.rvMain.addOnScrollListener(endLess)
        }
    }

    override fun isAdapterNotImpl(): Boolean {
        // Also true when the RecyclerView holds a different adapter instance, so the caller
        // reattaches the current one.
        return binding.rvMain.adapter == null || binding.rvMain.adapter != adapter
    }

    private fun filtersUpdate(filters: QrOperationFilters) {
        binding.findView.changeCount(count = filters.getCountFilters())
    }

    private fun onBackButtonClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onRefreshRequested() {
        // Search is disabled while the query is cleared and the reload is started, then enabled
        // again. The spinner is hidden at once rather than when loading ends.
        binding.findView.enableSearchView(false)
        binding.findView.clear()
        viewModel.reloadData()
        binding.findView.enableSearchView(true)
        binding.swrMain.isRefreshing = false
    }

    private fun onRefundResult(result: Boolean?) {
        // Only an explicit true shows the success message and reloads the list.
        if (result == true) {
            getString(R.string.document_save_complete_message).also(::showMessage)
            viewModel.reloadData()
        }
    }

    private fun onClickHeader(): RecyclerView.OnItemTouchListener {
        return object : TouchAdapter {
            /**
             * A release over the sticky header's imgTop scrolls to the top and returns true, which
             * consumes the event so it does not reach list items.
             */
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_UP && decor?.isViewClicked(
                        e.x,
                        e.y,
                        listOf(R.id.imgTop)
                    ) == R.id.imgTop
                ) {
                    with(binding) {
                        // Posted so the scroll starts after the current touch handling finishes.
                        rvMain.post { binding.rvMain.smoothScrollToPosition(0) }
                        return true
                    }
                }
                return false
            }
        }
    }

    private fun showFiltersScreen() {
        // Opens the sheet with the current filters and lists; the item the user picks goes back
        // through updateFilter.
        val dial: BaseSheetDialogFragment = FiltersOperationSheetFragment.newInstance(
            viewModel.query.filters,
            viewModel.tspList,
            viewModel.companiesList,
        ) { item -> viewModel.updateFilter(item) }

        dial.show(childFragmentManager, "FiltersOperationSheetFragment")
    }

    private fun showMessage(message: String) {
        binding.bottomMessageView.showSuccessMessage(message)
    }
    /**
     * Shown with an empty tag; the chosen action is sent back together with the same operation.
     */
    private fun showPreviewOperation(operation: Operation){
        SbpOperationsBottomSheet
            .newInstance(operation) { action -> viewModel.onPreviewAction(action, operation) }
            .show(childFragmentManager, "")
    }

    /**
     * Starts the refund screen in edit or create mode; its result comes back through
     * onRefundResult.
     */
    private fun showRefundOperation(operation: Operation, isEdit: Boolean) {
        refundResult.launch(
            if (isEdit) {
                RefundResultContract.ModeRefund.Edit(operation)
            }else {
                RefundResultContract.ModeRefund.Create(operation)
            }
        )
    }

}
