/*
 * Fetches a statement report for the current model and polls every two seconds until it returns a
 * Base64 body, then saves that body as a file named after the masked account id. loadPrintForm
 * drives the flow on the IO dispatcher. It calls loadFile repeatedly and switches to the main
 * thread only to show a dialog asking whether to keep waiting. Progress is reported through
 * changeState as LOADING, then DONE or ERROR.
 */
package ru.cyritec.print_form.presentation.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.ui.Status
import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.print_form.R
import ru.cyritec.print_form.entities.StatementBody
import ru.cyritec.print_form.presentation.viewmodel.base.BasePrintFormViewModel

class CabinetViewModel : BasePrintFormViewModel<StatementBody>() {

    companion object {
        /**
         * Pause between polls; together with MAX_REPEAT this puts about 28 seconds of waiting
         * between dialogs.
         */
        private const val TIME_DELAY_STATEMENT = 2_000L
        private const val MAX_REPEAT = 14
    }

    /**
     * Suspends until the user taps a button, resuming with true to keep waiting or false to stop;
     * the dialog is not cancelable, so only these two listeners resume it.
     */
    private suspend fun showTryAgainDialog(activity: Activity): Boolean =
        suspendCoroutine { continuation ->
            MessageDialog.showBaseMessage(
                activity,
                title = R.string.cabinet_try_again_title,
                message = R.string.cabinet_try_again_content,
                buttonOk = R.string.cabinet_try_again_continue,
                buttonCancel = R.string.cancel,
                cancelable = false,
                listenerOk = { dialog, _ ->
                    continuation.resume(true)
                    dialog.cancel()
                },
                listenerCancel = { dialog, _ ->
                    continuation.resume(false)
                    dialog.cancel()
                }
            )
        }

    override suspend fun loadFile(): BodyFile? {
        getModel()?.let { statementRequest ->
            val result = useCase.getStatement(statementRequest)

            return when (result.status) {
                // These statuses, or a missing report, give null, which makes loadPrintForm poll
                // again.
                6, 7, 8 -> null
                else -> result.statementReportBase64
                    ?.let { BodyFile(body = it.toString()) }
            }
        }
        return null
    }

    override fun loadPrintForm(activity: Activity) {
        if (model == null) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)

                var body = loadFile()
                var countRepeat = 0

                while (body?.body == null) {
                    // Every MAX_REPEAT attempts the user is asked whether to keep waiting
                    val needContinue = async(Dispatchers.Main) {
                        when (countRepeat) {
                            MAX_REPEAT -> showTryAgainDialog(activity)
                            else -> true
                        }
                    }.await()

                    if (!needContinue) {
                        break
                    }
                    // After a confirmed dialog the counter restarts at 0 and is incremented to 1,
                    // so the next dialog again comes after 14 polls, like the first cycle that
                    // starts at 0.
                    if (countRepeat == MAX_REPEAT) {
                        countRepeat = 0
                    }
                    countRepeat++
                    delay(TIME_DELAY_STATEMENT)
                    body = loadFile()
                }
                // Skipped when the user stops waiting, yet the state still ends as DONE rather
                // than ERROR.
                if (body?.body != null) {
                    saveBase64toFile(
                        context = activity,
                        name = activity.getString(
                            R.string.file_cabinet_items_full_root,
                            getModel()?.accountId?.toMaskedAccount()
                        ),
                        body = body.body ?: ""
                    )
                }
                changeState(Status.DONE, true)
            } catch (e: Exception) {
                // Failures from polling or saving land here with the exception attached.
                changeState(Status.ERROR, true, e)
            }
        }
    }

}
