/*
 * Runs the PIN and biometric unlock screen: a PIN goes to the view model, and the view model's
 * status comes back through changeStatus, where DONE leads to openMain. openMain returns RESULT_OK
 * with a navigationId extra and finishes the activity. openBiometric chooses a path from stored
 * state: navigate to biometric setup, encrypt a temporary token, encrypt the current authState, or
 * decrypt the saved token and hand it to the view model. Both cipher builders react to a
 * permanently invalidated key by deleting it and turning off the biometric preference. The
 * cryptographyManager field is shared by the cipher setup and the prompt callbacks.
 */
package ru.cyritec.authority.presentation.fragment.auth

import android.app.Activity
import android.security.keystore.KeyPermanentlyInvalidatedException
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf
import androidx.navigation.Navigation.findNavController
import javax.crypto.Cipher
import com.scottyab.rootbeer.RootBeer
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.authority.R
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.base.data.storage.CryptographyManager
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.biometric.presentation.fragment.BasePinEnterFragment
import ru.cyritec.biometric.presentation.viewmodel.BasePinEnterViewModel
import ru.cyritec.biometric.util.BiometricListenerImpl
import ru.cyritec.biometric.util.biometricAuth
import ru.cyritec.core.feature.app.extension.resourceString
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog

/**
 * Declared open so SignInByCodeFragment can reuse the whole PIN and biometric flow with its own
 * view model.
 */
open class ShortPinEnterFragment : BasePinEnterFragment<BasePinEnterViewModel>() {

    /**
     * The ciphertext wrapper saved through this manager after encryption is what openBiometric
     * reads back to get the initialization vector for decryption.
     */
    private val cryptographyManager = CryptographyManager()

    override fun initData() {
        // Instances made by newInstance set isPartScreen, so the root check runs only for the
        // full-screen use, and it starts before the base initialization.
        if (!isPartScreen) checkRoot()

        super.initData()
    }

    override fun changeStatus(status: Status) {
        super.changeStatus(status)

        // Progress is shown only for LOADING, so every other status also hides it.
        showHideProgress(status == Status.LOADING)

        when (status) {
            Status.ERROR -> onErrorCheckPin()
            Status.DONE -> {
                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Auth.gotoFeed)
                openMain()
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? AuthActivity)?.initStatusBar(true)
    }

    override fun doCheckPin(pin: String) {
        // The result is not returned here; it arrives later as a status through changeStatus.
        viewModel.checkPinAndUpdateToken(pin)
    }

    private fun checkRoot() {
        val isRooted = RootBeer(this@ShortPinEnterFragment.activity).isRooted

        if (!isRooted) return

        // The dialog cannot be dismissed, and its only button closes every activity in the task,
        // so the app cannot be used past this point on a rooted device.
        MessageDialog.showBaseMessage(
                activity,
                R.style.SimpleQuestionDialog,
                R.string.root_error_title,
                R.string.root_error_content,
                listenerOk = { dialog, _ ->
                    activity?.finishAffinity()
                    dialog.cancel()
                },
                cancelable = false
        )
    }

    override fun closeScreen(pin: String) {
        // The entered pin is ignored; leaving this screen closes the whole task.
        activity?.finishAffinity()
    }

    override fun openMain() {
        super.openMain()
        activity?.apply {
            // The extra is written into the activity's own intent, which is passed as the result,
            // so the caller can read LAUNCH_MAIN after finish.
            setResult(Activity.RESULT_OK, intent.putExtra("navigationId", AuthActivity.LAUNCH_MAIN))
            finish()
        }
    }

