/*
 * Lets the user pick a plain-text file, encodes it and hands it to the activity-scoped view model.
 * A tap on the choose button checks storage permission, logs an analytics action and launches the
 * document picker. The picker's result goes through parseDocumentFile, whose callback either
 * stores the attachment or shows a toast with the error.
 */
package ru.cyritec.import_pp.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.instance
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.dictionary.OperationTypeDictionary
import ru.cyritec.base.ui.activity.askReadExternalStoragePermissions
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.ui.activity.file.PaymentDocumentFileChooserCallback
import ru.cyritec.base.ui.activity.file.parseDocumentFile
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.import_pp.R
import ru.cyritec.import_pp.ImportPpViewModel
import ru.cyritec.import_pp.databinding.FragmentImportPpChooseFileBinding
import ru.cyritec.input_master_new.master.input_items.attachment.AttachmentRestrictionsGroup
import ru.cyritec.input_master_new.master.input_items.attachment.ChooseDocumentResultContract
import ru.cyritec.mobile.kit.utils.TextUtils

internal class ImportPpChooseFileFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_import_pp_choose_file

    private val binding: FragmentImportPpChooseFileBinding by viewBinding(FragmentImportPpChooseFileBinding::bind)

    private val fileEncoder: FileEncoder by OperationTypeDictionary.di.instance()

    internal val viewModel: ImportPpViewModel by activityViewModels()

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches the started state.
     */
    private val chooseFileLauncher = registerForActivityResult(
        ChooseDocumentResultContract(AttachmentRestrictionsGroup.NOT_SPECIFIED),
    ) { intent ->
        requireActivity().parseDocumentFile(
            intent,
            fileEncoder,
            object : PaymentDocumentFileChooserCallback {
                override fun fileChooserSuccess(attachment: Attachment) {
                    // The stored attachment keeps its other fields, but its data is replaced by
                    // the Base64 text; a null encoding result becomes an empty string.
                    viewModel.setupFile(attachment.copy(data = fileEncoder.getBase64(attachment.data).orEmpty()))
                }

                override fun fileChooserError(message: String) {
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }

                override fun fileChooserError(errorMsgRes: Int) {
                    Toast.makeText(requireContext(), errorMsgRes, Toast.LENGTH_SHORT).show()
                }
            },
            // no file size limit
            maxAttachmentsSize = -1
        )
    }

    override fun onResume() {
        super.onResume()
        // This colours the activity's whole window, so the white background remains after this
        // fragment is gone unless another screen sets its own.
        requireActivity().window.setBackgroundDrawableResource(R.color.white)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            // The safe call does nothing when the fragment is no longer attached to an activity.
            activity?.onBackPressed()
        }

        binding.buttonChooseFile.setOnClickListener {
            openChooseScreen()
        }

        initHint()
    }

    private fun initHint() {
        with(TextUtils) {
            // Pairs the hint string with a handler that shows the helper dialog on the parent
            // fragment manager, with no tag.
            binding.fileSizeHint.applyClickableSpan(
                R.color.mainRed,
                arrayOf(Pair(getString(R.string.import_file_hint_txt)) {
                    ImportHelperDialogFragment().show(parentFragmentManager, null)
                }),
                false
            )
        }
    }

    private fun openChooseScreen() {
        // A true result returns before logging or launching, so the picker opens only on a later
        // tap.
        if (askReadExternalStoragePermissions()) {
            return
        }
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Import.select)

        chooseFileLauncher.launch(MIME_TYPES)
    }

    companion object {

        /**
         * Passed as the picker's input, so only text/plain documents are offered.
         */
        val MIME_TYPES = arrayOf("text/plain")
    }
}
