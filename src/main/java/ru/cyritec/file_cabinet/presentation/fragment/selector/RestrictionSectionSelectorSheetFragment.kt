/*
 * Shows a bottom sheet listing restriction sections and reports one result through a callback.
 * newInstance stores the items and the callback as plain fields, not as fragment arguments.
 * Tapping a row records that item and dismisses the sheet. onDismiss then passes the recorded item
 * to the callback. If the sheet closes any other way, the callback gets the NONE placeholder
 * instead.
 */
package ru.cyritec.file_cabinet.presentation.fragment.selector

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.file_cabinet.data.model.RestrictionSectionItem
import ru.cyritec.file_cabinet.databinding.FragmentCabinetsSelectorSheetBinding
import ru.cyritec.file_cabinet.presentation.adapter.RestrictionSectionSelectorAdapter
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.file_cabinet.R

/**
 * Nullable function type, so the callback field can start out empty.
 */
typealias onRestrictionSelected = ((RestrictionSectionItem) -> Unit)?

class RestrictionSectionSelectorSheetFragment : BaseSheetDialogFragment() {

    companion object {
        const val TAG = "CAB:SelectorSheet"

        /**
         * Both values are stored on the instance; nothing is put into the arguments bundle.
         */
        fun newInstance(
            items: List<RestrictionSectionItem>,
            onSelected: (RestrictionSectionItem) -> Unit
        ) = RestrictionSectionSelectorSheetFragment().apply {
            this.items = items
            this.onSelected = onSelected
        }
    }

    private val binding by viewBinding(FragmentCabinetsSelectorSheetBinding::bind)

    private var items: List<RestrictionSectionItem>? = null
    private var onSelected: onRestrictionSelected = null

    // Placeholder reported when the sheet is closed without a row being tapped.
    private var selectedItem : RestrictionSectionItem = RestrictionSectionItem(section = RestrictionSectionItem.Section.NONE)

    override val layoutId: Int = R.layout.fragment_cabinets_selector_sheet

    override fun initUi(view: View) {
        dialog?.window?.setDimAmount(0.3f)

        binding.tvTitle.text = getString(R.string.restrictions)

        binding.ivClose.setDebouncedClickListener {
            dismiss()
        }

        setupRV()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no items there is nothing to list, so the sheet closes right away.
        items ?: dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including the close icon, so the caller always receives
        // exactly one item per dismissal.
        onSelected?.invoke(selectedItem)
    }

    private fun setupRV() {
        // The item is stored before dismiss so onDismiss reports it instead of the placeholder.
        val adapter = RestrictionSectionSelectorAdapter(items.orEmpty()) {
            selectedItem = it
            dismiss()
        }

        binding.rvRestrictions.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            this.adapter = adapter
        }
    }
}
