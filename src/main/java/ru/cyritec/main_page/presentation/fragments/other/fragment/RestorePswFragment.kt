/*
 * Routes the two exits of the shared restore-code screen through nav_base_host_fragment. An
 * applied code leads to profile settings, and closing leads back to the change-password
 * authorization screen.
 */
package ru.cyritec.main_page.presentation.fragments.other.fragment

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import ru.cyritec.authority.presentation.fragment.psw.RestoreCodeFragment
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.main_page.R

class RestorePswFragment : RestoreCodeFragment() {

    /**
     * argumentExtraId carries the integer 4 here, while the other screens put a Boolean under the
     * same key.
     */
    override fun openApplyCode() {
        activity?.also {
            it.findNavController(R.id.nav_base_host_fragment).safeNavigate(
                R.id.action_restoreFragment_to_profileSetting,
                bundleOf("argumentExtraId" to 4)
            )
        }
    }

    override fun closeScreen() {
        activity?.also {
            it.findNavController(R.id.nav_base_host_fragment).safeNavigate(
                R.id.action_restoreFragment_to_ChangePswAuth
            )
        }
    }
}
