/*
 * Shows a bottom sheet where the user can rename a mock preset and choose whether to share it,
 * then returns the result through a callback. newInstance puts the preset and callback straight
 * into fields, not into arguments. The keyboard's Go action and the save button both lead to
 * onSave. onSave builds the resulting preset, passes it with the share checkbox state to the
 * callback, and then closes the sheet.
 */
package ru.cyritec.debug.presentation.mockOptions.preset

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.FragmentExportMockPresetSheetBinding
import ru.cyritec.debug.domain.entity.mocks.preset.MockPreset
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class ExportMockPresetSheetFragment : BaseSheetDialogFragment() {

    companion object {
        const val TAG = "ExportMockPresetSheet"

        fun newInstance(
            preset: MockPreset,
            onProceed: (MockPreset, Boolean) -> Unit
        ) = ExportMockPresetSheetFragment().apply {
            this.preset = preset
            this.onProceedCallback = onProceed
        }
    }

    private val binding: FragmentExportMockPresetSheetBinding by viewBinding(FragmentExportMockPresetSheetBinding::bind)
    
    /**
     * Set only by newInstance. Read when saving.
     */
    private lateinit var preset: MockPreset
    private var onProceedCallback: ((MockPreset, Boolean) -> Unit)? = null

    override val layoutId = R.layout.fragment_export_mock_preset_sheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only by newInstance: a sheet the system recreates has none and closes itself.
        if (onProceedCallback == null) dismiss()
    }

    override fun initUi(view: View) = binding.run {
        etName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                onSave(etName.text.toString())
                true
            } else {
                false
            }
        }

        btnSave.setDebouncedClickListener({
            onSave(etName.text.toString())
        })

        ivClose.setDebouncedClickListener({
            dismiss()
        })
    }

    private fun onSave(name: String) {
        binding.run {
            // Only a truly empty field keeps the preset unchanged. Text such as "  " is not empty,
            // so it still goes to copy.
            val newPreset = if (name.isEmpty()) preset else preset.copy(name)
            // The callback runs before dismiss. It gets the checkbox state read at the moment of
            // saving.
            onProceedCallback?.invoke(newPreset, cbShare.isChecked)
        }
        dismiss()
    }

}