    /**
     * `first` is passed on only to the decrypting prompt; the setup prompts always pass true.
     */
    override fun openBiometric(first: Boolean) {
        // Navigating here does not return by itself, so the method returns right after it.
        if (!KeystoreManagerAuthorise.existPin()) {
            activity?.apply {
                // Without a stored PIN, biometrics cannot be used yet, so the user is sent to the
                // biometric setup screen.
                findNavController(this, R.id.nav_base_host_fragment).safeNavigate(R.id.action_shortPinEnterFragment_to_useBiometricFragment)
            }
            return
        }

        // Если биометрия установлена первый раз, то сперва создаем ключ по ID
        if (KeystoreManagerAuthorise.isTempBiometryToken()) {
            openBiometricForEncrypt()
            return
        }

        // A missing wrapper or initialization vector means no token has been encrypted under the
        // biometric key yet.
        val initVector = getCipherTextWrapper()?.initializationVector

        if (initVector == null) {
            // Biometrics were just enabled, so the current authState is encrypted instead of
            // decrypting anything.
            initFirstAfterEnableSetting()
            return
        }

        val cipher = try {
            cryptographyManager.getInitializedBiometricCipherForDecryption(initVector)
        } catch (e: KeyPermanentlyInvalidatedException) {
            // Android throws this when the key can no longer be used, for example after biometric
            // enrollment changes. The key is deleted and the preference is cleared so later starts
            // do not try biometrics again.
            initFinger(false, true)
            CryptographyManager().deleteBiometricKey()
            prefs.putShouldUseBiometric(false)
            return
        }

        // On success, the cipher unlocked by the prompt decrypts the stored token.
        biometricAuth(
                first,
                cipher,
                listener = object : BiometricListenerImpl() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        decryptServerTokenFromStorage(result)
                    }
                }
        )
    }

    private fun openBiometricForEncrypt() {
        // Null means the key was invalidated and getCipher has already cleaned up.
        val cipher = getCipher() ?: return
        biometricAuth(
                true,
                cipher,
                R.string.biom_title_repeat,
                object : BiometricListenerImpl() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        encryptAndStoreServerToken(result)
                    }
                }
        )
    }

    private fun initFirstAfterEnableSetting() {
        val cipher = getCipher() ?: return
        biometricAuth(
                true,
                cipher,
                listener = object : BiometricListenerImpl() {
                    override fun onAuthenticationSucceeded(authResult: BiometricPrompt.AuthenticationResult) {
                        // Only the cipher unlocked by this authentication can encrypt; without it
                        // nothing is saved and the screen stays open.
                        val encryptCipher = authResult.cryptoObject?.cipher ?: return
                        val encryption = cryptographyManager.encryptData(KeystoreManagerAuthorise.authState, encryptCipher)
                        cryptographyManager.saveBiometricCipherTextWrapper(encryption)
                        prefs.putShouldUseBiometric(true)
                        // This path goes straight to the main screen without passing the token
                        // through the view model.
                        openMain()
                    }
                }
        )
    }

    private fun encryptAndStoreServerToken(result: BiometricPrompt.AuthenticationResult) {
        val cipher = result.cryptoObject?.cipher ?: return
        // The temporary token is re-encrypted under the biometric cipher and becomes the auth
        // state. It is cleared last, so if an earlier step throws, it is still there for the next
        // attempt.
        val token = KeystoreManagerAuthorise.decryptTempBiometryToken()
        val signCipherTextWrapper = cryptographyManager.encryptData(token, cipher)
        cryptographyManager.saveBiometricCipherTextWrapper(signCipherTextWrapper)
        KeystoreManagerAuthorise.putAuthState(token)
        KeystoreManagerAuthorise.clearTempBiometryToken()

        openMain()
    }

    private fun decryptServerTokenFromStorage(authResult: BiometricPrompt.AuthenticationResult) {
        // If the wrapper or the unlocked cipher is missing, nothing happens and the user stays on
        // the PIN screen.
        val cipherText = getCipherTextWrapper() ?: return
        val encryptedServerToken = cipherText.cipherText
        val cipher = authResult.cryptoObject?.cipher ?: return
        val token = cryptographyManager.decryptData(encryptedServerToken, cipher)
        // The decrypted token goes to the view model, just as doCheckPin hands over a PIN.
        viewModel.putAuthStateAndUpdateToken(token)
    }

    /**
     * Used by both encrypting paths; it returns null after the same invalidation cleanup that
     * openBiometric does.
     */
    private fun getCipher(): Cipher? {
        return try {
            cryptographyManager.getInitializedBiometricCipherForEncryption()
        } catch (e: KeyPermanentlyInvalidatedException) {
            initFinger(false, true)
            CryptographyManager().deleteBiometricKey()
            prefs.putShouldUseBiometric(false)
            return null
        }
    }

    /**
     * Null when nothing has been saved yet.
     */
    private fun getCipherTextWrapper() = cryptographyManager.getBiometricCipherTextWrapper()

    override fun openLogOutDialog(forceExit: Boolean) {
        // The message text depends on whether biometric login is enabled.
        MessageDialog.showBaseMessage(
                activity,
                R.style.SimpleQuestionDialog,
                R.string.exit,
                if (prefs.shouldUseBioMetric) R.string.exit_content_touch else R.string.exit_content,
                buttonCancel = R.string.cancel,
                listenerOk = { dialog, _ ->
                    viewModel.logOut {
                        FileUtil.deleteAllFilesInMKb(requireActivity())
                        (requireActivity() as? AuthActivity)?.apply {
                            // A partial screen or a forced exit goes back to the main auth screen;
                            // otherwise the user returns to PIN or biometric setup.
                            if (this@ShortPinEnterFragment.isPartScreen || forceExit) openMainAuthScreen()
                            else openPinBiometricScreen()
                        }
                    }
                    dialog.cancel()
                }
        )
    }

    override fun openNextConfirm(pin: String) {
        // A wrong code shows an error and resets the input instead of moving on to confirmation.
        if (!isCorrectCode(pin)) {
            showMessageError(resourceString(R.string.pin_code_wrong_error))
            clearPin()
            return
        }

        activity?.apply {
            // The confirm screen receives the entered PIN under the "argumentId" key so it can
            // compare the second entry.
            findNavController(this, R.id.nav_base_host_fragment)
                    .safeNavigate(
                            R.id.action_shortPinEnterFragment_to_shortPinConfirmFragment,
                            bundleOf("argumentId" to pin)
                    )
        }
    }

    companion object {
        /**
         * Setting isPartScreen skips the root check and sends logout to the main auth screen.
         */
        fun newInstance(): ShortPinEnterFragment {
            return ShortPinEnterFragment()
                    .apply {
                        isPartScreen = true
                    }
        }
    }
}
