/*
 * Overrides the navigation hooks of the shared short-PIN confirmation screen for the settings
 * flow, and sends each outcome through safeNavigate on the nav_base_host_fragment graph. A
 * confirmed PIN is not stored here, because savePin is empty. Instead it is forwarded to the
 * password-entry step. Back leads to PIN entry, and the no-argument closeScreen returns to profile
 * settings.
 */
package ru.cyritec.main_page.presentation.fragments.other.fragment

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import ru.cyritec.authority.presentation.fragment.auth.ShortPinConfirmFragment
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.main_page.R

class PinConfirmFragment : ShortPinConfirmFragment() {

    /**
     * Delegates to openNextConfirm, so both confirmation paths end on the same password screen.
     */
    override fun closeScreen(pin: String) {
        openNextConfirm(pin)
    }

    /**
     * The navigation to PIN entry is requested first, and the method then returns whatever the
     * base class's onBackPressed returns.
     */
    override fun onBackPressed(): Boolean {
        activity?.also {
            it.findNavController(R.id.nav_base_host_fragment).safeNavigate(
                R.id.action_navigation_short_pin_confirm_to_navigation_short_pin_enter,
                bundleOf("argumentExtraId" to true)
            )
        }
        return super.onBackPressed()
    }

    /**
     * argumentExtraId is true only for a non-empty PIN: "1234" sends true with argumentId "1234",
     * while "" sends false with an empty argumentId.
     */
    override fun openNextConfirm(pin: String) {
        activity?.also {
            it.findNavController(R.id.nav_base_host_fragment).safeNavigate(
                R.id.action_shortPinConfirmFragment_to_PinEnterPswFragment,
                bundleOf(
                    "argumentExtraId" to pin.isNotEmpty(),
                    "argumentId" to pin
                )
            )
        }
    }

    override fun savePin(pin: String) {}

    override fun closeScreen() {
        activity?.also {
            it.findNavController(R.id.nav_base_host_fragment).safeNavigate(
                R.id.action_shortPinConfirmFragment_to_profileSetting
            )
        }
    }
}
