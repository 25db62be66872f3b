/*
 * Shows a bottom sheet with three radio options and passes the chosen option as a numeric code to
 * the listener given to newInstance, then closes. If no option is checked, pressing send does
 * nothing.
 */
package ru.cyritec.statement.presentation.fragment

import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.statement.R
import ru.cyritec.statement.databinding.FragmentChooseTypeFileSheetBinding

class ChooseTypeFileSheetFragment : BaseSheetDialogFragment() {
    private val binding by viewBinding(FragmentChooseTypeFileSheetBinding::bind)
    /**
     * Held only in this field, not in arguments, so a recreated instance has a null listener and
     * closes itself.
     */
    private var listener: ChooseListener? = null

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override val layoutId: Int get() = R.layout.fragment_choose_type_file_sheet

    override fun initUi(view: View) {
        // Returning here skips wiring both buttons, so an instance that was never given a listener
        // can only close.
        if (listener == null) return dismiss()
        binding.imgCloseMenu.setOnClickListener { dismiss() }
        binding.btnSend.setDebouncedClickListener {
            // The codes do not follow the order of the radio buttons: rbFirm gives 2, rbAll gives
            // 1 and rbSingle gives 3. With none checked the result is null.
            val type: Long? = when {
                binding.rbFirm.isChecked -> 2L
                binding.rbAll.isChecked -> 1L
                binding.rbSingle.isChecked -> 3L
                else -> null
            }

            // A null type skips both the callback and dismiss, so the sheet stays open until an
            // option is picked.
            type?.let {
                listener?.onChoose(it)
                dismiss()
            }
        }
    }

    companion object {
        const val TAG = "ChooseTypeFileSheetFragment"

        fun newInstance(listener: ChooseListener) = ChooseTypeFileSheetFragment().apply {
            this.listener = listener
        }
    }

    /**
     * Receives the code chosen in the sheet as formatFile.
     */
    interface ChooseListener {
        fun onChoose(formatFile: Long)
    }
}
