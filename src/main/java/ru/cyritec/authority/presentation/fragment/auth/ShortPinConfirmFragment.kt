/*
 * Second step of short PIN setup: the entered PIN must equal the one passed under "argumentId". On
 * a match the PIN is saved and the flow goes to the change-confirm step, the biometric offer or
 * the main screen. On a mismatch the input is cleared and the user stays here. Leaving the screen
 * navigates back to the PIN entry fragment.
 */
package ru.cyritec.authority.presentation.fragment.auth

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import ru.cyritec.authority.R
import ru.cyritec.authority.util.SensorState
import ru.cyritec.authority.util.isSensorStateAt
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.biometric.util.BiometricUtil

/**
 * Фрагмент для подтверждения ввода пин-кода для авторизации.
 *
 */
open class ShortPinConfirmFragment : ShortPinEnterFragment() {

    private fun getPinCheck(): String? =
        arguments?.getString("argumentId")

    /**
     * Only the key's presence matters; its value is not read here.
     */
    private fun isChange() =
        arguments?.get("argumentExtraId") != null

    private fun openBiometric(pin: String) {
        activity?.findNavController(R.id.nav_base_host_fragment)?.safeNavigate(
            R.id.action_shortPinConfirmFragment_to_useBiometricFragment,
            bundleOf(
                "argumentId" to pin
            )
        )
    }

    override fun changeStatus(status: Status) {
        showHideProgress(status == Status.LOADING)

        // Only ERROR needs handling here; other statuses just toggle the progress indicator above.
        when (status) {
            Status.ERROR -> onErrorCheckPin()
            else -> Unit
        }
    }

    override fun closeScreen(pin: String) {
        closeScreen()
    }

    override fun initData() {
        super.initData()

        initConfirm()
    }

    override fun openNextScreen(pin: String) {
        if (pin == getPinCheck()) {
            savePin(pin)

            when {

                // The change flow is checked first, so it never offers biometrics, even on a
                // capable device.
                isChange() -> openNextConfirm(pin)

                SensorState.READY.isSensorStateAt(
                    requireContext()
                ) || BiometricUtil.isExitsBiometric() -> openBiometric(pin)

                else -> {
                    // Without a usable sensor, the biometric preference is recorded as off before
                    // entering the app.
                    prefs.putShouldUseBiometric(false)
                    openMain()
                }
            }
        } else {
            clearPin()
        }
    }

    /**
     * Сохранение [pin].
     */
    open fun savePin(pin: String) {
        KeystoreManagerAuthorise.savePin(pin)
    }

    override fun closeScreen() {
        activity?.findNavController(R.id.nav_base_host_fragment)?.safeNavigate(
            R.id.action_shortPinConfirmFragment_to_shortPinEnterFragmen
        )
    }
}
