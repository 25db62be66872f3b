/*
 * Shows the registration landing screen. It shows the register button when the view model reports
 * at least one suitable account, and a no-accounts message otherwise. The button opens the
 * registration form through an activity-result contract and passes on the host activity's
 * "notRegisteredCompanies" extra. A true result marks the host activity RESULT_OK and closes it.
 * The toolbar's top margin is copied from the host's topInset after layout.
 */
package ru.cyritec.sbp.presentation.registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.mobile.kit.ui.activity.initStatusBarGradient
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.FragmentRegisterLandingBinding
import ru.cyritec.sbp.di.sbpRegisterModule
import ru.cyritec.sbp.presentation.product.ProductSbpActivity

class RegisterLandingFragment : Fragment(R.layout.fragment_register_landing), DIAware {

    /**
     * Child container that adds sbpRegisterModule on top of the app graph; viewModel below is
     * resolved from it.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(sbpRegisterModule)
    }

    private val binding: FragmentRegisterLandingBinding by viewBinding(
        FragmentRegisterLandingBinding::bind
    )

    private val viewModel: RegisterLandingViewModel by instance()

    /**
     * Registered while the fragment is constructed, because registerForActivityResult must be
     * called before the fragment reaches the started state.
     */
    private val registerSbpContract = registerForActivityResult(
        RegisterFormActivityContract()
    ) { isRegistered ->
        onRegisterResult(isRegistered)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initStatusBarGradient(
            requireActivity(),
            true,
            android.R.color.transparent,
            R.color.white,
            false
        )

        // Применяем insets к toolbar после того как activity установил их
        binding.toolbar.post { applyToolbarInset() }

        // Actions and the observer are wired before init, and LiveData hands the observer the
        // latest value even if it was set earlier.
        initActions()
        observeViewModel()

        // Runs on every view creation, so after a rotation the account check is done again against
        // the surviving view model.
        viewModel.init()
    }

    private fun initActions() {
        binding.toolbar.setNavigationOnClickListener { onNavigationClick() }

        binding.btnRegister.setDebouncedClickListener {
            registerSbpContract.launch(
                Intent(requireContext(), RegisterFormActivity::class.java).apply {
                    // Forwards the host intent's list unchanged; if the host has no such extra,
                    // null is stored under the key.
                    putStringArrayListExtra(
                        "notRegisteredCompanies",
                        requireActivity().intent.getStringArrayListExtra("notRegisteredCompanies")
                    )
                }
            )
        }
    }

    private fun observeViewModel() {
        viewModel.accountsCheck.observe(viewLifecycleOwner) { hasAccounts ->
            updateButtonVisibility(hasAccounts)
        }
    }

    private fun applyToolbarInset() {
        val toolbar = binding.toolbar
        val layoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        val productActivity = requireActivity() as? ProductSbpActivity
        // If the host is not ProductSbpActivity, the margin falls back to 0.
        layoutParams.topMargin = productActivity?.topInset ?: 0
        toolbar.layoutParams = layoutParams
    }

    private fun onNavigationClick() {
        requireActivity().finish()
    }

    /**
     * The two views are kept mutually exclusive: true shows the button and hides the message,
     * false does the reverse.
     */
    private fun updateButtonVisibility(hasAccounts: Boolean) {
        binding.btnRegister.isVisible = hasAccounts
        binding.tvNoAccounts.isGone = hasAccounts
    }

    private fun onRegisterResult(isRegistered: Boolean) {
        // A false result leaves the landing screen open, so the user can start the form again.
        if (isRegistered) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }
}
