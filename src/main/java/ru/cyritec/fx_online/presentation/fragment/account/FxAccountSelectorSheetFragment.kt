/*
 * Presents a bottom sheet where the user picks one account, reports the choice through a callback
 * and closes. All state comes from newInstance, which fills the list and fields before the sheet
 * is shown; none of it is written to a Bundle. Setup flags the current selection, narrows the list
 * for the non-from side, sorts it and hands it to the adapter. Flags set on the shared items are
 * cleared on dismiss.
 */
package ru.cyritec.fx_online.presentation.fragment.account

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.base_interfaces.fx_online.FxAccountListItem
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.databinding.FragmentAccountSelectorSheetBinding
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class FxAccountSelectorSheetFragment : BaseSheetDialogFragment() {
    override val layoutId: Int get() {
        return R.layout.fragment_account_selector_sheet
    }

    private val binding by viewBinding(FragmentAccountSelectorSheetBinding::bind)
    private var titleStringResId: Int? = null
    private var isFrom: Boolean = false
    private var currentSelection: FxAccountListItem? = null
    private var flaggedItem: FxAccountListItem? = null
    private var oppositeSelection: FxAccountListItem? = null
    private var onSelected: ((FxAccountListItem) -> Unit)? = null
    private val accounts = arrayListOf<FxAccountListItem>()

    override fun initUi(view: View) {
        with(binding) {
            // A missing title aborts all UI setup, including the close button and the list.
            tvTitle.text = getString(titleStringResId ?: return)
            ivClose.setDebouncedClickListener { dismiss() }
            setupRV()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only newInstance sets the fields, so an instance built any other way, such as one
        // recreated by the system, has no title and closes at once.
        if (titleStringResId == null) {
            dismiss()
        }
    }

    private fun setupRV() {
        // Matching is by id, so the flagged item is the object inside accounts, which may differ
        // from currentSelection; onDismiss resets both.
        currentSelection
            ?.let {s ->
                flaggedItem = accounts.find { it.id == s.id }?.also { it.selected = true }
            }
        // Only accounts tradable with the opposite side remain selectable
        if(!isFrom) oppositeSelection?.let { opposite ->
            accounts.removeAll(accounts.filter { !opposite.tradableWith.contains(it.currency) })
        }
        // Sorting builds a new list ascending by currency, so the adapter gets the filtered
        // accounts in that order.
        val adapter = FxAccountSelectorAdapter(
            accounts.sortedBy { it.currency },
            object : FxAccountSelectorAdapter.ClickListener {
                override fun onItemClick(item: FxAccountListItem) {
                    onSelected?.invoke(item)
                    dismiss()
                }
            }
        )
        with(binding.rvAccounts) {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            setAdapter(adapter)
        }
    }

    /**
     * The items are the caller's objects and are mutated in place, so their selected flags are
     * cleared here or they would stay marked when the caller reuses them.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        currentSelection?.selected = false
        flaggedItem?.selected = false
    }

    companion object {
        const val TAG = "AccountSelectorSheetFragment"

        fun newInstance(
            titleStringResId: Int,
            isFrom: Boolean,
            items: List<FxAccountListItem>,
            currentSelection: FxAccountListItem?,
            oppositeSelection: FxAccountListItem?,
            onSelected: (FxAccountListItem) -> Unit
        ) =
            FxAccountSelectorSheetFragment().apply {
                accounts.addAll(items)
                this.titleStringResId = titleStringResId
                this.isFrom = isFrom
                this.currentSelection = currentSelection
                this.oppositeSelection = oppositeSelection
                this.onSelected = onSelected
            }
    }
}
