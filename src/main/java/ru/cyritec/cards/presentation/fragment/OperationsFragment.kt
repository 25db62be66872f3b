/*
 * Shows a paged, pull-to-refresh list of operations for the card passed in the arguments, with a
 * period picker above the list. The fragment builds its own DI container on top of the app
 * container, takes its view model from it, and hands the view model the card, bill and company id
 * from the arguments. Each period from the view model updates the date label and the activity's
 * period, then reloads the list; a period picked in the calendar goes back into the view model. A
 * tap on an item either passes total info to the parent page or opens the operation in the
 * activity. A sticky header decorator is attached once the first non-empty items arrive.
 */
package ru.cyritec.cards.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.OperationFull
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.cards.R
import ru.cyritec.cards.databinding.FragmentCardOperationBinding
import ru.cyritec.cards.di.cardsPageModule
import ru.cyritec.cards.presentation.activity.CardsActivity
import ru.cyritec.cards.presentation.fragment.base.BaseCardOperationsFragment
import ru.cyritec.cards.presentation.viewmodel.OperationViewModel
import ru.cyritec.common_ui_operation_adapter.presentation.adapter.OperationsBaseAdapter
import ru.cyritec.data_document.di.documentModule
import ru.cyritec.data_operations.di.operationsModule
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.presentation.result.CalendarResult
import ru.cyritec.mobile.kit.adapter.StickyHeaderItemDecorator
import ru.cyritec.mobile.kit.adapter.TouchAdapter
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class OperationsFragment : BaseCardOperationsFragment<Any, OperationViewModel>() {

    lateinit var binding: FragmentCardOperationBinding
    override val layoutId = R.layout.fragment_card_operation

    private val operationViewModel: OperationViewModel by instance()

    /**
     * The container is built lazily, on first access, so the injected view model is only resolved
     * when it is first read in initViewModel.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(operationsModule)
        import(cardsPageModule)
        import(documentModule)
    }

    /**
     * Read from the arguments on every access; it is null when the fragment was made without
     * newInstance.
     */
    private val card: Card?
        get() = arguments?.getParcelable("argumentId")

    private val operationsAdapter: OperationsBaseAdapter?
        get() = adapter as? OperationsBaseAdapter

    private var decor: StickyHeaderItemDecorator? = null

    /**
     * Every period emitted redraws the label and reloads the list, so a period set from the
     * calendar result also reloads through this observer.
     */
    private val obsPeriod = Observer<Period> {
        initPeriod(it)
        onReloadData()
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed, before it is started, as the result API requires.
     */
    private val multiFilterLauncher = registerForActivityResult(CalendarResult()) {
        viewModel.setPeriod(it)
    }

    private fun initPeriod(period: Period?) {
        (activity as? CardsActivity)?.period = period
        binding.txtDate.text = period?.formatShortContent
        binding.txtDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (viewModel.isOtherPeriod) {
                R.drawable.ic_calendar_period_sel
            } else {
                R.drawable.ic_calendar_period
            },
            0
        )
    }

    private fun openDateFilter() {
        // The current period is passed so the picker opens on it; it may be null if the LiveData
        // has no value yet.
        multiFilterLauncher.launch(viewModel.period.value)
    }

    override val rvMainView get() = binding.rvMain
    override fun getSwMainView() = binding.swMain

    override fun initAdapter() {

        adapter = OperationsBaseAdapter(true, object : OperationsBaseAdapter.OperationListener {
            override fun onItem(id: Long?, action: Int, position: Int) {
                // The adapter reports only an id, so the view model turns it into the Operation
                // before the action is handled.
                onItemAction(viewModel.getItem(id), action)
            }
        })
    }

    override fun initData() {
        super.initData()

        binding.rvMain.visibility = View.VISIBLE

        initPaging()
        initModels()
    }

    override fun initListeners() {
        viewModel.period.observe(viewLifecycleOwner, obsPeriod)
        binding.rvMain.addOnScrollListener(endLess)
        super.initListeners()

        binding.txtDate.setDebouncedClickListener({
            openDateFilter()
        }, 1200)
        binding.swMain.setColorSchemeResources(R.color.mainRed)
        binding.swMain.setOnRefreshListener {
            // The spinner is hidden at once; the reload does not wait for it.
            binding.swMain.isRefreshing = false
            onReloadData()
        }

        // A tap on the sticky header's "to top" button scrolls the list back to the start
        binding.rvMain.addOnItemTouchListener(
            object : TouchAdapter {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    if (e.action == MotionEvent.ACTION_UP) {
                        // Only imgTop is checked; while no decorator exists, position is null and
                        // the touch passes on to the list.
                        val position =
                            decor?.isViewClicked(e.x, e.y, listOf(R.id.imgTop))
                        if (position != null && position == R.id.imgTop) {
                            binding.rvMain.post {
                                binding.rvMain.smoothScrollToPosition(0)
                            }
                            // Returning true intercepts the gesture, so child rows do not handle
                            // this tap.
                            return true
                        }
                    }
                    return false
                }
            }
        )
    }

    fun initModels() {
        // The order is card, bill, company id; onItemAction later reads the bill and company id
        // back from the second and third slots.
        viewModel.baseModel = Triple(
            card,
            arguments?.getParcelable<Bill>("argumentExtraId"),
            arguments?.getString(COMPANY_ID)
        )
    }

    override fun initViewModel() {
        viewModel = operationViewModel
    }

    override fun loadNext() {
        // No further page is requested while a progress row or an empty placeholder is in the
        // list.
        if (operationsAdapter?.currentList?.any {
            listOf(TypeItem.PROGRESS, TypeItem.EMPTY).contains(it.type)
        } == true) return
        super.loadNext()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardOperationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        viewModel.period.removeObserver(obsPeriod)
        // Cleared so the next view builds a fresh decorator for its own RecyclerView.
        decor = null
        super.onDestroyView()
    }

    fun onItemAction(operation: Operation, action: Int) {

        when (action) {
            // Acts only when the parent is CardsPageFragment and totalInfo holds a value; the
            // operation itself is ignored here.
            R.id.txtTotalMore -> {
                (parentFragment as? CardsPageFragment)?.let { page ->
                    viewModel.totalInfo.value?.let {
                        page.setTotalInfo(it)
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val model = viewModel.getModel()
                (activity as? CardsActivity)?.openOperation(
                    card,
                    OperationFull(
                        operation,
                        model?.third,
                        model?.second?.id
                    )
                )
            }
        }
    }

    override fun onReloadData() {
        // Endless-scroll state is reset first, so paging starts again from the beginning after the
        // reload.
        clearEndLess()
        super.onReloadData()
    }

    override fun setItems(items: List<BaseItem<Any>>?) {
        super.setItems(items)

        // A null or empty list never creates the decorator.
        if (items.isNullOrEmpty()) return

        operationsAdapter?.let {
            it.notifyDataSetChanged()
            // The decorator is built once per view from the adapter instance that holds the items.
            if (decor == null) {
                decor = StickyHeaderItemDecorator(it)
                decor?.attachToRecyclerView(binding.rvMain)
            }
        }
    }

    companion object {

        const val COMPANY_ID = "companyId"

        fun newInstance(
            model: Card?,
            bill: Bill?,
            companyId: String?
        ) = OperationsFragment().apply {
            // These keys must match the ones read back in the card getter and in initModels.
            arguments = bundleOf(
                "argumentId" to model,
                "argumentExtraId" to bill,
                COMPANY_ID to companyId
            )
        }

    }
}
