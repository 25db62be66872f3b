package ru.cyritec.testing

import android.content.Intent
import android.app.KeyguardManager
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.Executor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import android.view.View
import android.widget.EditText
import java.util.concurrent.TimeUnit
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import ru.cyritec.authority.R
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.authority.presentation.fragment.auth.SignInFragment

/** Steps of the auth area's tests: AuthActivity as MainActivity's AuthActivityContract opens it, and polling. */
object AuthSteps {
    /**
     * The app's start: MainActivity (the first Activity of a process must be it, or the app restarts
     * through it), which opens AuthActivity through AuthActivityContract; returns that intent.
     */
    fun appStart(fresh: Boolean = true): Intent {
        deviceId()
        // A fresh install: no PIN or token kept by the app's keystore singletons from an earlier test.
        if (fresh) ru.cyritec.base.data.storage.KeystoreManagerAuthorise.clearAllAuthorise()
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(ru.cyritec.mobile.ui.main.MainActivity::class.java,
            Intent(app, ru.cyritec.mobile.ui.main.MainActivity::class.java)).setup().get()
        return await("MainActivity opens login") {
            org.robolectric.Shadows.shadowOf(main).nextStartedActivityForResult?.intent
                ?.takeIf { it.component?.className == AuthActivity::class.java.name }
        }
    }

    /** AuthActivity as the app's start opens it; [fresh] = false keeps what an earlier start of this test stored. */
    fun launch(fresh: Boolean = true): ActivityController<AuthActivity> =
        Robolectric.buildActivity(AuthActivity::class.java, appStart(fresh)).setup()

    /** Idles the main looper until [cond] holds (IO threads answer meanwhile), or fails after 10 s. */
    fun <T : Any> await(what: String, cond: () -> T?): T = await({ what }, cond)

    fun <T : Any> await(what: () -> String, cond: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // Frames and short delays on the main thread run as the clock moves on.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            cond()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for ${what()}" }
            Thread.sleep(20)
        }
    }

    /** The resumed fragment of type [F] in the auth nav host (or its pages), once it stays the shown one (a root screen is set twice). */
    inline fun <reified F : Fragment> AuthActivity.awaitFragment(): F = awaitFragment(F::class.java)

    fun <F : Fragment> AuthActivity.awaitFragment(type: Class<F>): F {
        fun find(list: List<Fragment>): F? = list.firstNotNullOfOrNull {
            it.takeIf { f -> type.isInstance(f) && f.isResumed && f.view != null }?.let(type::cast) ?: find(it.childFragmentManager.fragments)
        }
        var last: F? = null
        var seen = 0
        return await({ type.simpleName + "; shown: " + shown(supportFragmentManager.fragments) }) {
            val now = find(supportFragmentManager.fragments)
            seen = if (now != null && now === last) seen + 1 else 0
            last = now
            now.takeIf { seen >= 15 }
        }
    }

    fun shown(list: List<Fragment>): String =
        list.joinToString(prefix = "[", postfix = "]") { it.javaClass.simpleName + (if (it.isResumed) "" else "(not resumed)") + status(it) + shown(it.childFragmentManager.fragments) }

    private fun status(f: Fragment): String = (f as? ru.cyritec.base.ui.fragment.base.BaseVmFragment<*>)?.let {
        runCatching { " status=" + it.viewModel.status.value + " err=" + it.viewModel.messageError.value }.getOrDefault("")
    } ?: ""

    fun <V : View> Fragment.view(id: Int): V = requireView().findViewById(id)

    /** Types login and password on the login page and taps "Sign in". */
    fun AuthActivity.logIn(login: String, password: String) {
        val page = awaitFragment<SignInFragment>()
        // Past the buttons' 400 ms debounce of an earlier tap.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        page.view<EditText>(R.id.edtLogin).setText(login)
        page.view<EditText>(R.id.edtPassword).setText(password)
        page.view<View>(R.id.btnLogin).performClick()
    }

    /** Gives the host an ANDROID_ID, the device id the app sends (XDeviceID). */
    fun deviceId(id: String = "a1b2c3d4e5f60718") {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
            android.provider.Settings.Secure.ANDROID_ID, id)
    }

    /** Taps a view after the 400 ms debounce of the previous tap has passed. */
    fun Fragment.tap(id: Int) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        view<View>(id).performClick()
    }

    /** Types a code into a PinIndicator (the SMS code and PIN screens). */
    fun Fragment.typeCode(code: String) {
        view<ru.cyritec.mobile.kit.ui.indicator.PinIndicator>(R.id.pinIndicator).editText!!.setText(code)
    }

    /** Taps a PIN on the keypad of the PIN screen [F] shown now (found again for each digit). */
    inline fun <reified F : Fragment> AuthActivity.tapPin(pin: String) = tapPin(F::class.java, pin)

    fun <F : Fragment> AuthActivity.tapPin(type: Class<F>, pin: String) {
        val keys = intArrayOf(R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9)
        pin.forEach { awaitFragment(type).view<View>(keys[it - '0']).performClick() }
    }

    /** The device gets an enrolled fingerprint and a screen lock, so the app offers biometric sign-in. */
    fun AuthActivity.fingerprintDevice() {
        Shadow.extract<ShadowBiometricManager>(
            getSystemService(android.hardware.biometrics.BiometricManager::class.java)).apply {
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            setCanAuthenticate(true)
        }
        shadowOf(getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
    }

    /**
     * The system's answer to the prompt shown after [before]: the finger fits, and the framework's
     * callback gets back the crypto object that the prompt was given, its cipher now usable.
     */
    fun fingerFits(activity: FragmentActivity, before: android.hardware.biometrics.BiometricPrompt? = null) {
        await("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt()?.takeIf { it !== before } }
        val crypto = ReflectionHelpers.callInstanceMethod<BiometricPrompt.CryptoObject>(
            ViewModelProvider(activity).get(BiometricViewModel::class.java), "getCryptoObject")
        val session = ReflectionHelpers.getStaticField<Any>(ShadowBiometricPrompt::class.java, "currentAuthenticateSession")
        val callback = ReflectionHelpers.getField<android.hardware.biometrics.BiometricPrompt.AuthenticationCallback>(session, "callback")
        val result = ReflectionHelpers.callConstructor(android.hardware.biometrics.BiometricPrompt.AuthenticationResult::class.java,
            ClassParameter.from(android.hardware.biometrics.BiometricPrompt.CryptoObject::class.java,
                android.hardware.biometrics.BiometricPrompt.CryptoObject(crypto.cipher!!)),
            ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))
        ReflectionHelpers.getField<Executor>(session, "executor").execute { callback.onAuthenticationSucceeded(result) }
    }

    /** Sets the PIN after a login: entered twice, biometrics put off ("later"). */
    fun AuthActivity.setPin(pin: String) {
        tapPin<ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment>(pin)
        tapPin<ru.cyritec.authority.presentation.fragment.auth.ShortPinConfirmFragment>(pin)
        val offer = await("biometric offer or finish") {
            if (isFinishing) true else runCatching { awaitFragment(ru.cyritec.authority.presentation.fragment.auth.UseBiometricFragment::class.java) }.getOrNull()
        }
        if (offer is Fragment) offer.tap(R.id.tvTuneLater)
    }
}
