/*
 * Holds the push token and a loading flag for the debug screen, fetching the token from Firebase
 * Messaging as soon as it is created. An update deletes the current token and, only on success,
 * requests a new one. The loader is set true before each request and false once it succeeds or
 * fails.
 */
package ru.cyritec.debug.presentation.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.messaging.FirebaseMessaging
import ru.cyritec.analytics.domain.entity.InfoProfile

class DebugInfoViewModel : ViewModel() {

    private val _info: MutableLiveData<InfoProfile> = MutableLiveData()
    private val _loader: MutableLiveData<Boolean> = MutableLiveData()

    init {
        requestToken()
    }

    val info: LiveData<InfoProfile> get() = _info
    val loader: LiveData<Boolean> get() = _loader

    fun onClickUpdateToken() {
        _loader.value = true
        // If deletion fails, the loader is cleared and info keeps the old token.
        FirebaseMessaging.getInstance().deleteToken().addOnSuccessListener(::onUpdateTokenClick)
            .addOnFailureListener { _loader.value = false }
    }

    private fun onUpdateTokenClick(result: Void?) {
        requestToken()
    }

    private fun requestToken() {
        _loader.value = true
        FirebaseMessaging.getInstance().token.addOnSuccessListener(::onTokenReceived)
            .addOnFailureListener { _loader.value = false }
    }

    private fun onTokenReceived(token: String?) {
        // A null token is published as an empty string.
        _info.value = InfoProfile(notificationToken = token.orEmpty())
        _loader.value = false
    }
}
