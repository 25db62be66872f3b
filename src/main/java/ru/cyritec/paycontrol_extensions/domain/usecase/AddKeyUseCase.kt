/*
 * Adds a key from a scanned QR code: addKey checks the code and the chosen name, parses the user,
 * checks the Android permissions its flags ask for, then activates, registers and stores it in
 * that order, stopping at the first failure with an AddKeyResult error. Each step that reports
 * through SDK callbacks is wrapped in suspendCoroutine, so the caller waits until success or error
 * resumes it with 0, an error code or a result. Flag bit 0x10000 selects an online path in
 * activation and password storage that runs through InteractionManager.detectInteractor when the
 * user has connection info. checkOTP offers the QR and activation checks without the later steps.
 */
package ru.cyritec.paycontrol_extensions.domain.usecase

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import app.error.BaseCallback
import app.error.BaseErrorCode
import app.error.ErrorCallback
import app.error.PCError
import app.error.PCNetError
import app.error.SaveCallback
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import payment.core.ActivationCallback
import payment.core.CancelRunnable
import payment.core.DeferredCallbackTask
import payment.core.ErrorCodeTask
import payment.core.ErrorOrCancelTask
import payment.core.ErrorOrSuccessTask
import payment.core.ErrorOrSuccessTask2
import payment.core.HighRiskAppsHandler
import payment.core.InteractionManager
import payment.core.KeyManager2
import payment.core.Logger2
import payment.core.OperationSubmitListener
import payment.core.PCTask
import payment.core.RegistrationCallback
import payment.core.RegularKeysProcessor
import payment.core.ResultDispatchTask
import payment.core.SaltReceiver
import payment.core.SuccessErrorTask
import payment.core.SuccessOrCancelTask
import payment.core.SyncTask
import payment.core.TransactionCallbackAdapter
import payment.core.User
import ru.cyritec.base.KodeinDI
import ru.cyritec.paycontrol_extensions.R
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.paycontrol_extensions.domain.KeyManager
import ru.cyritec.paycontrol_extensions.domain.KeystoreManager
import ru.cyritec.paycontrol_extensions.domain.helper.ErrorHelper
import ru.cyritec.paycontrol_extensions.domain.helper.UserHelper
import tech.brisavik.sdk.v5.PCSDK

internal object AddKeyUseCase : DIAware {
    /**
     * The container extends the app-wide one and adds this module's bindings; keystoreManager and
     * context are resolved from it on first use.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(payControlExtensionsModule)
    }

    private val keystoreManager by instance<KeystoreManager>()
    private val context by instance<Context>()

    /**
     * Resumes with 0 when the callback reports success and with the error's code otherwise; addKey
     * treats any nonzero result as an activation failure. There are three branches: already
     * activated, online when flag 0x10000 is set, and local activation through KeyManager2.
     */
    private suspend fun activate(user: User, activationCode: String): Int =
        suspendCoroutine { c ->
            val activationCallback = object : BaseCallback {
                override fun onTaskCreated(task: PCTask?) {}

                override fun onTaskCancelled() {}

                override fun success() {
                    c.resume(0)
                }

                override fun error(e: BaseErrorCode) {
                    c.resume(e.errorCode)
                }
            }

            // Flag bit 0x10000 requires the online check
            Logger2.debug(
                "PCUsersManager",
                "Activating user: with online check = ${(user.flags and 0x10000) != 0}"
            )
            if (user.isActivated) {
                Logger2.info("PCUsersManager", "User has already been activated")
                PCSDK.b(SuccessOrCancelTask(activationCallback, 0))
            } else if ((user.flags and 0x10000) != 0) {
                // The online branch needs a credentials salt; without one the callback goes to a
                // task with code 1 and no interactor is detected.
                if (user.credentialsSalt == null) {
                    Logger2.warning(
                        "PCUsersManager",
                        "Missing credentials salt for online activation"
                    )

                    PCSDK.b(SuccessErrorTask(activationCallback, 1))
                } else {
                    val interactionManager = InteractionManager.instance
                    val callback = ActivationCallback(user, activationCallback)
                    // Only users with connection info go through detectInteractor, with the
                    // activation code and an ActivationCallback wrapping the outer callback.
                    if (!user.connectionInfo.isNullOrEmpty()) {
                        interactionManager.detectInteractor(
                            user, OperationSubmitListener(
                                user,
                                activationCode, callback
                            )
                        )
                    } else {
                        PCSDK.b(ErrorOrCancelTask(callback, 0))
                    }
                }
            } else {
                // Local activation returns its code directly; 0 and nonzero codes go to different
                // tasks, and the nonzero one carries the code.
                val resultCode = KeyManager2.activateUser(user, activationCode)
                if (resultCode == 0) {
                    PCSDK.b(SuccessErrorTask(activationCallback, 0))
                } else {
                    PCSDK.b(SyncTask(activationCallback, resultCode, 2))
                }
            }
        }

