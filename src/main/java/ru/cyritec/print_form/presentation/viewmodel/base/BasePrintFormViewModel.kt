/*
 * Fetches a print-form file and sharing texts off the main thread and exposes them as LiveData for
 * print-form screens. Subclasses supply the file by overriding loadFile. loadPrintForm runs it on
 * the IO dispatcher, hands the body to FileUtil and posts the saved file and message texts. Each
 * loader reports progress through changeState, going from LOADING to DONE or ERROR. Both
 * sharing-text loaders write to the same sharingText stream, so observers see whichever result was
 * posted last.
 */
package ru.cyritec.print_form.presentation.viewmodel.base

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.cyritec.base.KodeinDI
import ru.cyritec.print_form.di.printFormModule
import ru.cyritec.print_form.di.printFormPageModule

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.print_form.ShareMessage
import ru.cyritec.print_form.domain.PrintFormUseCase
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.entities.DocSharingTextRequest
import ru.cyritec.print_form.entities.LinkedDocSharingTextRequest

abstract class BasePrintFormViewModel<T> : BaseViewModel<T>(), DIAware {
    /**
     * Extends the application graph with the print-form modules. With allowOverride = false,
     * Kodein rejects any binding in these modules that redefines one already present.
     */
    private val diContainer = DI {
        extend(KodeinDI.appDi)
        import(printFormModule, allowOverride = false)
        import(printFormPageModule, allowOverride = false)
    }

    override val di: DI
        get() = diContainer

    /**
     * Resolved from diContainer through the di property when first accessed.
     */
    val useCase: PrintFormUseCase by instance()

    val _fileForm = MutableLiveData<Any>()
    val fileForm: LiveData<Any> get() = _fileForm

    val _messageTexts = MutableLiveData<ShareMessage>()
    val messageTexts: LiveData<ShareMessage> get() = _messageTexts

    private val _sharingText = MutableLiveData<ShareMessage>()
    val sharingText: LiveData<ShareMessage> get() = _sharingText

    /**
     * The default returns null, which loadPrintForm reports as ERROR with no file or message texts
     * posted.
     */
    open suspend fun loadFile(): BodyFile? {
        return null
    }

    open suspend fun isReSave(): Boolean {
        return false
    }

    open fun loadPrintForm(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                val file = loadFile()
                // A null file skips both saving and posting message texts. A null body is saved as
                // an empty string.
                file?.let {
                    saveBase64toFile(activity, file.name, file.body.orEmpty())
                    _messageTexts.postValue(file.messageTexts)
                }
                changeState(
                    if (file != null) Status.DONE else Status.ERROR,
                    true
                )
            } catch (e: Exception) {
                // Any exception from loadFile or from saving ends as ERROR, with the exception
                // passed to changeState.
                changeState(Status.ERROR, true, e)
            }
        }
    }

    fun saveBase64toFile(context: Context, name: String, body: String) {
        // Whatever object FileUtil hands to the callback is posted to fileForm from the background
        // thread.
        FileUtil.saveToFile(context, body, name) { file: Any -> _fileForm.postValue(file) }
    }

    fun loadSharingText(attachmentsBody: AttachmentsBody) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                val result = useCase.getDocSharingText(
                    DocSharingTextRequest(
                        attachmentsBody.attachmentOriginalName,
                        attachmentsBody.sharingDocId,
                        attachmentsBody.documentType,
                        attachmentsBody.valueDate
                    )
                )
                _sharingText.postValue(result)
                // The result is posted even when it is null or has no text. Only the status tells
                // the cases apart: a message whose text is null gives ERROR.
                changeState(if (result?.text != null) Status.DONE else Status.ERROR, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    fun loadLinkedDocSharingText(body: LinkedDocSharingTextRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                val result = useCase.getLinkedDocSharingText(body)
                _sharingText.postValue(result)
                changeState(if (result?.text != null) Status.DONE else Status.ERROR, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }
}
