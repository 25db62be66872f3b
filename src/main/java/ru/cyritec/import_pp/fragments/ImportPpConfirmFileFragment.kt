/*
 * Shows the import screen's file step in one of two modes, chosen from the shared view model's
 * state when the view is created. In error mode it shows the rejected file's name and error text
 * and lets the user pick another file. In confirm mode it shows the chosen file and starts the
 * import. A picked file goes through parseDocumentFile: on success its data is Base64-encoded and
 * given to the view model, and on failure a toast is shown.
 */
package ru.cyritec.import_pp.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.instance
import ru.cyritec.base.data.dictionary.OperationTypeDictionary
import ru.cyritec.base.ui.activity.askReadExternalStoragePermissions
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.ui.activity.file.PaymentDocumentFileChooserCallback
import ru.cyritec.base.ui.activity.file.parseDocumentFile
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.import_pp.ImportPpState
import ru.cyritec.import_pp.ImportPpViewModel
import ru.cyritec.import_pp.R
import ru.cyritec.import_pp.databinding.FragmentImportFromFileBinding
import ru.cyritec.input_master_new.master.input_items.attachment.AttachmentRestrictionsGroup
import ru.cyritec.input_master_new.master.input_items.attachment.ChooseDocumentResultContract

class ImportPpConfirmFileFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the state and the picked attachment are shared with the other
     * import fragments.
     */
    internal val viewModel by activityViewModels<ImportPpViewModel>()

    /**
     * Registered in a property initializer so the launcher exists before the fragment starts,
     * which registerForActivityResult requires.
     */
    private val chooseFileLauncher =  registerForActivityResult(ChooseDocumentResultContract(AttachmentRestrictionsGroup.NOT_SPECIFIED)) {
        onFilePicked(it)
    }

    private val binding: FragmentImportFromFileBinding by viewBinding(FragmentImportFromFileBinding::bind)
    private val fileEncoder: FileEncoder by OperationTypeDictionary.di.instance()

    private fun onFilePicked(intent: Intent?) {
        requireActivity().parseDocumentFile(intent, fileEncoder, object: PaymentDocumentFileChooserCallback {
            override fun fileChooserSuccess(attachment: Attachment) {
                // If encoding returns null, the attachment is still passed on, with an empty
                // string as its data.
                viewModel.setupFile(attachment.copy(data = fileEncoder.getBase64(attachment.data)  ?: ""))
            }

            override fun fileChooserError(message: String) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }

            override fun fileChooserError(messageId: Int) {
                Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
            }

        })
    }

    override val layoutId = R.layout.fragment_import_from_file

    override fun onResume() {
        super.onResume()
        // Set on every resume because the window background belongs to the activity and other
        // screens may change it.
        requireActivity().window.setBackgroundDrawableResource(R.color.white_second)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back navigation and file removal both return to the file choice step
        val clickListener = View.OnClickListener { viewModel.setChooseFileState() }

        binding.apply {
            toolbar.setNavigationOnClickListener(clickListener)
            filePlate.setDeleteClickListener(clickListener)
        }

        // The state is read once here rather than observed, so the layout reflects only the state
        // at view creation. Other states leave the layout at its defaults.
        when (val state = viewModel.liveState.value) {
            is ImportPpState.ErrorFile -> {
                binding.filePlate.apply {
                    applyError(state.errorText)
                    setFileName(state.fileName)
                }
                binding.apply {
                    tvRequirements.visibility = View.VISIBLE
                    buttonChooseAnother.text = getString(R.string.import_choose_another_file)
                    buttonChooseAnother.setOnClickListener {
                        openChooseScreen()
                    }
                }
            }
            is ImportPpState.ConfirmFile -> {
                binding.tvRequirements.visibility = View.GONE
                binding.filePlate.apply {
                    clearError()
                    // Uses an empty name when the view model holds no attachment.
                    setFileName(viewModel.attachment?.originalName ?: "")
                }
                binding.apply {
                    buttonChooseAnother.text = getString(R.string.import_continue)
                    buttonChooseAnother.text = getString(R.string.import_continue)
                    // In confirm mode the same button starts the import instead of opening the
                    // file picker.
                    buttonChooseAnother.setOnClickListener {
                        viewModel.importFile()
                    }
                }
            }
            else -> {}
        }
    }

    private fun openChooseScreen() {
        // When the permission helper returns true, the picker is not opened on this tap.
        if (askReadExternalStoragePermissions()) {
            return
        }

        // Reuses the MIME type list defined on the choose-file fragment, so both screens accept
        // the same file types.
        chooseFileLauncher.launch(ImportPpChooseFileFragment.MIME_TYPES)
    }
}
