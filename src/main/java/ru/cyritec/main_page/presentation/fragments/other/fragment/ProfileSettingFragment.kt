/*
 * Runs the profile settings screen. It lets the user turn biometric login on and off, opens the
 * PIN change, password change and subscription screens, and reacts to results passed back through
 * the fragment arguments. The biometric checkbox listener sends a check to a cipher-backed
 * biometric prompt and an uncheck to a confirmation dialog. Code that changes the checkbox itself
 * sets its tag to a non-null value first, so the listener skips that change. initData reads
 * "argumentExtraId" once: an Int 4 shows the password-changed message, and a Boolean true saves
 * the new PIN through the view model, whose CLOSE status then shows the PIN-changed message.
 */
package ru.cyritec.main_page.presentation.fragments.other.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import javax.crypto.Cipher
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.authority.util.SensorState
import ru.cyritec.authority.util.isSensorStateAt
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.CryptographyManager
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.biometric.util.BiometricListenerImpl
import ru.cyritec.biometric.util.BiometricUtil
import ru.cyritec.biometric.util.biometricAuth
import ru.cyritec.biometric.util.openBiometricSettingsDialog
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.FragmentProfileSettingBinding
import ru.cyritec.main_page.di.companyPageModule
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.ProfileSettingViewModel
import ru.cyritec.mobile.kit.ui.activity.initStatusBar
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol_extensions.data.storage.KeyNotificationStorage

class ProfileSettingFragment : BaseVmFragment<ProfileSettingViewModel>() {
    /**
     * Resolved lazily from this fragment's own DI graph and handed to the base class in
     * initViewModel.
     */
    private val profileSettingViewModel: ProfileSettingViewModel by instance()

    /**
     * Built on first access; it extends the app graph with companyPageModule, so the view model's
     * dependencies can come from either.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(companyPageModule)
    }

    override val layoutId: Int = R.layout.fragment_profile_setting

    private lateinit var binding: FragmentProfileSettingBinding
    private val prefs: Prefs by KodeinDI.appDi.instance()

    private var pinNew: String? = null

    /**
     * Assigned in openBiometric before the prompt starts, so encryptAndStoreServerToken, reached
     * only from the success callback, finds it initialized.
     */
    private lateinit var cryptographyManager: CryptographyManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfileSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Encrypts authState with the cipher that the successful authentication unlocked and stores
     * the result. If the result carries no cipher, nothing is stored and the biometric flag is
     * left unchanged.
     */
    private fun encryptAndStoreServerToken(authResult: BiometricPrompt.AuthenticationResult) {
        authResult.cryptoObject?.cipher?.let { cipher ->
            val encryptedData = cryptographyManager.encryptData(KeystoreManagerAuthorise.authState, cipher)
            cryptographyManager.saveBiometricCipherTextWrapper(encryptedData)
            prefs.putShouldUseBiometric(true)
        }
    }

