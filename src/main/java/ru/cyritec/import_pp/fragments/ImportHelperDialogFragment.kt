/*
 * Bottom sheet dialog showing a fixed layout whose only wiring is a close button that dismisses
 * it.
 */
package ru.cyritec.import_pp.fragments

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.import_pp.R
import ru.cyritec.import_pp.databinding.ImportPpHelperBottomDialogBinding
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class ImportHelperDialogFragment : BaseSheetDialogFragment() {

    /**
     * The binding is tied to the fragment's view, so it can only be used while that view exists,
     * as in initUi.
     */
    private val binding: ImportPpHelperBottomDialogBinding
            by viewBinding(ImportPpHelperBottomDialogBinding::bind)

    override val layoutId: Int = R.layout.import_pp_helper_bottom_dialog

    override fun initUi(view: View) {
        binding.imgClose.setDebouncedClickListener {
            // Dismissing while allowing state loss means a tap after state is saved does not
            // throw.
            dismissAllowingStateLoss()
        }
    }

}
