/*
 * Drives the SBP main screen. setup reads an optional company id from the launching intent and
 * asks the use case whether the user has a TSP presence. Progress, routing and error messages all
 * go through one LiveData: true opens the QR list, while false or an unrecognised error opens the
 * agreement screen.
 */
package ru.cyritec.sbp.presentation.main

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.interactor.GetPresenceTSPUseCase
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class MainSbpViewModel(
    private val resourceHelper: ResourceHelper,
    private val getTSPUseCase: GetPresenceTSPUseCase
) : ViewModel() {
    private val _state = MutableLiveData<MainSbpState>()

    init {
        // Starts in Loading(true), so an observer sees loading before setup is called.
        _state.value = MainSbpState.Loading(true)
    }

    val state: LiveData<MainSbpState>
        get() = _state

    fun setup(intent: Intent?) {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.SBP.open)
        // A null intent or a missing extra passes null to the use case.
        val companyId: String? = intent?.getStringExtra("companyId")
        checkUserTsp(companyId)
    }

    private fun checkUserTsp(companyId: String?) {
        viewModelScope.launch {
            getTSPUseCase.execute(companyId)
                .onStart {
                    _state.value = MainSbpState.Loading(true)
                }.onCompletion {
                    // onCompletion runs on success and on failure before catch, so Loading(false)
                    // is set after a 100 ms pause and before any error state.
                    delay(100)
                    _state.value = MainSbpState.Loading(false)
                }
                .flowOn(Dispatchers.Main)
                .catch {
                    val message = when (it) {
                        is UnknownHostException -> resourceHelper.getString(R.string.error_base_no_network_connection)
                        is SocketTimeoutException -> resourceHelper.getString(R.string.error_base_request_timed_out)
                        else -> {
                            // Any exception other than these two network errors counts as no TSP:
                            // it is logged and routes to the agreement screen instead of showing a
                            // message.
                            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.SBP.notTsp)
                            _state.value = MainSbpState.OpenAgreement
                            return@catch
                        }
                    }
                    _state.value = MainSbpState.ShowMessage(message)
                }.collect {
                    if (it) {
                        _state.value = MainSbpState.OpenQrList
                    } else {
                        _state.value = MainSbpState.OpenAgreement
                    }
                }
        }
    }
}