    private fun openBiometric() {
        // The prompt runs only when the sensor is in neither the NO_FINGERPRINTS nor the
        // NOT_BLOCKED state; in either of those states the settings dialog opens instead.
        if (
            !(isSensorStateAt(SensorState.NO_FINGERPRINTS, requireContext()) ||
                isSensorStateAt(SensorState.NOT_BLOCKED, requireContext()))
        ) {
            cryptographyManager = CryptographyManager()
            val cipher: Cipher =
                try {
                    cryptographyManager.getInitializedBiometricCipherForEncryption()
                } catch (e: KeyPermanentlyInvalidatedException) {
                    CryptographyManager().deleteBiometricKey()
                    openBiometric()
                    return
                }
            biometricAuth(
                withCrypto = true,
                cipher,
                listener = object : BiometricListenerImpl() {
                    // An error or a failed attempt unchecks the box with the tag set, so the
                    // listener does not react and the stored flag stays as it was.
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        binding.chbTouch.tag = true
                        binding.chbTouch.isChecked = false
                        binding.chbTouch.tag = null
                    }

                    override fun onAuthenticationFailed() {
                        binding.chbTouch.tag = true
                        binding.chbTouch.isChecked = false
                        binding.chbTouch.tag = null
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        // The token is stored before the box is checked; setting the tag keeps the
                        // listener from starting the prompt a second time.
                        encryptAndStoreServerToken(result)
                        binding.chbTouch.tag = true
                        binding.chbTouch.isChecked = true
                        binding.chbTouch.tag = null
                    }
                }
            )
        } else {
            openBiometricSettingsDialog()
        }
    }

    override fun initViewModel() {
        viewModel = profileSettingViewModel
    }

    override fun changeStatus(status: Status) {
        binding.rlProgress.visibility = if (status == Status.LOADING) View.VISIBLE else View.GONE
        // The view model emits CLOSE after savePin, so it is treated here as a finished PIN
        // change.
        if (status == Status.CLOSE) {
            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Profile.pinChanged)
            binding.bmMessage.showSuccessMessage(R.string.other_pin_changed)
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // A non-null tag marks a programmatic change that the listener must ignore
        binding.chbTouch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && prefs.isDemo) {
                MessageDialog.showMessage(
                    context = requireContext(),
                    message = R.string.other_currency_demo_warning,
                    buttonText = R.string.ok
                )
                binding.chbTouch.isChecked = false
            } else if (isChecked || prefs.isDemo.not()) {
                if (binding.chbTouch.tag == null) {
                    if (isChecked) {
                        // With no biometrics enrolled, the user is offered the system settings
                        // instead of the prompt.
                        if (BiometricUtil.checkBiometricErrorNoneEnrolled()) {
                            showTouchSetting()
                        } else {
                            openBiometric()
                        }
                    } else {
                        // Unchecking does not clear the flag by itself; showTouchDialog decides
                        // it.
                        showTouchDialog()
                    }
                }
            }
        }
        binding.txtChangeCode.setDebouncedClickListener {
            binding.bmMessage.visibility = View.GONE
            if (prefs.isDemo) {
                MessageDialog.showMessage(
                    context = requireContext(),
                    message = R.string.other_currency_demo_warning,
                    buttonText = R.string.ok
                )
            } else {
                AnalyticsUtil.sendAction(action = AnalyticsEvents.Screens.Profile.editPin)
                activity?.apply {
                    findNavController(R.id.nav_base_host_fragment)
                        .safeNavigate(
                            R.id.action_profileSettingFragment_to_ShortPinEnterFragment,
                            bundleOf("argumentExtraId" to true)
                        )
                }
            }
        }

        binding.txtChangePsw.setDebouncedClickListener {
            AnalyticsUtil.sendAction(action = AnalyticsEvents.Screens.Profile.editPass)
            binding.bmMessage.visibility = View.GONE
            activity?.apply {
                findNavController(R.id.nav_base_host_fragment)
                    .safeNavigate(
                        R.id.action_profileSettingFragment_to_ChangePswFragment
                    )
            }
        }
        binding.txtMobileSubs.setClickListener {
           startActivity(PayControlActivity.getSubscribesIntent(requireContext()))
        }
    }

    override fun initData() {
        // Each result is handled once: the key is removed so that running initData again does not
        // repeat the message or the save.
        arguments?.get("argumentExtraId")?.let {
            if (it is Int && it == 4) {
                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Profile.passChanged)
                binding.bmMessage.showSuccessMessage(R.string.change_psw_done)
                arguments?.remove("argumentExtraId")
            } else if (it is Boolean && it) {
                pinNew = arguments?.getString("argumentId")
                // With no "argumentId", the return leaves initData at once. This skips the
                // checkbox setup below and leaves the key in the arguments.
                viewModel.savePin(pinNew ?: return)
                arguments?.remove("argumentExtraId")
            }
        }

        // The box is checked only when the stored flag is set and biometrics are still enrolled.
        // If enrollment is removed, the box shows unchecked even though the flag stays true.
        binding.chbTouch.visibility = if (BiometricUtil.isExitsBiometric()) View.VISIBLE else View.GONE
        binding.chbTouch.isChecked =
            prefs.shouldUseBioMetric && !BiometricUtil.checkBiometricErrorNoneEnrolled()
    }

    /**
     * The dialog cannot be dismissed, so the user has to choose. Confirming clears the flag.
     * Cancelling re-checks the box with the tag set and writes the flag back to true.
     */
    private fun showTouchDialog(): Dialog? =
        MessageDialog.showBaseMessage(activity, R.style.SimpleQuestionDialog,
            R.string.other_dialog_title,
            R.string.other_profile_setting_touch_id_disable,
            positiveText = R.string.other_profile_setting_reset,
            negativeText = R.string.cancel,
            positiveListener = { di, _ ->
                prefs.putShouldUseBiometric(false)
                di.cancel()
            },
            negativeListener = { di, _ ->
                val temp = binding.chbTouch
                temp.tag = true
                temp.isChecked = true
                temp.tag = null
                prefs.putShouldUseBiometric(true)
                di.cancel()
            },
            cancelable = false
        )

    /**
     * Both buttons uncheck the box with the tag set, because biometrics are not yet enrolled. Only
     * the positive button opens the system security settings.
     */
    private fun showTouchSetting(): Dialog? =
        MessageDialog.showBaseMessage(activity, R.style.SimpleQuestionDialog,
            R.string.other_dialog_title,
            R.string.setting_biom_content,
            positiveText = R.string.setting,
            negativeText = R.string.cancel,
            positiveListener = { di, _ ->
                startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                val temp = binding.chbTouch
                temp.tag = true
                temp.isChecked = false
                temp.tag = null
                di.cancel()
            },
            negativeListener = { di, _ ->
                val temp = binding.chbTouch
                temp.tag = true
                temp.isChecked = false
                temp.tag = null
                di.cancel()
            }
        )

    /**
     * Runs on every return to the screen, so the subscription badge shows the current stored
     * count.
     */
    override fun onResume() {
        super.onResume()
        activity?.initStatusBar(false, R.color.bg_title_root, R.color.white_second)
        binding.txtMobileSubs.setBadgeCount(KeyNotificationStorage.getBadgeCount())
    }
}
