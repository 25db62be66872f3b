/*
 * Shows a print form as a PDF and lets the user share it. Each non-null model value triggers a
 * storage-permission check and then loadPrintForm. The first non-null fileForm value is rendered,
 * and that observer is then removed. Rendering registers the activity's share action. That action
 * either shares the file at once, using texts from the view model or intent extras, or asks the
 * view model for sharing text, which later arrives through sharingText. Status changes toggle the
 * activity's progress indicator and open an error dialog on ERROR.
 */
package ru.cyritec.print_form.presentation.fragment.base

import android.Manifest
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.github.barteksc.pdfviewer.PDFView
import java.io.File
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.print_form.R
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.entities.LinkedDocSharingTextRequest
import ru.cyritec.print_form.entities.ShareInfo
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.print_form.presentation.viewmodel.base.BasePrintFormViewModel

/**
 * Базовый фрагмент для печатной формы
 */
abstract class BasePrintFormFragment<VM : BasePrintFormViewModel<*>> : BaseVmFragment<VM>() {

    override val layoutId: Int = R.layout.fragment_print_form

    /**
     * Subclasses supply the views; when a getter returns null, rendering or the error hint is
     * skipped.
     */
    abstract fun getPvMainView(): PDFView?

    abstract fun getTxtDataView(): TextView?


    private val obsData: Observer<Any?> = Observer<Any?> { state ->
        state?.let {
            // Runs on every non-null model emission, so each new model reloads the form.
            getPrintFrom()
        }
    }


    /**
     * Передача данных в фрагмент
     */
    override fun initListeners() {
        super.initListeners()
        viewModel.model.observe(viewLifecycleOwner, obsData)
        // Title and text from the loaded message take priority over the intent's ShareInfo subject
        // and body; nothing is shared until fileForm holds a value.
        viewModel.sharingText.observe(viewLifecycleOwner, Observer { message ->
            message?.let {
                val shareInfo = getShareInfo()
                getFileBody()?.let {
                    shareInfo(arrayOf(it), R.string.print_form_share, message.text ?: shareInfo?.body, message.title ?: shareInfo?.subject)
                }
            }
        })
    }

    /**
     * Получение печатной формы и передача данных для отображения
     */
    private fun basePrintForm() {
        with(viewModel) {
            fileForm.observe(viewLifecycleOwner, Observer { file ->
                file?.let {
                    showPdf(file)
                    // Rendering happens once per basePrintForm call; the next call observes
                    // fileForm again.
                    fileForm.removeObservers(viewLifecycleOwner)
                }
            })
            // The observer is attached before loading so a posted file is not missed.
            loadPrintForm(requireActivity())
        }
    }

    override fun changeStatus(status: Status) {
        (activity as? PrintFormActivity)?.showHideProgress(status == Status.LOADING)
        if (status == Status.ERROR) {
            // Only ERROR opens the dialog; LOADING and other statuses just drive the progress
            // indicator.
            showErrorDialog()
        }
    }

    /**
     * Получение печатной формы с проверкой разрешения
     */
    open fun getPrintFrom() {
        withPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A denied permission closes the whole activity instead of showing an error.
            if (it) basePrintForm() else activity?.finish()
        }
    }

    /**
     * Отображение данных о документе
     */
    @Suppress("UNCHECKED_CAST")
    open fun showPdf(file: Any) {
        getPvMainView()?.let {
            // The share action is registered before the type check, so it exists even when the
            // file type is rejected.
            initShare()
            with(when (file) {
                is File -> it.fromFile(file)
                is Uri -> it.fromUri(file)
                else -> {
                    errorLoadPdf()
                    // Because let is inline, this returns from showPdf itself, so load() is never
                    // reached.
                    return
                }
            }) {
                onError {
                    errorLoadPdf()
                }
                load()
            }
        }
    }

    open fun errorLoadPdf() {
        getTxtDataView()?.visibility = View.VISIBLE
    }

    /**
     * This also feeds sharing, so a subclass can share something other than the rendered file.
     */
    open fun getFileBody(): Any? = viewModel.fileForm.value

    override fun onDestroyView() {
        // The model observer is detached before the base class tears down the view.
        viewModel.model.removeObserver(obsData)
        super.onDestroyView()
    }

    /**
     * Проверка на то какую информацию нужно отправить и отправка этой информации
     */
    fun initShare() {
        (activity as? PrintFormActivity)?.showShare {
            // A missing arguments bundle or key gives 0. For example, 2 with documentData present
            // leads to share(2, body) and loadSharingText.
            val argSharingType = arguments?.getInt("sharingType") ?: 0
            // 1 — отправка присоединенного документа
            if (argSharingType == 1) {
                shareLinkedDoc(arguments?.getParcelable("documentData"))
            } else {
                share(
                    argSharingType,
                    arguments?.getParcelable("documentData")
                )
            }
        }
    }

    /**
     * Готовим параметры для присоединенного документа
     */
    private fun shareLinkedDoc(request: LinkedDocSharingTextRequest?) {
        if (request != null) {
            viewModel.loadLinkedDocSharingText(request)
        } else {
            // Without a request, the linked-document case falls back to sharing the file directly.
            share(0)
        }
    }

    /**
     * получаем данные для для отправки
     */
    @Suppress("UNCHECKED_CAST")
    open fun share(
        argSharingType: Int,
        body: AttachmentsBody? = null
    ) {
        // Type 0, or a missing body for any other type, shares the file immediately; for example,
        // type 3 with no body still shares directly.
        if (argSharingType == 0 || body == null) {
            val shareInfo = getShareInfo()
            getFileBody()?.let {
                shareInfo(
                    arrayOf(it),
                    R.string.print_form_share,
                    viewModel.messageTexts.value?.text ?: shareInfo?.body,
                    viewModel.messageTexts.value?.title ?: shareInfo?.subject
                )
            }
        } else {
            // The file is then shared when sharingText emits, in initListeners.
            viewModel.loadSharingText(body)
        }
    }

    private fun getShareInfo(): ShareInfo? {
        return activity?.intent?.extras?.getParcelable("argumentInfo")
    }

    private fun showErrorDialog() {
        ErrorDialog.showErrorDialog(
            activity,
            R.string.dialog_error_title_base,
            R.string.dialog_error_server
        )
    }

}
