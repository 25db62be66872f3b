package ru.cyritec.doc_creation.presentation.fragments.select_document

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The rows of the unfinished document picker. Nothing supplies them, so the list starts empty.
 */
internal class SelectDocumentViewModel : ViewModel() {
    val models: LiveData<List<Any>> = MutableLiveData(emptyList())
}
