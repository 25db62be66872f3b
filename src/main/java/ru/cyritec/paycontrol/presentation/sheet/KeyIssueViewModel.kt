/*
 * Exposes the sheet's dragging flag as read-only LiveData. setDragging uses postValue, so callers
 * may be on any thread.
 */
package ru.cyritec.paycontrol.presentation.sheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class KeyIssueViewModel : ViewModel() {
    private val _isDragging: MutableLiveData<Boolean> = MutableLiveData()
    val isDragging: LiveData<Boolean>
        get() = _isDragging

    fun setDragging(isDragging: Boolean) = _isDragging.postValue(isDragging)
}
