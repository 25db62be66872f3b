/*
 * Shows a bottom sheet that lists label/value rows through AboutAdapter, with a close button, a
 * share action passed to an optional listener, and copy-on-long-press for each field. The title,
 * rows and listener are plain fields set by newInstance before the sheet is shown, and initUi
 * reads them when the view is built. While the sheet is open, the listener's owner can call
 * showProgress to show a spinner and block interaction.
 */
package ru.cyritec.cards.presentation.fragment.sheet

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import androidx.annotation.StringRes
import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.cyritec.cards.R
import ru.cyritec.cards.databinding.FragmentInfoSheetBinding
import ru.cyritec.cards.presentation.adapter.AboutAdapter
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.setInteractionDisabled

class InfoSheetFragment : BaseSheetDialogFragment() {

    private val binding by viewBinding(FragmentInfoSheetBinding::bind)
    private var title: Int = R.string.cards_total_menu_about
    /**
     * Each pair holds a label string resource id and a value of any type, and is passed unchanged
     * to AboutAdapter.submitList.
     */
    private var data: List<Pair<Int, Any>> = emptyList()
    private var listener: OnOpenListener? = null

    override val layoutId: Int = R.layout.fragment_info_sheet

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    private fun fieldCopy(value: String) {
        // If the fragment has no context, nothing reaches the clipboard, but the copy confirmation
        // is still shown in bmMessage.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("", value)
        clipboard?.setPrimaryClip(clip)
        binding.bmMessage.showMessage(getString(R.string.account_info_copy))
    }

    // Account and card numbers are copied without the separator dots
    private fun parseField(resId: Int, value: String): String =
        if (
            resId == R.string.card_info_number_card ||
            resId == R.string.account_info_cor_hour ||
            resId == R.string.card_info_number_card_hd
        ) value.replace(PARSE_PREFIX, "") else value

    override fun initUi(view: View) = with(binding) {
        imgClose.setDebouncedClickListener { dialog?.dismiss() }
        txtAboutTitle.setText(title)
        rvInfo.adapter = AboutAdapter().apply {
            setOnClickShare {
                listener?.onClick(this@InfoSheetFragment)
            }
            // The label resource id decides whether dots are removed before copying: a card-number
            // field shown as 1234.5678 is copied as 12345678, while other fields are copied
            // exactly as shown.
            setOnLongClickField { resId, value ->
                value.run {
                    val parsedValue = parseField(resId, value)
                    fieldCopy(parsedValue)
                }
            }
            submitList(data)
        }
    }

    /**
     * Passing true shows the progress view and disables interaction, and passing false undoes
     * both; the listener receives this fragment, so it can call this while its work runs.
     */
    fun showProgress(isShow: Boolean) = with(binding) {
        progress.isVisible = isShow
        progress.isEnabled = isShow
        setInteractionDisabled(isShow)
    }

    interface OnOpenListener {
        fun onClick(fragment: InfoSheetFragment)
    }

    companion object {

        const val TAG = "InfoSheetFragment"
        const val PARSE_PREFIX = "."

        fun newInstance(
            @StringRes title: Int,
            list: List<Pair<Int, Any>>,
            listener: OnOpenListener? = null
        ) = InfoSheetFragment().apply {
            this.data = list
            this.title = title
            this.listener = listener
        }
    }
}