    private fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Resumes with the messaging token, or an empty string if the task failed or gave no result,
     * so addKey still goes on to registration.
     */
    private suspend fun getPushToken(): String =
        suspendCoroutine { c ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                c.resume(if (task.isSuccessful) task.result ?: "" else "")
            }
        }

    /**
     * Resumes with 0 on success, the network error's code on error, or 13 when the error is null;
     * a null user or missing connection info reaches the callback without detectInteractor.
     */
    private suspend fun registerUser(user: User?, pushToken: String): Int = suspendCoroutine { c ->
        val errorCallback = object : ErrorCallback {
            override fun onTaskCreated(task: PCTask?) {
            }

            override fun onTaskCancelled() {
            }

            override fun success() {
                c.resume(0)
            }

            override fun error(error: PCNetError?) {
                c.resume(error?.errorCode ?: 13)
            }
        }

        Logger2.debug("PCUsersManager", "   --- register")
        val sdkContext = InteractionManager.instance.context
        // A failed connectivity lookup is treated as an available network
        val isNetworkAvailable = try {
            val activeNetworkInfo =
                (sdkContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        } catch (e: Exception) {
            true
        }
        if (!isNetworkAvailable)
            PCSDK.b(DeferredCallbackTask(errorCallback, 2))
        else {
            val interactionManager = InteractionManager.instance
            val keysProcessor = RegularKeysProcessor.getInstance()
            val callback = RegistrationCallback(errorCallback)
            if (user == null) PCSDK.b { callback.error(PCError(39)) }
            else if (!user.connectionInfo.isNullOrEmpty()) {
                // A device id is generated only when the user has none, before the
                // HighRiskAppsHandler receives the user.
                if (user.deviceId == null)
                    user.deviceId = UUID.randomUUID().toString()

                interactionManager.detectInteractor(
                    user, HighRiskAppsHandler(
                        interactionManager, user, pushToken,
                        keysProcessor,
                        callback
                    )
                )
            } else
                PCSDK.b(ResultDispatchTask(callback, 4))
        }
    }

    /**
     * Resumes with Success only after the save callback succeeds, saving the PIN at that point
     * with the password, or an empty string, and the biometry flag; any save error becomes the
     * error_user_save result.
     */
    private suspend fun store(
        user: User,
        keyName: String,
        password: String?,
        biometry: Boolean
    ): KeyManager.AddKeyResult = suspendCoroutine { c ->
        val saveCallback = object : SaveCallback {
            override fun success() {
                keystoreManager.savePin(user.userId, password.orEmpty(), biometry)
                c.resume(KeyManager.AddKeyResult.Success())
            }

            override fun error(e: BaseErrorCode) {
                c.resume(ErrorHelper.addKeyError(R.string.error_user_save))
            }
        }

        // A nonempty password with flag 0x10000 takes the online route; a user without a password
        // or a password failing the format check ends it right away, each with its own task.
        if (password != null && password.isNotEmpty() && (user.flags and 0x10000) != 0) {
            Logger2.debug("PCUsersManager", "Setting a new password online")
            if (!user.hasPassword()) {
                PCSDK.b(ErrorOrSuccessTask(saveCallback, 0))
                return@suspendCoroutine
            }

            // The format argument is bits 5 and 6 of the flags, since and and shr share precedence
            // and apply left to right: flags 0x40 give (0x40 and 96) shr 5 = 2.
            if (!KeyManager2.checkPasswordFormat(
                    user.flags and 96 shr 5,
                    password
                )
            ) {
                PCSDK.b(ErrorOrSuccessTask2(saveCallback, 0))
                return@suspendCoroutine
            }

            // With connection info the SaltReceiver is wrapped for detectInteractor; otherwise it
            // is handed to CancelRunnable.
            val saltReceiver = SaltReceiver(
                user, password, keyName,
                saveCallback
            )
            if (!user.connectionInfo.isNullOrEmpty()) {
                InteractionManager.instance.detectInteractor(
                    user, TransactionCallbackAdapter(
                        user, saltReceiver
                    )
                )
            } else {
                PCSDK.b(CancelRunnable(saltReceiver, 3))
            }
            return@suspendCoroutine
        }

        // Otherwise, including a null or empty password, the key is stored locally and the result
        // code picks the task the save callback gets.
        val resultCode = KeyManager2.storeKey(user, keyName, password)
        if (resultCode == 0) PCSDK.b(ErrorOrSuccessTask(saveCallback, 1))
        else PCSDK.b(ErrorCodeTask(saveCallback, resultCode, 0))
    }

    suspend fun addKey(
        keyName: String, qrCode: String, password: String?,
        otp: String, biometry: Boolean
    ): KeyManager.AddKeyResult {
        // A bad QR code or a taken name returns before the QR is parsed; the name comparison
        // ignores case.
        if (1 != PCSDK.c(qrCode))
            return ErrorHelper.addKeyError(R.string.error_unknown_qr)

        if (UserHelper.isExistName(keyName))
            return ErrorHelper.addKeyError(R.string.error_user_name_exist)

        val user = KeyManager2.parseQrUser(qrCode)
            ?: return ErrorHelper.addKeyError(R.string.error_user_empty)

        // All missing permissions are collected and returned together, so activation and
        // registration never start while any is missing.
        val missingPermissions = ArrayList<String>()
        // Flag bit 8 requires the phone state permission
        if ((user.flags and 8) != 0 && !isPermissionGranted(Manifest.permission.READ_PHONE_STATE))
            missingPermissions.add(Manifest.permission.READ_PHONE_STATE)

        // Flag bit 0x10 requires the location permissions
        if ((user.flags and 0x10) != 0) {
            if (!isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION))
                missingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)

            if (!isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION))
                missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        if (missingPermissions.isNotEmpty())
            return KeyManager.AddKeyResult.NeedPermissions(missingPermissions)

        // Short-circuit: activate runs only for a user not yet activated, using the otp argument.
        if (!user.isActivated && activate(user, otp) != 0)
            return ErrorHelper.addKeyError(R.string.error_user_activate)

        val pushToken = getPushToken()
        val registerCode = registerUser(user, pushToken)

        // Any nonzero registration code, including 13 for a null error, maps to
        // error_user_registration, and nothing is stored.
        if (registerCode != 0)
            return ErrorHelper.addKeyError(R.string.error_user_registration)

        return store(user, keyName, password, biometry)
    }

    /**
     * Activates through KeyManager2 without registering or storing; returns false for an
     * unrecognized or unparsable QR code and true when the user is already activated or activation
     * returns 0.
     */
    fun checkOTP(qrCode: String, otp: String): Boolean {
        if (1 != PCSDK.c(qrCode)) return false

        val user = KeyManager2.parseQrUser(qrCode) ?: return false
        return user.isActivated || KeyManager2.activateUser(user, otp) == 0
    }
}
