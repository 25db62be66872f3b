/*
 * Produces a PDF print form: on an IO-dispatcher coroutine it gets PDF bytes for the model
 * document from the use case, saves them to a file and posts that file. The LOADING, DONE or ERROR
 * state is reported around this work.
 */
package ru.cyritec.print_form.presentation.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.print_form.presentation.viewmodel.base.BasePrintFormViewModel

class FileStreamPrintFormViewModel : BasePrintFormViewModel<Document>() {
    override fun loadPrintForm(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // LOADING is set inside the try, so a failure after it ends in ERROR instead of
                // leaving loading on.
                changeState(Status.LOADING, true)
                // With no model or no PDF bytes nothing is saved, yet the flow still reaches DONE.
                getModel()?.let { document ->
                    useCase.getPdf(document)?.let {
                        /**
                         * Метод сохранения файла с [ByteArray] в PDF
                         * После сохранения файла LiveData обновиться
                         */
                        FileUtil.saveToFile(activity, it, NAME_PDF) { file ->
                            _fileForm.postValue(file)
                        }
                    }
                }
                changeState(Status.DONE, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    companion object {
        /**
         * Each saved form reuses this one fixed file name.
         */
        private const val NAME_PDF = "sms-info.pdf"
    }
}
