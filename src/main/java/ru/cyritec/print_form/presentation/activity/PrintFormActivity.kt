/*
 * Hosts the print-form viewer screens. The launching intent carries a request object, and openForm
 * maps its runtime type to a destination in the print form navigation graph; for paths and URIs it
 * uses the detected file type instead. The first call installs that destination as the root
 * screen, and later calls navigate within the existing graph. Hosted screens call showHideProgress
 * and showShare to drive the shared progress overlay and share button. Back handling reports
 * RESULT_OK to PrintFormContract once a screen is shown.
 */
package ru.cyritec.print_form.presentation.activity

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.os.bundleOf
import androidx.navigation.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DITrigger

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.mobile.kit.ui.activity.initStatusBar
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.print_form.R
import ru.cyritec.print_form.databinding.ActivityPrintFormBinding
import ru.cyritec.print_form.di.printFormModule
import ru.cyritec.print_form.di.printFormPageModule
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.entities.PrintEFromRequest
import ru.cyritec.print_form.entities.PrintShortFromRequest
import ru.cyritec.print_form.entities.ShareInfo
import ru.cyritec.print_form.entities.StatementBody
import ru.cyritec.print_form.util.getMimeType

import java.io.File

class PrintFormActivity : BaseNavActivity(), DIAware {

    /**
     * Built on first access; it extends the application container with the print form modules, and
     * importOnce keeps each module from being imported twice.
     */
    override val di by DI.lazy {
        extend(KodeinDI.appDi)
        importOnce(printFormModule)
        importOnce(printFormPageModule)
    }

    override val diTrigger: DITrigger? = null
    override val navId: Int = R.id.nav_base_host_fragment

    companion object {
        const val ARGUMENT_REQUEST = "argumnetRequest"
        const val ARGUMENT_DOCUMENT_DATA = "documentData"
        const val ARGUMENT_INFO = "argumentInfo"
        const val ARGUMENT_ALLOW_SHARE = "argumentAllowShare"
        const val ARGUMENT_SHARING_TYPE = "sharingType"
        const val SHARING_TYPE_LINKED_DOC = 1
        const val SHARING_TYPE_PP_ATTACHMENT = 2
        const val SHARING_TYPE_LETTER_ATTACHMENT = 3

        /**
         * Matched against getMimeType results in openForm; a value equal to none of these goes to
         * the generic file screen.
         */
        private val XLS_TYPE = listOf("xlsx", "xls")
        private val IMAGE_TYPE = listOf("jpeg", "png", "jpg")
        private const val PDF_TYPE = "pdf"

        /**
         * A File request is stored as its path, so openForm later treats it as a String and picks
         * a screen by file type. Other requests go in unchanged and must be types bundleOf
         * accepts, otherwise it throws IllegalArgumentException.
         */
        fun getBundle(
            request: Any,
            info: ShareInfo? = null,
            allowShare: Boolean = true,
            sharingType: Int = 0
        ) = bundleOf(
            ARGUMENT_REQUEST to if (request is File) request.path else request,
            ARGUMENT_INFO to info,
            ARGUMENT_ALLOW_SHARE to allowShare,
            ARGUMENT_SHARING_TYPE to sharingType
        )
    }

    private val binding by viewBinding(ActivityPrintFormBinding::bind)

    private fun initListener() = with(binding) {
        // INVISIBLE keeps the share icon's space in the layout while it stays hidden until a
        // screen calls showShare.
        imgShare.visibility = View.INVISIBLE
        imgClose.setDebouncedClickListener { finish() }
    }

