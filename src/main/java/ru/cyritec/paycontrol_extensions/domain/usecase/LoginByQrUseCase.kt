/*
 * Drives a QR-code login in three steps: parse the QR JSON into a login session and fetch its
 * transaction, then either confirm it with a PIN or decline it. The parsed session is kept in
 * lastLogin between calls, so getLoginTransaction must succeed before doLogin or declineLogin can
 * do anything but return error_login. Each SDK step takes a callback, and each is wrapped in
 * suspendCoroutine, so the coroutine resumes only when that callback fires. Early failures are
 * also sent through the same callbacks via PCSDK.b, so every path resumes the caller exactly
 * through one listener method.
 */
package ru.cyritec.paycontrol_extensions.domain.usecase

import java.util.Collections
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.base.DispatchRunnable
import ru.cyritec.paycontrol_extensions.R
import ru.cyritec.paycontrol_extensions.data.LoginQrInfo
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.paycontrol_extensions.domain.KeyManager
import ru.cyritec.paycontrol_extensions.domain.KeystoreManager
import ru.cyritec.paycontrol_extensions.domain.helper.ErrorHelper
import ru.cyritec.paycontrol_extensions.domain.helper.ParserHelper
import ru.cyritec.paycontrol_extensions.domain.helper.UserHelper
import app.error.PCError
import app.error.PCNetError
import app.error.TaskListener
import payment.core.DispatchTask
import payment.core.ErrorCallbackTask2
import payment.core.ErrorRunnable
import payment.core.InteractionManager
import payment.core.KeyManager2
import payment.core.Log2
import payment.core.LoginDeclineCallback
import payment.core.LoginErrorHandler
import payment.core.LoginCallback
import payment.core.LoginSession
import payment.core.LoginTransactionService
import payment.core.PCTask
import payment.core.RegularKeysProcessor
import payment.core.ResultHandler2
import payment.core.SyncTask
import payment.core.Transaction2
import tech.brisavik.sdk.v5.PCSDK
import tech.brisavik.sdk.v5.PCSyncTimeController

/**
 * Use case для входа по QR-коду.
 *
 * Вся SDK-специфика для логин-транзакций инкапсулирована здесь.
 */
object LoginByQrUseCase : DIAware {
    /**
     * The container is built on first access; it extends the app-wide container and adds this
     * module's bindings, so keystoreManager resolves against both.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        import(payControlExtensionsModule)
    }

    /**
     * Delegated property, so the instance is looked up in di only when doLogin first checks a PIN.
     */
    private val keystoreManager: KeystoreManager by di.instance()

    /** Сохранённая логин-сессия между шагами QR → подтверждение. */
    private var lastLogin: LoginSession? = null

    /**
     * Парсит содержимое QR-кода и формирует список транзакций для входа.
     *
     * @param qrCode JSON-строка из QR-кода
     * @param userId идентификатор пользователя (может быть null)
     */
    suspend fun getLoginTransaction(
        qrCode: String,
        userId: String?
    ): KeyManager.LoginTransactionResult {
        // Drops any session from an earlier scan, so a failed parse below leaves lastLogin null
        // rather than stale.
        clearLastLogin()

        // 4 — тип сообщения SDK для логин-объекта
        val type = PCSDK.c(qrCode)
        // Any other message type is rejected before JSON parsing, returning error_unknown_qr
        // without touching the SDK callbacks.
        if (type != 4) {
            return ErrorHelper.createLoginError(R.string.error_unknown_qr)
        }

        // On success this call also stores the new session in lastLogin as a side effect.
        return importFromJson(qrCode, userId)
    }

    /**
     * Подтверждает вход (сохранённый логин) с указанным пользователем и паролем.
     */
    suspend fun doLogin(userId: String, password: String): KeyManager.Result {
        // Without a prior successful scan there is no session, and the caller gets the generic
        // login error.
        val login = lastLogin ?: return ErrorHelper.createKeyManagerError(R.string.error_login)
        val user = UserHelper.getUser(login, userId)
            ?: return ErrorHelper.createKeyManagerError(R.string.error_user_empty)

        // A wrong PIN and a failed key load both map to the same error_login, so callers cannot
        // tell them apart.
        if (!keystoreManager.checkPin(user, password)) {
            return ErrorHelper.createKeyManagerError(R.string.error_login)
        }

        // The password is submitted to load the key only when it is not loaded yet; any non-zero
        // result from submitPassword counts as failure.
        if (!user.isKeyLoaded()) {
            val keyResult = KeyManager2.submitPassword(user, password)
            if (keyResult != 0) {
                return ErrorHelper.createKeyManagerError(R.string.error_login)
            }
        }

        // lastLogin is cleared only if confirmation succeeds; on error it stays, so doLogin can be
        // retried with the same session.
        return confirmLogin(login)
    }

