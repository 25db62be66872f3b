/*
 * Shows a bottom sheet with a list of SelectionItem rows and returns the chosen one through a
 * callback. newInstance fills the private fields, onCreate dismisses the sheet when no title was
 * set, and initUi builds the header, the confirm button and the list through setupRV. In fast mode
 * a tap on a row delivers the item and closes the sheet at once. Otherwise a tap only moves the
 * highlighted row, and btnSelect delivers selectedVariant. The isSelected flags on the shared
 * selections list drive what the adapter highlights.
 */
package ru.cyritec.mobile.kit.ui.bottom.selector

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.mobile.kit.adapter.SheetSelectorAdapter
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.FragmentSelectorSheetBinding

class SelectorSheetFragment : BaseSheetDialogFragment() {

    private val binding: FragmentSelectorSheetBinding by viewBinding(FragmentSelectorSheetBinding::bind)

    private val selections = mutableListOf<SelectionItem>()
    /**
     * Caller's callback; inside this class the name also belongs to the private method below, and
     * onSelected?.invoke always calls this property.
     */
    private var onSelected: ((SelectionItem) -> Unit)? = null
    /**
     * Row highlighted but not yet delivered; btnSelect acts only when this is non-null.
     */
    private var selectedVariant: SelectionItem? = null

    private var currentSelectionId: String? = null
    private var fastSelector: Boolean = true
    private var emptyListTextResId: Int? = null
    private var titleStringResId: Int? = null

    override val layoutId: Int = R.layout.fragment_selector_sheet

    override fun initUi(view: View) {
        binding.tvTitle.text = getString(titleStringResId!!)
        binding.ivClose.setDebouncedClickListener { dismiss() }
        // The confirm button row is shown only when fast mode is off, because fast mode delivers
        // on tap.
        binding.clButton.isVisible = fastSelector.not()
        binding.btnSelect.setDebouncedClickListener({
            selectedVariant?.let {
                onSelected?.invoke(it)
                dismiss()
            }
        }, 1200L)
        setupRV()
    }

    /**
     * Row-tap handler: moves the isSelected flag from the previous row to the tapped one and
     * refreshes just those two positions. For example, if index 2 was selected and index 4 is
     * tapped, item 2 becomes false, item 4 becomes true, and both are notified. Items with
     * ignoreSelection are never highlighted, but fast mode still delivers them.
     */
    private fun onSelected(selectedVariant: SelectionItem) {
        if (selectedVariant.ignoreSelection.not()) {
            if (this.selectedVariant == null) {
                val selectedIndex = selections.indexOfFirst { it.id == selectedVariant.id }
                selections[selectedIndex].isSelected = true
                binding.rvSelections.adapter?.notifyItemChanged(selectedIndex)
            }
            if (this.selectedVariant != null) {
                val previousSelectionIndex = selections.indexOfFirst {
                    it.id == this.selectedVariant!!.id
                }

                val currentSelectionIndex = selections.indexOfFirst {
                    it.id == selectedVariant.id
                }

                selections[previousSelectionIndex].isSelected = false
                selections[currentSelectionIndex].isSelected = true

                binding.rvSelections.adapter?.apply {
                    notifyItemChanged(previousSelectionIndex)
                    notifyItemChanged(currentSelectionIndex)
                }
            }
            this.selectedVariant = selectedVariant
        }

        if (fastSelector) {
            onSelected?.invoke(selectedVariant)
            dismiss()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRV() {
        // Clears stale flags first, since the items come from the caller and may already carry
        // isSelected.
        selections.forEach { it.isSelected = false }
        currentSelectionId?.let { currentSelectionId ->
            selections.find { it.id == currentSelectionId }?.isSelected = true
            // In confirm mode the current selection is preselected, so btnSelect works without a
            // tap.
            if (fastSelector.not()) {
                selectedVariant = selections.find { it.id == currentSelectionId }

            }
        }
        val selectorVariantAdapter = SheetSelectorAdapter(
            items = selections,
            onSelected = { onSelected(it) }
        )
        binding.rvSelections.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL, false
            )
            setHasFixedSize(true)
            adapter = selectorVariantAdapter
        }
        // Falls back to the kit's default empty text when the caller gave none.
        binding.tvEmpty.setText(emptyListTextResId ?: R.string.selector_empty_list)
        binding.tvEmpty.isVisible = selectorVariantAdapter.itemCount == 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fields are set only by newInstance and are not saved in arguments, so an instance
        // created any other way has no title and is closed here before initUi reads it.
        if (titleStringResId == null) {
            dismiss()
        }
    }

    companion object {
        const val TAG = "SelectorSheetFragment"

        /**
         * @param titleStringResId title of selector
         * @param selections list of selections
         */
        fun newInstance(
            titleStringResId: Int,
            selections: List<SelectionItem>,
            currentSelectionId: String? = null,
            emptyListTextResId: Int? = null,
            fastSelector: Boolean = true,
            onSelected: (SelectionItem) -> Unit
        ): SelectorSheetFragment = SelectorSheetFragment()
            .apply {
                this.selections.addAll(selections)
                this.titleStringResId = titleStringResId
                this.currentSelectionId = currentSelectionId
                this.fastSelector = fastSelector
                this.onSelected = onSelected
                this.emptyListTextResId = emptyListTextResId
            }

    }
}
