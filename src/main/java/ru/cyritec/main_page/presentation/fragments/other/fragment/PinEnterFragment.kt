/*
 * Adapts the shared biometric PIN-entry screen to the main page. Each exit hook becomes a
 * safeNavigate call on nav_base_host_fragment, and onResume restyles the status bar. An entered
 * PIN goes on to confirmation, closeScreen(pin) picks its target by whether the PIN is empty, and
 * closeScreen() returns to profile settings with argumentExtraId false.
 */
package ru.cyritec.main_page.presentation.fragments.other.fragment

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.biometric.presentation.fragment.BasePinEnterFragment
import ru.cyritec.biometric.presentation.viewmodel.BasePinEnterViewModel
import ru.cyritec.main_page.R
import ru.cyritec.mobile.kit.ui.activity.initStatusBar

class PinEnterFragment : BasePinEnterFragment<BasePinEnterViewModel>() {

    /**
     * argumentExtraId is always true on this route, which is the same value PinConfirmFragment
     * sends when its back handler returns here.
     */
    override fun openNextConfirm(pin: String) {
        activity?.also {
            it.findNavController(R.id.nav_base_host_fragment).safeNavigate(
                R.id.action_shortPinEnterFragment_to_shortPinConfirmFragment,
                bundleOf("argumentId" to pin, "argumentExtraId" to true)
            )
        }
    }

    /**
     * Both targets get the same bundle. An empty PIN goes to profile settings with false and "",
     * while "1234" goes to the password screen with true and "1234".
     */
    override fun closeScreen(pin: String) {
        activity?.also {
            it.findNavController(R.id.nav_base_host_fragment).safeNavigate(
                if (pin.isEmpty()) R.id.action_pinEnterFragment_to_profileSetting
                else R.id.action_shortPinEnterFragment_to_PinEnterPswFragment,
                bundleOf(
                    "argumentExtraId" to pin.isNotEmpty(),
                    "argumentId" to pin
                )
            )
        }
    }

    override fun closeScreen() {
        activity?.also {
            it.findNavController(R.id.nav_base_host_fragment).safeNavigate(
                R.id.action_pinEnterFragment_to_profileSetting,
                bundleOf("argumentExtraId" to false)
            )
        }
    }

    /**
     * The status bar is re-applied after super on every resume, so its look comes back each time
     * the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        activity?.initStatusBar(
            true,
            android.R.color.transparent,
            R.color.white_second
        )
    }
}