    /**
     * Отклоняет вход (сохранённый логин).
     */
    suspend fun declineLogin(): KeyManager.Result {
        val login = lastLogin ?: return ErrorHelper.createKeyManagerError(R.string.error_login)

        // The continuation is resumed from exactly one of success or error; onTaskCreated and
        // onTaskCancelled are no-ops and never resume it.
        return suspendCoroutine { continuation ->
            val taskListener = object : TaskListener {
                override fun success() {
                    // Clearing happens only on success, so a failed decline keeps the session for
                    // another attempt.
                    clearLastLogin()
                    continuation.resume(KeyManager.Result.Success())
                }

                override fun error(pcError: PCError?, pcNetError: PCNetError?) {
                    continuation.resume(
                        ErrorHelper.createKeyManagerError(
                            R.string.error_login_decline,
                            ": ${pcError?.message}\n${pcNetError?.message}"
                        )
                    )
                }

                override fun onTaskCreated(task: PCTask?) {}
                override fun onTaskCancelled() {}
            }

            // A non-zero status skips the network decline and reports that code through SyncTask,
            // which reaches the same listener.
            val error = login.checkStatus(true)
            if (error != 0) {
                PCSDK.b(
                    SyncTask(taskListener, error, 0)
                )
            } else {
                // Uses the user stored on the session by requestLoginTransaction, not a user
                // chosen by the caller.
                LoginTransactionService.declineTransaction(
                    login.user,
                    login.transaction,
                    LoginDeclineCallback(taskListener)
                )
            }
        }
    }

    /** Очищает сохранённый логин. */
    fun clearLastLogin() {
        lastLogin = null
    }

    // --- Private helpers ---

    /**
     * Парсит QR-код (JSON), создаёт логин-сессию и получает транзакции.
     */
    private suspend fun importFromJson(url: String, userId: String? = null): KeyManager.LoginTransactionResult {
        // The coroutine resumes only through loginCallback, so every validation failure below
        // still passes that callback to PCSDK.b instead of returning a value directly.
        return suspendCoroutine { continuation ->
            val loginCallback = object : LoginSession.LoginCallback {
                override fun success(loginSession: LoginSession?) {
                    if (loginSession == null) {
                        continuation.resume(ErrorHelper.createLoginError(R.string.error_login_obj_empty))
                        return
                    }
                    // The session is stored before the transaction request, so it is kept even if
                    // that request later fails.
                    lastLogin = loginSession
                    // requestLoginTransaction suspends but this callback does not, so a new
                    // coroutine on the IO dispatcher awaits it and then resumes the outer
                    // continuation with its result.
                    GlobalScope.launch(Dispatchers.IO) {
                        continuation.resume(
                            requestLoginTransaction(loginSession, userId)
                        )
                    }
                }

                // The SDK error text is appended to the message; a null error yields the text
                // null.
                override fun error(pcError: PCError?) {
                    continuation.resume(
                        ErrorHelper.createLoginError(
                            R.string.error_login_obj_create,
                            ": ${pcError?.message}"
                        )
                    )
                }
            }

            try {
                val loginObject = JSONObject(url)
                // All five keys must be present; a missing one is reported with code 1 before any
                // value is read.
                if (!loginObject.has("sid") || !loginObject.has("expires") ||
                    !loginObject.has("sysId") || !loginObject.has("loqUrl") ||
                    !loginObject.has("pulp")
                ) {
                    PCSDK.b(
                        ErrorCallbackTask2(loginCallback, 1)
                    )
                    return@suspendCoroutine
                }

                // "expires" is compared with the SDK's corrected clock divided by 1000, so it is
                // treated as seconds.
                if (loginObject.getLong("expires") < PCSyncTimeController.timeCorrection.getCorrectedTimeMillis() / 1000) {
                    // Example: expires is 120 and the corrected clock reads 125000 ms, which gives
                    // 125 seconds; 120 is less than 125, so the QR is treated as expired.
                    PCSDK.b(
                        ErrorRunnable(loginCallback, 0)
                    )
                    return@suspendCoroutine
                }

                val systemId = loginObject.getString("sysId")
                var systemIdFound = 0
                // Matches ignore case, so a stored "abc" matches sysId "ABC"; only whether the
                // count is zero matters.
                for (user in KeyManager2.getUsers()) {
                    if (user.systemId.equals(systemId, ignoreCase = true)) {
                        systemIdFound++
                    }
                }

                if (systemIdFound == 0) {
                    PCSDK.b(
                        ErrorCallbackTask2(loginCallback, 0)
                    )
                    return@suspendCoroutine
                }

                // User and transaction start null; the user is filled in by
                // requestLoginTransaction.
                val loginSession = LoginSession()
                loginSession.sessionId = loginObject.getString("sid")
                loginSession.systemId = loginObject.getString("sysId")
                loginSession.loqUrl = loginObject.getString("loqUrl")
                loginSession.encodedData = loginObject.getString("pulp")
                // Seconds become milliseconds, so an expires of 120 is stored as 120000.
                loginSession.expirationTimeMillis = loginObject.getLong("expires") * 1000
                loginSession.user = null
                loginSession.transaction = null

                PCSDK.b(
                    DispatchRunnable(6, loginCallback, loginSession)
                )
            } catch (e: Exception) {
                // Malformed JSON or a wrong value type from getLong or getString lands here and is
                // reported with code 1.
                Log2.e("PCLogin", e.message, e)
                PCSDK.b(
                    ErrorRunnable(loginCallback, 1)
                )
            }
        }
    }

