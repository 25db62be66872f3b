/*
 * Offers a choice between turning on biometric unlock and skipping it, then sends the fragment's
 * own arguments, with a biometric flag added, to the PIN-setup screen. The issuing mode read from
 * the arguments decides three things: the background styling, which navigation controller and
 * action are used, and how the screen closes. In request mode that means the nested host of a
 * bottom sheet; otherwise it means the activity's main host. The view model is resolved from a
 * lazily built container and stored in the base viewModel property by initViewModel.
 */
package ru.cyritec.paycontrol.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.CryptographyManager
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.biometric.util.BiometricUtil
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.FragmentSecureChoiceBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.entities.IssuingMode
import ru.cyritec.paycontrol.presentation.sheet.KeyIssueSheetFragment
import ru.cyritec.paycontrol.presentation.viewmodel.SecureChoiceViewModel

class SecureChoiceFragment : BaseVmFragment<SecureChoiceViewModel>() {

    private lateinit var binding: FragmentSecureChoiceBinding

    override val layoutId: Int = R.layout.fragment_secure_choice
    /**
     * Lazily extends the app container with the pay-control module, which provides the view model.
     */
    // The view models are bound per Fragment (WeakContextScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)

        import(payControlPageModule)
    }

    /**
     * Resolved from di on first access; initViewModel copies it into viewModel, so the rest of the
     * class reads viewModel rather than this field.
     */
    private val secureChoiceViewModel: SecureChoiceViewModel by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a parcelable under this key, a default IssuingMode is used. initData,
        // toNextScreen and closeScreen all branch on this value.
        viewModel.issuingMode = arguments?.getParcelable("param_issuing_type") ?: IssuingMode()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSecureChoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Biometrics count as available only when an encryption cipher can be initialised. Any
     * exception is printed and treated as unavailable instead of being rethrown.
     */
    private fun isBiometricAvailable(): Boolean {
        val cryptographyManager = CryptographyManager()

        val cipher = try {
            cryptographyManager.getInitializedBiometricCipherForEncryption()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        return cipher != null
    }

    override fun initData() {
        // A missing key id becomes an empty string before it reaches setBaseModel.
        val keyId: String = arguments?.getString("param_key_id") ?: ""

        if (viewModel.issuingMode.isRequestMode()) {
            binding.rootView.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog_fragment)
            binding.rlToolbar.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog_fragment)
        }
        // The check runs twice, each time with a new CryptographyManager, so the button state and
        // the shadow visibility come from separate cipher attempts.
        binding.btnUseBiometric.isEnabled = isBiometricAvailable()
        binding.createShadow.visibility = if (isBiometricAvailable()) View.VISIBLE else View.GONE

        viewModel.setBaseModel(keyId)
    }

    override fun initViewModel() {
        viewModel = secureChoiceViewModel
    }

    override fun initListeners() {
        super.initListeners()

        binding.btnUseBiometric.setDebouncedClickListener {
            // The flag goes into this fragment's arguments bundle, which toNextScreen passes on
            // whole, so the key id and issuing type travel with it; with null arguments nothing is
            // stored.
            arguments?.putBoolean("set_pin_param_biometric", true)

            toNextScreen()
        }
        binding.btnSkip.setDebouncedClickListener {
            arguments?.putBoolean("set_pin_param_biometric", false)

            toNextScreen()
        }

        binding.imgClose.setDebouncedClickListener {
            closeScreen()
        }
    }

    private fun toNextScreen() {
        // In request mode the flow lives inside the bottom sheet's nested nav host
        val navCurr = if (viewModel.issuingMode.isRequestMode()) {
            parentFragment?.findNavController()
        } else {
            activity?.findNavController(R.id.nav_base_host_fragment)
        }

        // When no controller is found, the safe call means no navigation happens.
        navCurr?.safeNavigate(
            if (viewModel.issuingMode.isRequestMode()) {
                R.id.action_secureChoiceFragment_to_setPINFragment_horizontal
            } else {
                R.id.action_secureChoiceFragment_to_setPINFragment
            }, arguments
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BiometricUtil.clear()
    }

    override fun closeScreen() {
        super.closeScreen()

        if (viewModel.issuingMode.isRequestMode()) {
            (parentFragment?.parentFragment as KeyIssueSheetFragment).dismiss()
        } else {
            requireActivity().onBackPressed()
        }
    }
}
