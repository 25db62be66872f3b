/*
 * clearAuth calls the keystore helper's clearAllAuthorise, clears user data in Prefs, then stores
 * false for biometric use, in that order.
 */
package ru.cyritec.authority.presentation.viewmodel.psw

import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel

class AccessCompleteViewModel(private val prefs : Prefs) : BaseViewModel<Boolean>() {

    fun clearAuth(){
        KeystoreManagerAuthorise.clearAllAuthorise()
        prefs.clearUserData()
        prefs.putShouldUseBiometric(false)
    }
}