    /**
     * Создаёт транзакцию входа по логин-сессии.
     */
    private suspend fun requestLoginTransaction(
        login: LoginSession,
        userId: String? = null
    ): KeyManager.LoginTransactionResult {
        // A null userId is passed through to UserHelper.getUser; if no user is found, the request
        // stops before any SDK call.
        val user = UserHelper.getUser(login, userId)
            ?: return ErrorHelper.createLoginError(R.string.error_user_empty)

        return suspendCoroutine { continuation ->
            val transactionCallback = object : LoginSession.TransactionCallback {
                // A null transaction or description is parsed as an empty string.
                override fun success(transaction: Transaction2?) {
                    continuation.resume(
                        KeyManager.LoginTransactionResult.Success(
                            LoginQrInfo(
                                ParserHelper.getTransactionInfoList(
                                    transaction?.description.orEmpty()
                                )
                            )
                        )
                    )
                }

                // The SDK error details are dropped here; only the generic error_login_obj_create
                // is returned.
                override fun error(pcError: PCError?, pcNetError: PCNetError?) {
                    continuation.resume(
                        ErrorHelper.createLoginError(R.string.error_login_obj_create)
                    )
                }
            }

            // The chosen user is stored on the session because declineLogin and confirmLogin later
            // read login.user.
            login.user = user
            // A non-zero status is reported through DispatchTask to the same callback instead of
            // starting the interactor.
            val error = login.checkStatus(false)
            if (error != 0) {
                PCSDK.b(
                    DispatchTask(transactionCallback, error, 1)
                )
            } else {
                InteractionManager.instance.detectInteractor(
                    user,
                    LoginCallback(login, transactionCallback, user)
                )
            }
        }
    }

    /**
     * Подтверждает вход через сохранённую логин-сессию.
     */
    private suspend fun confirmLogin(login: LoginSession): KeyManager.Result {
        // Failures go through LoginErrorHandler wrapping the listener, so status errors and
        // confirmation errors end in the same error branch.
        return suspendCoroutine { continuation ->
            val taskListener = object : TaskListener {
                override fun success() {
                    clearLastLogin()
                    continuation.resume(KeyManager.Result.Success())
                }

                override fun error(pcError: PCError?, pcNetError: PCNetError?) {
                    continuation.resume(
                        ErrorHelper.createKeyManagerError(
                            R.string.error_login,
                            ": ${pcError?.message}\n${pcNetError?.message}"
                        )
                    )
                }

                override fun onTaskCreated(task: PCTask?) {}
                override fun onTaskCancelled() {}
            }

            val keyProcessor = RegularKeysProcessor.getInstance()
            val callback = LoginErrorHandler(taskListener)

            // Same status check as in declineLogin; a non-zero code stops the request before
            // confirmTransactions is called.
            val error = login.checkStatus(true)
            if (error != 0) {
                PCSDK.b(
                    DispatchTask(callback, error, 0)
                )
                return@suspendCoroutine
            }

            val user = login.user

            // Only the single transaction held by this session is confirmed, signed with the
            // shared RegularKeysProcessor instance.
            LoginTransactionService.confirmTransactions(
                Collections.singletonList(login.transaction),
                user,
                keyProcessor,
                ResultHandler2(callback)
            )
        }
    }
}
