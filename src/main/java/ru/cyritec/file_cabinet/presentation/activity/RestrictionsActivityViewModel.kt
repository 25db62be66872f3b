/*
 * Holds state shared by the restrictions screens: a bundle for going back from the list to the
 * cabinet, a flag, and an error string returned when the activity finishes.
 */
package ru.cyritec.file_cabinet.presentation.activity

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RestrictionsActivityViewModel: ViewModel() {
    private val _navListFromCabinet = MutableLiveData<Bundle?>(null)
    val navListFromCabinet: LiveData<Bundle?> get() = _navListFromCabinet
    var navFromCab:Boolean = false

    var error: String? = null

    fun setNavListFromCabinet(value: Bundle?) {
        _navListFromCabinet.postValue(value)
    }
}
