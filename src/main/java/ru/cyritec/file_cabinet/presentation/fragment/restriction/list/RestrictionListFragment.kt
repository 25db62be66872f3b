/*
 * Shows one section's restriction list inside RestrictionsActivity. Bundle arguments go into
 * RestrictionListViewModel, and its LiveData feeds an OperationsBaseAdapter that has a sticky date
 * header. onViewCreated fixes the order: arguments first, then the back button, then the list,
 * then the observer, because the observer uses the lateinit adapter. If arguments are missing, or
 * a tapped item is not in the stored list, the fragment sets an error on the activity's view model
 * and finishes the activity.
 */
package ru.cyritec.file_cabinet.presentation.fragment.restriction.list

import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.restriction.BaseRestrictionItem
import ru.cyritec.common_ui_operation_adapter.presentation.adapter.OperationsBaseAdapter
import ru.cyritec.file_cabinet.R
import ru.cyritec.file_cabinet.data.model.RestrictionSectionItem
import ru.cyritec.file_cabinet.databinding.FragmentRestrictionListBinding
import ru.cyritec.file_cabinet.presentation.activity.RestrictionsActivity
import ru.cyritec.file_cabinet.presentation.activity.RestrictionsActivityViewModel
import ru.cyritec.file_cabinet.presentation.fragment.restriction.detail.RestrictionBottomSheet
import ru.cyritec.mobile.kit.adapter.StickyHeaderItemDecorator
import ru.cyritec.mobile.kit.adapter.TouchAdapter
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class RestrictionListFragment : Fragment(R.layout.fragment_restriction_list), DIAware {

    override val di: DI by closestDI()
    override val diContext: DIContext<*> get() = diContext(this)
    private val binding by viewBinding(FragmentRestrictionListBinding::bind)
    private val viewModel: RestrictionListViewModel by instance()
    /**
     * This casts the host activity, so the fragment only works inside RestrictionsActivity. It is
     * lazy so that it is read after the fragment is attached.
     */
    private val activityViewModel: RestrictionsActivityViewModel by lazy {
        (requireActivity() as RestrictionsActivity).viewModel
    }

    /**
     * Created in setupRV. observeViewModel must run after that, or the first delivered list would
     * hit an uninitialised property.
     */
    private lateinit var adapter: OperationsBaseAdapter

    companion object {
        private const val TAG = "CAB:RestrictionList"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(arguments)
        setupActions()
        setupRV()
        observeViewModel()
    }

    /**
     * A null bundle or a missing sectionInfo is fatal. Both set the activity error, finish the
     * activity and skip the rest of the setup.
     */
    private fun initData(bundle: Bundle?) {
        if (bundle == null) {
            activityViewModel.error = getString(R.string.operations_items_error)
            requireActivity().finish()
            return
        }
        // A missing account is allowed. accountNumber and the currency code passed to setupItems
        // then become null.
        val account: Bill? = bundle.getParcelable("account")
        val sectionInfo: RestrictionSectionItem? = bundle.getParcelable("sectionInfo")
        if (sectionInfo == null) {
            activityViewModel.error = getString(R.string.operations_items_error)
            requireActivity().finish()
            return
        }
        // A missing list becomes empty, and entries that are not BaseRestrictionItem are dropped.
        val items: List<BaseRestrictionItem> =
            bundle.getParcelableArrayList<Parcelable>("items").orEmpty().filterIsInstance<BaseRestrictionItem>()
        viewModel.accountNumber = account?.id
        viewModel.setupItems(items, account?.codeCurrency)
        activityViewModel.navFromCab = true
        viewModel.section = sectionInfo.section
        binding.txtTitle.text = sectionInfo.name
    }

    private fun observeViewModel() {
        // This uses the view lifecycle, so observing stops when the view is destroyed. LiveData
        // then delivers the latest list, including the one posted from initData.
        viewModel.listItems.observe(this.viewLifecycleOwner) { list -> adapter.submitList(list) }
    }

    private fun onClickDateHeader(decorator: StickyHeaderItemDecorator) {
        with(binding) {
            rvRestrictions.addOnItemTouchListener(object : TouchAdapter {

                // A tap on the sticky header is consumed; a tap on its top arrow also scrolls to the start
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Only the finger-up event is checked, so down and move events still reach
                    // normal scrolling.
                    if (e.action == MotionEvent.ACTION_UP) {
                        // Asks the decorator which of the two header views, if any, lies under the
                        // touch point.
                        val id = decorator.isViewClicked(e.x, e.y, listOf(R.id.txtHeader, R.id.imgTop))
                        if (id == R.id.imgTop) {
                            // Posted so that the scroll starts after the current touch dispatch
                            // has finished.
                            rvRestrictions.post { rvRestrictions.smoothScrollToPosition(0) }
                            return true
                        }
                        if (id == R.id.txtHeader) {
                            return true
                        }
                    }
                    return false
                }
            })
        }
    }

    private fun openDetails(item: BaseRestrictionItem?) {
        if (item == null) {
            activityViewModel.error = getString(R.string.operations_items_error)
            requireActivity().finish()
            return
        }
        // The account number comes from the view model, so it is null when no account argument was
        // given.
        RestrictionBottomSheet.newInstance(item, viewModel.accountNumber)
            .show(parentFragmentManager, "CAB:RestrictionSheet")
    }

    private fun setupActions() {
        with(binding) {
            imgBack.setDebouncedClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun setupRV() {
        adapter = OperationsBaseAdapter(listener = object : OperationsBaseAdapter.OperationListener {

            override fun onRestrictionItem(item: BaseRestrictionItem, position: Int) {
                // Looks up the tapped item in the stored list by equality. A null result takes the
                // error path in openDetails.
                openDetails(viewModel.getListItem(item))
            }
        })
        // The decorator is attached and given its touch listener before the adapter is set on the
        // RecyclerView.
        val decorator = StickyHeaderItemDecorator(adapter)
        decorator.attachToRecyclerView(binding.rvRestrictions)
        onClickDateHeader(decorator)
        binding.rvRestrictions.adapter = adapter
        binding.rvRestrictions.itemAnimator = null
    }
}
