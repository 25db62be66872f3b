/*
 * Holds the last selected tab position across view recreation. The fragment writes it in onPause
 * and observes it to reselect the tab.
 */
package ru.cyritec.doc_creation.presentation.fragments.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DocumentCreationViewModel : ViewModel() {

    private val _adapterPage = MutableLiveData<Int>()
    val adapterPage: LiveData<Int> get() = _adapterPage

    fun savePosition(position: Int) {
        _adapterPage.value = position
    }
}