    /**
     * With a screen shown, the activity finishes with RESULT_OK, which PrintFormContract reads as
     * true; with none, default handling leaves the canceled result, giving false.
     */
    override fun onBackPressed() {
        if (fragments.isEmpty()) {
            super.onBackPressed()
        } else {
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar(false, R.color.bg_title_root, R.color.white_second)
        setContentView(R.layout.activity_print_form)

        initListener()
        // Extras are read untyped, so a missing request becomes null and opens the idoc screen
        // through openForm's else branch; a missing sharing type reads as 0.
        openForm(
            request = intent?.extras?.get(ARGUMENT_REQUEST),
            sharingType = intent?.extras?.getInt(ARGUMENT_SHARING_TYPE) ?: 0
        )
    }

    fun openForm(request: Any?, sharingType: Int) {
        // Branches are tested in order. For example, a String whose detected type is "png" lands
        // on the image screen, while null or any unlisted type falls back to the idoc screen.
        val destinationId = when (request) {
            is PrintFromRequest,
            is PrintEFromRequest,
            is PrintShortFromRequest -> R.id.navigation_print_form_idoc
            is BodyFile -> R.id.navigation_print_only
            is StatementBody -> R.id.navigation_print_form_cabinet
            is Document -> R.id.navigation_print_form_stream_image
            is AttachmentsBody -> {
                // Stored on the activity intent so that the ARGUMENT_DOCUMENT_DATA extra read
                // below passes this body on to the attachment screen.
                intent.putExtra(ARGUMENT_DOCUMENT_DATA, request)
                R.id.navigation_print_form_attachment
            }
            is String -> {
                val mimeType = request.getMimeType(this)
                when {
                    mimeType == PDF_TYPE -> R.id.navigation_print_form_pdf
                    mimeType in IMAGE_TYPE -> R.id.navigation_print_form_image
                    mimeType in XLS_TYPE -> R.id.navigation_print_form_xls
                    else -> R.id.navigation_print_form_file
                }
            }
            is Uri -> {
                val mimeType = FileUtil.getMimeType(this, request)
                when {
                    mimeType == PDF_TYPE -> R.id.navigation_print_form_pdf
                    mimeType in IMAGE_TYPE -> R.id.navigation_print_form_image
                    mimeType in XLS_TYPE -> R.id.navigation_print_form_xls
                    else -> R.id.navigation_print_form_file
                }
            }
            else -> R.id.navigation_print_form_idoc
        }
        // No fragments means this is the first launch, so the graph is installed with the
        // destination as its start screen.
        if (fragments.isEmpty()) {
            setRootScreen(
                destinationId,
                R.navigation.print_form_navigation,
                bundleOf(
                    ARGUMENT_SHARING_TYPE to sharingType,
                    ARGUMENT_DOCUMENT_DATA to if (sharingType == SHARING_TYPE_LINKED_DOC) intent.getParcelableExtra<Parcelable>(
                        ARGUMENT_DOCUMENT_DATA
                    ) else intent.getParcelableExtra<Parcelable>(ARGUMENT_DOCUMENT_DATA)
                )
            )
        } else {
            try {
                findNavController(navId).navigate(
                    destinationId, bundleOf(
                        ARGUMENT_SHARING_TYPE to sharingType,
                        ARGUMENT_DOCUMENT_DATA to intent.getParcelableExtra<Parcelable>(ARGUMENT_DOCUMENT_DATA)
                    ), null
                )
            } catch (ex: Exception) {
                // If navigating inside the current graph throws, the error is printed and the
                // graph is set up again with the destination as its root.
                ex.printStackTrace()
                setRootScreen(
                    destinationId, R.navigation.print_form_navigation, bundleOf(
                        ARGUMENT_SHARING_TYPE to sharingType,
                        ARGUMENT_DOCUMENT_DATA to intent.getParcelableExtra<Parcelable>(ARGUMENT_DOCUMENT_DATA)
                    )
                )
            }
        }
    }

    fun showHideProgress(showHide: Boolean) {
        binding.rlProgress.visibility = if (showHide) View.VISIBLE else View.GONE
    }

    fun showShare(callback: () -> Unit) = with(binding) {
        // A missing allow-share flag counts as true; when the flag is false the button is GONE,
        // although the callback is still attached.
        imgShare.visibility = if (intent?.extras?.getBoolean(ARGUMENT_ALLOW_SHARE, true) ?: true) View.VISIBLE else View.GONE
        imgShare.setDebouncedClickListener {
            callback()
        }
    }
}
