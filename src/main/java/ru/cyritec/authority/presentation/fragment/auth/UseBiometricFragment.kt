/*
 * Lets the user turn on biometric sign-in or skip it, then closes the host activity with RESULT_OK
 * and a "navigationId" extra set to AuthActivity.LAUNCH_MAIN. Tapping the button checks the sensor
 * state, builds an encryption cipher with a new CryptographyManager and shows the biometric prompt
 * with it. When authentication succeeds, the unlocked cipher encrypts
 * KeystoreManagerAuthorise.authState, the ciphertext is saved and the shouldUseBiometric
 * preference is set to true. Skipping, or closing the screen, sets that preference to false and
 * returns the same result.
 */
package ru.cyritec.authority.presentation.fragment.auth

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.FragmentUseBiometricBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.authority.presentation.viewmodel.auth.UseBiometricViewModel
import ru.cyritec.authority.util.SensorState
import ru.cyritec.authority.util.isSensorStateAt
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.CryptographyManager
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.biometric.util.BiometricListenerImpl
import ru.cyritec.biometric.util.BiometricUtil
import ru.cyritec.biometric.util.biometricAuth
import ru.cyritec.biometric.util.openBiometricSettingsDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class UseBiometricFragment : BaseVmFragment<UseBiometricViewModel>() {
    /**
     * Extends the app-wide container with authPageModule; the view model and Prefs below are
     * resolved from this container.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(authPageModule)
    }

    override val layoutId: Int = R.layout.fragment_use_biometric
    private val useBiometricViewModel: UseBiometricViewModel by instance()
    private val prefs: Prefs by instance()
    private lateinit var binding: FragmentUseBiometricBinding
    /**
     * Assigned only in openBiometric, before the prompt whose success callback reads it, so
     * encryption always uses the manager that created the cipher.
     */
    private lateinit var cryptographyManager: CryptographyManager

    private fun encryptAndStoreServerToken(authenticationResult: BiometricPrompt.AuthenticationResult) {
        // If the result carries no cipher, nothing is saved, the preference is left unchanged and
        // the screen stays open.
        authenticationResult.cryptoObject?.cipher?.let {
            val encryptedServerTokenWrapper = cryptographyManager.encryptData(
                KeystoreManagerAuthorise.authState,
                it
            )
            cryptographyManager.saveBiometricCipherTextWrapper(
                encryptedServerTokenWrapper
            )
            prefs.putShouldUseBiometric(true)
            openMain()
        }
    }

    private fun openBiometric() {
        // The prompt is shown only when neither sensor state holds; in any other case the user is
        // sent to the biometric settings dialog.
        if (!isSensorStateAt(SensorState.NO_FINGERPRINTS, requireContext()) &&
            !isSensorStateAt(SensorState.NOT_BLOCKED, requireContext())
        ) {
            // A new manager is created on each tap, so every prompt receives a freshly initialised
            // cipher.
            cryptographyManager = CryptographyManager()
            biometricAuth(true,
                cryptographyManager.getInitializedBiometricCipherForEncryption(),
                listener = object : BiometricListenerImpl() {
                    override fun onAuthenticationSucceeded(authenticationResult: BiometricPrompt.AuthenticationResult) {
                        encryptAndStoreServerToken(authenticationResult)
                    }
                }
            )
        } else {
            openBiometricSettingsDialog()
        }
    }

    private fun openMain(){
        activity?.apply {
            // Puts the extra on the activity's own launch intent and returns that intent as the
            // result.
            setResult(Activity.RESULT_OK, intent.putExtra("navigationId", AuthActivity.LAUNCH_MAIN))
            finish()
        }
    }

    private fun openMainWithLater() {
        prefs.putShouldUseBiometric(false)
        openMain()
    }

    /**
     * Closing the screen counts as choosing "later".
     */
    override fun closeScreen() {
        openMainWithLater()
    }

    override fun initData() {
        arguments?.getString("argumentId")?.let { viewModel.setBaseModel(it) }
        // SDK_INT greater than P (28), meaning API 29 or higher, picks the biometric wording;
        // older devices get the fingerprint wording. The same check drives all three labels.
        binding.tvTitle.setText(
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) R.string.biometric_title
            else R.string.biometric_touch_title
        )
        binding.tvDescription.setText(
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) R.string.biometric_description
            else R.string.biometric_description_touch
        )
        binding.btnUseBioMetric.setText(
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) R.string.use_biom_id
            else R.string.use_touch_id
        )

        // With no supported sensor, the screen returns at once without saving a preference.
        if (isSensorStateAt(SensorState.NOT_SUPPORTED, requireContext())) openMain()
    }

    override fun initListeners() {
        super.initListeners()
        binding.btnUseBioMetric.setDebouncedClickListener { openBiometric() }
        binding.tvTuneLater.setDebouncedClickListener { openMainWithLater() }
    }

    override fun initViewModel() {
        viewModel = useBiometricViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding is lateinit and is assigned here; initData and initListeners read it.
        binding = FragmentUseBiometricBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears BiometricUtil once the view is gone.
        BiometricUtil.clear()
    }
}
