/*
 * Runs the SMS and one-time-password step for a mobile key. It checks OTPs, fetches a QR request
 * value, asks the repo to send a confirm or cancel SMS, and submits the code the user typed.
 * Results reach the UI through the otpValid, qrValue and resendTime LiveData and through
 * changeState statuses from BaseViewModel. Set smsType before calling requestConfirmOrCancelSms or
 * confirmKey, because it picks the SMS kind, the expected code length and whether confirmKey
 * accepts or cancels the key.
 */
package ru.cyritec.paycontrol.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base.util.TimeUtils
import ru.cyritec.debug.presentation.DebugUtils
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.entities.IssuingMode
import ru.cyritec.paycontrol.presentation.sheet.KeyIssueSheetFragment
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand
import ru.cyritec.paycontrol_extensions.data.entities.exception.MobileKeyException
import ru.cyritec.paycontrol_extensions.data.repo.MobileKeyRepo
import ru.cyritec.paycontrol_extensions.domain.KeyManager

class OTPViewModel(
    private val app: Application,
    private val keyManager: KeyManager,
    private val mobileKeyRepo: MobileKeyRepo
) : BaseViewModel<Int>() {

    var marginApplied: Boolean = false
    var issuingMode: IssuingMode = IssuingMode()
    /**
     * Compared against the KeyIssueSheetFragment SMS_TYPE constants, and sent as text to
     * requestConfirmSms.
     */
    var smsType: Int = 0
    private val _resendTime = MutableLiveData<String>()
    private val _qrValue = MutableLiveData<String>()
    private val _otpValid = MutableLiveData<Boolean>()
    val otpValid: LiveData<Boolean> get() = _otpValid
    val qrValue: LiveData<String> get() = _qrValue
    val resendTime: LiveData<String> get() = _resendTime
    /**
     * The issue type expects an 8-character code; every other type, including the default 0,
     * expects 4.
     */
    val smsCodeLength: Int get() = if (smsType == KeyIssueSheetFragment.SMS_TYPE_ISSUE) 8 else 4
    val isCancelKeyMode: Boolean get() = smsType == KeyIssueSheetFragment.SMS_TYPE_CANCEL
    val isConfirmKeyMode: Boolean get() = smsType == KeyIssueSheetFragment.SMS_TYPE_CONFIRM


    /**
     * Counts from 90 down to 0 inclusive, posting once a second, so 91 values over about 91
     * seconds. For example, i = 75 gives mins 1 and sec 15. Each call launches its own coroutine.
     */
    private fun startResendTimer() {
        viewModelScope.launch {
            for (i in DEFAULT_RESEND_TIME_SECONDS downTo 0) {
                val mins = i / 60
                val sec = i % 60
                _resendTime.postValue(TimeUtils.getProperFormatTimeMMSS(mins, sec))
                delay(1000L)
            }
            // Posted after the last value, 00:00 formatted, so observers can tell the countdown
            // has ended.
            _resendTime.postValue(RESEND_DONE)
        }
    }

    fun checkOTP(qrCode: String, otp: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // With mocks enabled, every OTP is posted as valid and keyManager is never called.
            if (DebugUtils.isEnableMocks()) {
                _otpValid.postValue(true)
            } else {
                val isValid = keyManager.checkOTP(qrCode, otp)
                _otpValid.postValue(isValid)
            }
        }
    }

    /**
     * A null demand, or an smsType other than cancel or confirm, returns before any state change.
     * Cancel sends isAccepted = false and confirm sends true.
     */
    fun confirmKey(demand: Demand?, smsCode: String) {
        if (demand == null) return
        val isAccepted = when (smsType) {
            KeyIssueSheetFragment.SMS_TYPE_CANCEL -> false
            KeyIssueSheetFragment.SMS_TYPE_CONFIRM -> true
            else -> return
        }
        changeState(Status.LOADING)
        viewModelScope.launch(Dispatchers.IO) {
            mobileKeyRepo.confirmOrCancelKey(demand, smsCode, isAccepted)
                .catch {
                    if (it is MobileKeyException) {
                        // Error code 6 shows the repo's own errorMessage. Any other code, and any
                        // other exception type, shows the generic server error string.
                        if (it.errorCode == 6) {
                            changeState(
                                Status.ERROR,
                                true,
                                Exception(it.errorMessage)
                            )
                        } else {
                            changeState(
                                Status.ERROR,
                                true,
                                Exception(app.getString(R.string.dialog_error_server))
                            )
                        }
                    } else {
                        changeState(
                            Status.ERROR,
                            true,
                            Exception(app.getString(R.string.dialog_error_server))
                        )
                    }
                }
                .collect {
                    // Every emitted value reports DONE.
                    changeState(Status.DONE, true)
                }
        }
    }

    fun getKeyRequest(demand: Demand) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each emitted value is posted to qrValue. Any failure reports the generic server
            // error.
            mobileKeyRepo.getKeyRequest(demand)
                .catch {
                    changeState(
                        Status.ERROR,
                        true,
                        Exception(app.getString(R.string.dialog_error_server))
                    )
                }
                .collect { value ->
                    _qrValue.postValue(value)
                }
        }
    }

    fun isExistName(name: String): Boolean {
        return keyManager.isExistName(name)
    }

    fun requestConfirmOrCancelSms(demand: Demand?) {
        if (demand == null) return
        // The countdown starts before the request is made, so it runs even when the request fails.
        startResendTimer()
        viewModelScope.launch(Dispatchers.IO) {
            mobileKeyRepo.requestConfirmSms(demand, smsType.toString())
                .catch {
                    if (it is MobileKeyException) {
                        when (it.errorCode) {
                            // Code 4 surfaces the repo's errorMessage. Other failures get the
                            // generic server error string.
                            4 -> {
                                changeState(
                                    Status.ERROR,
                                    true,
                                    Exception(it.errorMessage)
                                )
                            }
                            else -> {
                                changeState(
                                    Status.ERROR,
                                    true,
                                    Exception(app.getString(R.string.dialog_error_server))
                                )
                            }
                        }
                    } else {
                        changeState(
                            Status.ERROR,
                            true,
                            Exception(app.getString(R.string.dialog_error_server))
                        )
                    }
                }
                .collect {
                    // Success reports NONE rather than the DONE that confirmKey uses.
                    changeState(Status.NONE, true)
                }
        }
    }

    companion object {
        private const val DEFAULT_RESEND_TIME_SECONDS = 90
        /**
         * Public so that observers of resendTime can compare against it.
         */
        const val RESEND_DONE = "DONE"
    }
}
