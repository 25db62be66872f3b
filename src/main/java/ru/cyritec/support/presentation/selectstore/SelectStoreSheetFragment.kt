/*
 * Bottom sheet with two choices, a phone file or the camera. Tapping either one sends the matching
 * Action to the listener from setOnSelectListener and then dismisses the dialog. The close icon
 * only dismisses.
 */
package ru.cyritec.support.presentation.selectstore

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.support.R
import ru.cyritec.support.databinding.FragmentSelectStoreBinding

class SelectStoreSheetFragment : BaseSheetDialogFragment() {

    /**
     * Stays null until setOnSelectListener is called, so a tap then still closes the sheet but
     * reports nothing.
     */
    private var listener: ((Action) -> Unit)? = null

    private val binding: FragmentSelectStoreBinding by viewBinding(FragmentSelectStoreBinding::bind)

    override val layoutId: Int
        get() = R.layout.fragment_select_store

    override fun initUi(view: View) {
        binding.apply {
            imgClose.setOnClickListener { dialog?.dismiss() }
            itemFile.setOnClickListener {
                listener?.invoke(Action.PhoneFile)
                dialog?.dismiss()
            }
            itemCamera.setOnClickListener {
                listener?.invoke(Action.Camera)
                dialog?.dismiss()
            }
        }
    }

    /**
     * Returns this so the call can be chained onto newInstance().
     */
    fun setOnSelectListener(listener: (Action) -> Unit): SelectStoreSheetFragment {
        this.listener = listener
        return this
    }

    sealed class Action {
        object PhoneFile : Action()
        object Camera : Action()
    }

    companion object {

        const val TAG = "SelectStoreSheetFragment"

        fun newInstance() = SelectStoreSheetFragment()
    }
}
