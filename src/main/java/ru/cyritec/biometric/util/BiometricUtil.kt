package ru.cyritec.biometric.util

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.biometric.R
import javax.crypto.Cipher

/**
 * What the device offers for biometric sign-in.
 */
interface BiometricAuthenticateManager {
    /** The device has a biometric sensor that can be used. */
    fun hasHardware(): Boolean

    /** A biometric is enrolled and a prompt can succeed. */
    fun canAuthenticate(): Boolean

    /** The sensor exists but nothing is enrolled yet. */
    fun isNoneEnrolled(): Boolean
}

class BiometricAuthenticateManagerImpl(private val context: Context) : BiometricAuthenticateManager {

    private fun status() = BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG)

    override fun hasHardware() = when (status()) {
        BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
        BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
        BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> false
        else -> true
    }

    override fun canAuthenticate() = status() == BiometricManager.BIOMETRIC_SUCCESS

    override fun isNoneEnrolled() = status() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
}

/**
 * Device checks for the PIN screens, and the prompt that is showing, kept until the screen that
 * opened it clears it in onDestroyView.
 */
object BiometricUtil {

    private var prompt: BiometricPrompt? = null
    private var owner: Fragment? = null

    private val manager: BiometricAuthenticateManager
        get() = BiometricAuthenticateManagerImpl(KodeinDI.appDi.direct.instance<Context>())

    fun isExitsBiometric() = manager.hasHardware()

    fun isUseBiometric() = manager.canAuthenticate()

    fun checkBiometricErrorNoneEnrolled() = manager.isNoneEnrolled()

    internal fun show(screen: Fragment, newPrompt: BiometricPrompt, info: BiometricPrompt.PromptInfo, cipher: Cipher?) {
        prompt?.cancelAuthentication()
        prompt = newPrompt
        owner = screen
        if (cipher != null) newPrompt.authenticate(info, BiometricPrompt.CryptoObject(cipher)) else newPrompt.authenticate(info)
    }

    /**
     * Cancels the prompt that is showing and drops it, with the screen it holds, once that screen's
     * view is going: a screen left for the next one (which may already show its own prompt) keeps it.
     */
    fun clear() {
        if (owner?.viewLifecycleOwnerLiveData?.value?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) return
        prompt?.cancelAuthentication()
        prompt = null
        owner = null
    }
}

/**
 * A callback whose events do nothing until overridden.
 */
open class BiometricListenerImpl : BiometricPrompt.AuthenticationCallback()

/**
 * Shows the biometric prompt. With [withCrypto] and a [cipher], the result carries the cipher
 * unlocked by the biometric.
 */
fun Fragment.biometricAuth(
    withCrypto: Boolean,
    cipher: Cipher? = null,
    @StringRes title: Int = R.string.biometric_title,
    listener: BiometricPrompt.AuthenticationCallback = BiometricListenerImpl()
) {
    val info = BiometricPrompt.PromptInfo.Builder()
        .setTitle(getString(title))
        .setSubtitle(getString(R.string.biometric_description))
        .setNegativeButtonText(getString(R.string.cancel))
        .setAllowedAuthenticators(BIOMETRIC_STRONG)
        .build()
    val prompt = BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()), listener)
    BiometricUtil.show(this, prompt, info, cipher.takeIf { withCrypto })
}

/**
 * Offers to open the device security settings, where a biometric can be enrolled.
 */
fun Fragment.openBiometricSettingsDialog() {
    val ctx = context ?: return
    AlertDialog.Builder(ctx)
        .setMessage(R.string.setting_biom_content)
        .setPositiveButton(R.string.setting) { _, _ -> startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS)) }
        .setNegativeButton(R.string.cancel, null)
        .show()
}
