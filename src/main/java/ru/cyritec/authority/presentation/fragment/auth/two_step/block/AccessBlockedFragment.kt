/*
 * Shows a lockout countdown and returns to the main auth screen when it ends or the user taps
 * close. On view creation it shifts the root layout down by the activity's top inset, observes the
 * view model's blockTime, and starts the timer once with the duration from its arguments. Each
 * posted string fills the subtitle, and the BLOCK_END value leads to the same closeScreen path as
 * the close button.
 */
package ru.cyritec.authority.presentation.fragment.auth.two_step.block

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.FragmentAuthAccessBlockedBinding
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.core.ui.mvvm.BaseFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class AccessBlockedFragment : BaseFragment(R.layout.fragment_auth_access_blocked), DIAware {
    override val di by closestDI()

    companion object {
        const val ARG_LOCKOUT_DURATION = "lockoutDuration"
    }

    private val binding: FragmentAuthAccessBlockedBinding by viewBinding(FragmentAuthAccessBlockedBinding::bind)

    private val viewModel: AccessBlockedViewModel by instance()

    private var dataInitialized = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            // Posted so that topInset is read after the view is attached, not during onViewCreated
            // itself.
            clMain.post {
                val topInset = (requireActivity() as AuthActivity).topInset
                clMain.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    this.topMargin = topInset
                }
            }
            imgClose.setDebouncedClickListener {
                closeScreen()
            }
        }
        observeViewModel()

        // Starts the timer only once: dataInitialized covers view recreation from the back stack,
        // and a non-null blockTime after a restore means the countdown is already running.
        if (!dataInitialized && (savedInstanceState == null || viewModel.blockTime.value == null)) {
            dataInitialized = true
            // A missing argument gives 0, so the screen shows zero time and closes about one
            // second later.
            val blockDuration = arguments?.getInt(ARG_LOCKOUT_DURATION) ?: 0
            viewModel.initData(blockDuration)
        }
    }


    private fun observeViewModel() {
        viewModel.blockTime.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            when (it) {
                AccessBlockedViewModel.BLOCK_END -> closeScreen()
                else -> binding.txtSubTitle.text =
                    getString(R.string.placeholder_login_attempt_excess, it)
            }

        }
    }

    fun closeScreen() {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Hands back the login string it received, or null if it had none.
        findNavController().safeNavigate(
            R.id.action_BlockInfo_back_to_mainAuthFragment,
            bundleOf("login" to arguments?.getString("login"))
        )
    }
}
