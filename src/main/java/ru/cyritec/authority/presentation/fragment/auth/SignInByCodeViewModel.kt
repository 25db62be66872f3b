/*
 * Adds user-profile refresh and error handling to the base PIN view model. updateUserInfo copies
 * profile fields into prefs. setError logs and reports every non-null exception, but only
 * TokenInvalidException reaches the error LiveData, which SignInByCodeFragment observes to log the
 * user out.
 */
package ru.cyritec.authority.presentation.fragment.auth

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.cyritec.analytics.domain.CrashCategories
import ru.cyritec.analytics.util.CrashlyticsUtil
import ru.cyritec.authority.data.entities.ApiUserInfoResponse
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.exception.TokenInvalidException
import ru.cyritec.base.domain.service.TokenService
import ru.cyritec.biometric.presentation.viewmodel.BasePinEnterViewModel

class SignInByCodeViewModel(
        private val prefs: Prefs,
        private val db: DBHelper,
        private val useCase: UserUseCase,
        private val systemTokenService: TokenService
) : BasePinEnterViewModel(prefs, db, systemTokenService) {

    /**
     * Writable only inside this class; observers get the read-only error view.
     */
    private val _error = MutableLiveData<Throwable?>()
    val error: LiveData<Throwable?>
        get() = _error

    override suspend fun updateUserInfo(): Boolean {
        val response = useCase.getUserInfo()
        // On a non-success response, prefs keep their old values; null fields are stored as empty
        // strings or empty lists.
        if (response is ApiUserInfoResponse.Success) {
            prefs.putUserName(response.data.fio.orEmpty())
            prefs.putUserBoxes(response.data.principals.orEmpty())
            prefs.putUserLogin(response.data.name.orEmpty())
        }
        // Returns true whatever the response was, so a failed profile fetch does not fail the
        // caller.
        return true
    }

    override fun setError(e: Exception?) {
        when (e) {
            // A null exception is neither logged nor forwarded.
            null -> {
            }
            else -> {
                Log.e("SignInByCodeViewModel", e.message, e)
                CrashlyticsUtil.reportError(CrashCategories.auth, error = e)
            }
        }

        when (e) {
            is TokenInvalidException -> {
                // postValue allows this to be called from a background thread.
                _error.postValue(e)
            }
            else -> {
            }
        }
    }
}
