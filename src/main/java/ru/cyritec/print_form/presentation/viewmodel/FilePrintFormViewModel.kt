/*
 * Publishes the model as a form value: on the IO dispatcher it maps the model and posts the result
 * to _fileForm, reporting LOADING, then DONE or ERROR via changeState.
 */
package ru.cyritec.print_form.presentation.viewmodel

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.print_form.presentation.viewmodel.base.BasePrintFormViewModel

class FilePrintFormViewModel : BasePrintFormViewModel<Any>() {

    override fun loadPrintForm(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                getModel()?.let {
                    // A String path becomes a File, a Uri passes through, and any other type posts
                    // null; a null model posts nothing, yet still ends as DONE.
                    val uri = when (it) {
                        is String -> File(it)
                        is Uri -> it
                        else -> null
                    }
                    _fileForm.postValue(uri)
                }
                changeState(Status.DONE, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

}
