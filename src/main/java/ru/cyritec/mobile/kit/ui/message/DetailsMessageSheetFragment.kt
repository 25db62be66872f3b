/*
 * A bottom sheet that reads a title and a message from its arguments and shows them in the details
 * layout. Both close controls dismiss it through onViewClick.
 */
package ru.cyritec.mobile.kit.ui.message

import android.view.View
import androidx.core.os.bundleOf
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ViewBottomMessageInfoBinding

/**
 * A sheet with the full text of a message: its title and details, closed by its buttons.
 */
class DetailsMessageSheetFragment : BaseSheetDialogFragment() {

    override val layoutId: Int = R.layout.view_bottom_message_info

    override fun initUi(view: View) {
        val binding = ViewBottomMessageInfoBinding.bind(view)
        // Missing arguments give empty text rather than null, so an instance made without
        // newInstance shows blanks.
        binding.tvTitle.text = arguments?.getString(ARG_TITLE).orEmpty()
        binding.tvDetails.text = arguments?.getString(ARG_MESSAGE).orEmpty()
        // Both controls share onViewClick, so a change to the close behaviour there covers each of
        // them.
        binding.btnCloseView.setDebouncedClickListener { onViewClick(this, it) }
        binding.imgClose.setDebouncedClickListener { onViewClick(this, it) }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        /**
         * The values go in the arguments Bundle, which Fragment keeps when the system recreates
         * the sheet.
         */
        fun newInstance(title: String, message: String) = DetailsMessageSheetFragment().apply {
            arguments = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message)
        }

        @JvmStatic
        fun onViewClick(fragment: DetailsMessageSheetFragment, view: View) {
            fragment.dismiss()
        }
    }
}
