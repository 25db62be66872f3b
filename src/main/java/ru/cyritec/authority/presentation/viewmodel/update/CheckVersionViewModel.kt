/*
 * Checks with the version use case whether an app update exists, validates the certificate that
 * comes back, and publishes the result through the base view model's model and status. It also
 * drives downloading the APK through UpdateAppManagerRepo while showing a looping progress value.
 * The shared state is the `job` ticker, which `onProgressClicked`, `stopProgress` and the download
 * callbacks all start or stop, plus two LiveData fields the UI observes. `CertStorage` is
 * initialised at construction, before `checkVersion` reads or stores pins.
 */
package ru.cyritec.authority.presentation.viewmodel.update

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.authority.data.entities.ProgressState
import ru.cyritec.authority.data.entities.UpdateState
import ru.cyritec.authority.data.repos.UpdateAppManagerRepo
import ru.cyritec.authority.di.VersionUseCase
import ru.cyritec.base.BuildConfig
import ru.cyritec.base.data.network.ssl.CertStorage
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel

class CheckVersionViewModel(
    appContext: Context,
    private val useCase: VersionUseCase,
    private val updateAppManager: UpdateAppManagerRepo,
) : BaseViewModel<VersionData>() {

    /**
     * Runs at construction, so CertStorage has its context before `checkVersion` calls `getPins`
     * or `storePin`.
     */
    init {
        CertStorage.init(appContext)
    }

    /**
     * The running progress ticker; null until the first start, and left as a cancelled, inactive
     * job after a stop.
     */
    private var job: Job? = null
    private val APK_URL = "https://bank.example/media/mobile_app/apk/business.apk"
    private val APK_FINGERPRINT = "MIIEzzCCA7egAwIBAgIEO0siEDANBgkqhkiG9w0BAQsFADCCARYxCzAJBgNVBAYTAlJVMRUwEwYDVQQIDAzQnNC+0YHQutCy0LAxFTATBgNVBAcMDNCc0L7RgdC60LLQsDFAMD4GA1UECgw30J/QkNCeINCc0L7RgdC60L7QstGB0LrQuNC5INC60YDQtdC00LjRgtC90YvQuSDQsdCw0L3QujFtMGsGA1UECwxk0KbQtdC90YLRgCDQutC+0LzQv9C10YLQtdC90YbQuNC5INC00LjRgdGC0LDQvdGG0LjQvtC90L3Ri9GFINC60LDQvdCw0LvQvtCyINC+0LHRgdC70YPQttC40LLQsNC90LjRjzEoMCYGA1UEAwwf0JzQsNGC0LLQtdC10LIg0JLRj9GH0LXRgdC70LDQsjAeFw0yMDA5MTcwOTIyMjRaFw00NTA5MTEwOTIyMjRaMIIBFjELMAkGA1UEBhMCUlUxFTATBgNVBAgMDNCc0L7RgdC60LLQsDEVMBMGA1UEBwwM0JzQvtGB0LrQstCwMUAwPgYDVQQKDDfQn9CQ0J4g0JzQvtGB0LrQvtCy0YHQutC40Lkg0LrRgNC10LTQuNGC0L3Ri9C5INCx0LDQvdC6MW0wawYDVQQLDGTQptC10L3RgtGAINC60L7QvNC/0LXRgtC10L3RhtC40Lkg0LTQuNGB0YLQsNC90YbQuNC+0L3QvdGL0YUg0LrQsNC90LDQu9C+0LIg0L7QsdGB0LvRg9C20LjQstCw0L3QuNGPMSgwJgYDVQQDDB/QnNCw0YLQstC10LXQsiDQktGP0YfQtdGB0LvQsNCyMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi7HX35UV4kIlmnbk9UhNMy4r3hhQrnVMJAbl1QG+AThesQnh0pNZsEZNzhVI46mbAERXb9x+BQkn+ybopZO/8xHS+EHBHBWJdBH0K41uuZy8R4gKOAAgo6hfTxorw6wKMXDf6vijh/ADBEqCUPFXgwacg9dbb2gqMer7F/Qpq/ZMcBST/arsjfZnMjnzRhSqkYKJRaEKscHmYO4u5ezqdTD5lCX9iB8oLPplFRJ7s69NqGduZfmWhA9d5fKCLsldOJgqAhSRMzCRugz3QL0Ovb6DHqujQ5ETwP39v0BRrfqtViB5CWW3/m6gNCUN7cL157rSZVMI7RsglKc3ZcP8GQIDAQABoyEwHzAdBgNVHQ4EFgQUTvY0seSp7017E5q7pd17ImdVc1gwDQYJKoZIhvcNAQELBQADggEBAB5/IcDlISw3quvmfNn1XFlJbr3WdJINttfWTrC1L9Iq8n+zt4uIk8qaGiL/sAlpCquvYxjuqjAIxJ/qK18J/JQ4C9s8ZN+WAL0pqIaDBRBRCdt/YwbHZ3GX0tC9EbM/AsgcwkBx20T7YTeD+UiIGVgAhd8U6rSZXTeiFJseW1iAbVMAV57/6WBzg8XtDEnEWnvnMHiO0+OHIr87ZfofrejPqzNLhwgg0Z5Osff3nGrC/5KELvRye2G2mQ3l823sNktoxc50KsEeJ9WyMSuW6xYzOjyFCK9CWdv0R88XRFB+YHctCZ27H9yJFYyHoNL/QdND7ikz5yxL2jujaFvON4w="

    /**
     * Receives ShowLoading(true) when the ticker starts, then Progress values, then
     * ShowLoading(false) when it is stopped.
     */
    val progress = MutableLiveData<ProgressState>()
    /**
     * Set to FileExist, ShowError or ShowErrorSign by the download checks below.
     */
    val updateStatus = MutableLiveData<UpdateState>()
    companion object{
        // Milliseconds `checkVersion` waits before publishing a status 1 result.
        private const val DELAY_AFTER_SHOW_DIALOG = 1000L
    }



    /**
     * Toggles the ticker: it starts when it was never started or the last one is no longer active
     * (cancelled or finished), and it stops when it is running.
     */
    private fun onProgressClicked() {
        when {
            job == null -> startProgress()
            job?.isActive == true -> stopProgress()
            else -> startProgress()
        }
    }

    /**
     * Collects an endless 0, 1, 2… sequence on viewModelScope until the job is cancelled; each
     * value is taken modulo 101, so progress loops 0..100, and index 101 shows 0 again.
     */
    private fun startProgress() {
        job = viewModelScope.launch {
            generateSequence(0) { it + 1 }
                .asFlow()
                .onStart { progress.value = ProgressState.ShowLoading(true) }
                .collect {
                    // Paces the updates, so one full 0..100 loop takes 101 × 50 ms ≈ 5 s.
                    delay(50)
                    progress.value = ProgressState.Progress(it % 101)
                }
        }
    }

    /**
     * The job reference is kept; because a cancelled job is inactive, the next toggle goes to the
     * else branch and starts a new ticker.
     */
    private fun stopProgress() {
        job?.cancel()
        progress.value = ProgressState.ShowLoading(false)
    }

    /**
     * Accepts the value bare or with a sha256/ or sha1/ prefix; for value "abc", pins "abc",
     * "sha256/abc" and "sha1/abc" match, and an empty value never matches.
     */
    private fun matchesPin(pin: String, value: String): Boolean =
        value.isNotEmpty() && (pin == value || pin == "sha256/$value" || pin == "sha1/$value")

    /**
     * If a download is running, toggles the ticker, which starts it when idle and stops it when
     * already running; otherwise reports FileExist when a file with this signature and version
     * exists, and otherwise changes nothing.
     */
    fun checkApkFile(fileSignBase64: String?, versionName: String?) {
        when {
            updateAppManager.checkCurrentDownloading() -> onProgressClicked()
            updateAppManager.checkExist(fileSignBase64, versionName) -> updateStatus.value = UpdateState.FileExist
        }
    }

    /**
     * Runs on the IO dispatcher and reports LOADING first, then DONE with a model, or CLOSE.
     */
    fun checkVersion() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                val check = useCase.checkVersion("3.55.0")
                // Starts false, so a response without a main certificate ends in CLOSE.
                var certisValid: Boolean = false
                val cert = check?.certificate?.main
                // The server certificate is trusted if it matches a built-in or a stored pin,
                // otherwise its signature is verified before storing it as a new pin.
                if (cert != null) {
                    val validCertError = BuildConfig.PINS.any { entity -> matchesPin(entity, cert.certificateSsl) }
                    if (validCertError) certisValid = true
                    else {
                        val isKnownCert = CertStorage.getPins().any { entity -> matchesPin(entity, cert.certificateSsl) }
                        if (isKnownCert) {
                            certisValid = true
                        } else {
                            // The callback maps three outcomes, each logged with its own analytics
                            // event: valid accepts the certificate, invalid with no error is a
                            // verification failure, and anything with an error is an exception.
                            CertStorage.storePin(cert.certificateSsl, cert.signСertificate) { valid, error ->
                                when {
                                    valid -> {
                                        certisValid = true
                                        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.UpdateApplication.ssl_verify_success)
                                    }
                                    error == null -> {
                                        certisValid = false
                                        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.UpdateApplication.ssl_verify_failure)
                                    }
                                    else -> {
                                        certisValid = false
                                        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.UpdateApplication.ssl_verify_exception)
                                    }
                                }
                            }
                        }
                    }
                }
                when {
                    // Both a response and an accepted certificate are needed; otherwise the screen
                    // closes.
                    check != null && certisValid -> {
                        when (check.status) {
                            // Statuses 1 and 2 both publish the update data, but status 1 first
                            // waits DELAY_AFTER_SHOW_DIALOG.
                            1, 2 -> {
                                if (check.status == 1) {
                                    delay(DELAY_AFTER_SHOW_DIALOG)
                                }
                                // With null details, the version and description are published as
                                // null.
                                val version = check.details?.currentVersion
                                val description = check.details?.description
                                setModel(VersionData(check.status, description, version, check.dateCorrect, check.url, check.fileSignBase64), true)
                                changeState(Status.DONE, true)
                            }
                            -1 -> {
                                // On an SSL error the bundled download link and signature are offered instead
                                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.UpdateApplication.ssl_error)
                                // Builds the same shape as a status 2 update, filling the link and
                                // signature from this class's constants instead of the response.
                                val data = VersionData(
                                    2,
                                    data = 1705968001000,
                                    url = APK_URL,
                                    fileSignBase64 = APK_FINGERPRINT
                                )
                                setModel(data, true)
                                changeState(Status.DONE, true)
                            }
                            else -> changeState(Status.CLOSE, true)
                        }
                    }
                    else -> changeState(Status.CLOSE, true)
                }
            } catch (e: Exception) {
                // Any exception thrown in the block, including one from the use case, closes the
                // screen and passes the exception on.
                changeState(Status.CLOSE, true, e)
            }
        }
    }

    /**
     * Every outcome stops the ticker; success, failure and a signature failure also set their
     * matching update state, while stop only stops the ticker.
     */
    fun getStatusDownload() {
        updateAppManager.getStatus(
            callbacksSuccessful = {
                stopProgress()
                updateStatus.value = UpdateState.FileExist
            },
            callbacksFailed = {
                stopProgress()
                updateStatus.value = UpdateState.ShowError
            },
            callbacksFailedSign = {
                stopProgress()
                updateStatus.value = UpdateState.ShowErrorSign
            },
            callbacksStop = { stopProgress() }
        )
    }

    /**
     * On start, logs the event and toggles the ticker, which starts it when idle; on stop, logs
     * and stops it.
     */
    fun startDownload(url: String?, fileSignBase64: String?, versionName: String?) {
        updateAppManager.start(
            url = url,
            fileSignBase64 = fileSignBase64,
            versionName = versionName,
            callbackStart = {
                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.UpdateApplication.start_download)
                onProgressClicked()
            },
            callbackStop = {
                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.UpdateApplication.stop_download)
                stopProgress()
            }
        )
    }
}
