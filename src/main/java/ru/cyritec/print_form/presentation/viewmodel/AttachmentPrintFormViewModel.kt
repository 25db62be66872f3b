/*
 * Loads a document attachment on the IO dispatcher, writes its body to a file, and posts the saved
 * result through openAttachment. Status goes LOADING then DONE, or ERROR.
 */
package ru.cyritec.print_form.presentation.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.FileUtil
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.presentation.viewmodel.base.BasePrintFormViewModel

/**
 * View-модель печатной формы для вложения документа
 */
class AttachmentPrintFormViewModel : BasePrintFormViewModel<Any>() {

    private val _openAttachment = MutableLiveData<Any>()
    val openAttachment: LiveData<Any> = _openAttachment


    @Suppress("UNCHECKED_CAST")
    override fun loadPrintForm(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                getModel()?.let {
                    // The model must be an AttachmentsBody. Otherwise the cast throws and the
                    // catch reports ERROR; a null attachment reports ERROR and skips DONE.
                    val attachment = useCase.getAttachment(it as AttachmentsBody) ?: run {
                        changeState(Status.ERROR, true, IllegalArgumentException())
                        return@launch
                    }
                    // A null body is saved as an empty string.
                    FileUtil.saveToFile(activity, attachment.body ?: "", attachment.name) {
                        _openAttachment.postValue(it)
                    }
                }
                // This is also reached when the model is null, so DONE is reported with nothing
                // posted.
                changeState(Status.DONE, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

}
