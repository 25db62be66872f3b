/*
 * Shows a bottom sheet for editing the mock response delay and for choosing a preset export or
 * import. The delay field is filled from MockEditsViewModel, and Save hands the parsed value back
 * to it. The preset rows do no preset work themselves: they only report an Action to the callback
 * given to newInstance and then close the sheet.
 */
package ru.cyritec.debug.presentation.mockOptions.edit

import android.view.View
import android.view.inputmethod.EditorInfo

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.FragmentMockEditsSheetBinding
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class MockEditsSheetFragment : BaseSheetDialogFragment(), DIAware {

    override val di by closestDI()

    override val diTrigger: DITrigger?
        get() = null

    /**
     * DIAware's default (any) context means the view model is resolved without any scoped context.
     */
    override val diContext: DIContext<*>
        get() = super.diContext

    private val binding by viewBinding(FragmentMockEditsSheetBinding::bind)

    private val viewModel by instance<MockEditsViewModel>()

    override val layoutId: Int
        get() = R.layout.fragment_mock_edits_sheet

    /**
     * Stays null unless set by newInstance; in that case the preset rows just dismiss the sheet.
     */
    private var callback: ((action: Action) -> Unit)? = null

    override fun initUi(view: View) {
        binding.apply {
            etMockDelay.setText(viewModel.mockDelay.toString())

            // The Go key only hides the keyboard and does not save; saving happens only through
            // btnSave.
            etMockDelay.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_GO -> {
                        KeyboardUtils.hideKeyboard(etMockDelay)
                        true
                    }

                    else -> false
                }
            }

            lbExportPreset.setClickListener {
                // The callback runs before dismiss, so the caller is told which action was picked
                // before the sheet closes.
                callback?.invoke(Action.EXPORT_PRESET)
                this@MockEditsSheetFragment.dismiss()
            }

            lbImportPreset.setClickListener {
                callback?.invoke(Action.IMPROT_PRESET)
                this@MockEditsSheetFragment.dismiss()
            }

            btnSave.setDebouncedClickListener({
                // Empty, non-numeric or out-of-Long-range text gives null, so nothing is saved and
                // the sheet stays open; "1500" saves 1500, and "-5" also parses.
                etMockDelay.text.toString().toLongOrNull()?.let { onSave(delay = it) }
            }, 1200L)

            ivClose.setDebouncedClickListener({
                this@MockEditsSheetFragment.dismiss()
            }, 1200L)
        }
    }

    /**
     * Dismissal happens in the view model's completion callback, after the delay is written.
     */
    private fun onSave(delay: Long) {
        viewModel.saveMockDelay(delay = delay) {
            this@MockEditsSheetFragment.dismiss()
        }
    }

    companion object {

        const val TAG = "MockEditsSheetFragment"

        fun newInstance(callback: (action: Action) -> Unit) = MockEditsSheetFragment()
            .apply {
                this.callback = callback
            }

        enum class Action {
            EXPORT_PRESET, IMPROT_PRESET
        }
    }
}
