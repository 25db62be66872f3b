/*
 * Runs a PIN entry screen that checks a key's PIN and passes it to one of several view-model
 * operations, chosen by a mode read from the fragment arguments. initData copies the arguments
 * into the view model and adjusts the labels for the mode. initListeners wires the input field,
 * the confirm button and the view model's result stream, which navigates onward or finishes the
 * activity on success. When the key's PIN is stored for biometry, the keyboard is hidden and a
 * delayed runnable opens a biometric prompt; its cipher decrypts the stored PIN, which then goes
 * through the same doAction path as typed input, and any prompt failure brings the keyboard back.
 * Keyboard height is tracked by a global layout listener added in onResume and removed in onPause
 * and onDestroyView.
 */
package ru.cyritec.paycontrol.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import javax.crypto.Cipher
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.CryptographyManager
import ru.cyritec.base.data.storage.data.CipherTextWrapper
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.OnKeyboardHeightListener
import ru.cyritec.base.util.keyboardHeightListener
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.biometric.util.BiometricListenerImpl
import ru.cyritec.biometric.util.BiometricUtil
import ru.cyritec.biometric.util.biometricAuth
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.TextChanger
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.show
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.FragmentOtpBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.presentation.viewmodel.PinCheckViewModel
import ru.cyritec.paycontrol_extensions.domain.KeystoreManager

/**
 * Implements OnKeyboardHeightListener so that the listener built in setGlobalLayoutListener can
 * report heights to onKeyboardHeightChanged.
 */
class PinCheckFragment : BaseVmFragment<PinCheckViewModel>(),
	OnKeyboardHeightListener {

	// The view models are bound per Fragment (WeakContextScope)
	override val diContext: DIContext<*> = diContext<Fragment>(this)

	/**
	 * A child container that extends the app-wide one with payControlPageModule, so both sets of
	 * bindings resolve the instance() delegates below.
	 */
	override val di: DI = DI {
		extend(KodeinDI.appDi)
		import(payControlPageModule, false)
	}
	private val keystoreManager: KeystoreManager by instance()
	private val pinCheckViewModel: PinCheckViewModel by instance()
	private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
	/**
	 * Kept in a field so onDestroyView can remove this exact runnable from the handler; otherwise
	 * the prompt could open after the view is gone.
	 */
	private val openBiometricRunnable = Runnable { openBiometric() }
	private var openBiometricHandler: Handler? = null
	private lateinit var binding: FragmentOtpBinding
	/**
	 * Read from the arguments in initData and handed back unchanged in returnPinForTransaction.
	 */
	private var transactionMode: Int = 0
	private val cryptographyManager: CryptographyManager = CryptographyManager()
	override val layoutId: Int = R.layout.fragment_otp

	/**
	 * doAction maps each MODE_VALUE_* constant, passed under PARAM_MODE, to one operation.
	 */
	companion object {
		const val PARAM_MODE = "pin_check_param_mode"
		const val MODE_VALUE_PASSWORD_CHANGE = 1
		const val MODE_VALUE_LOGIN_ACTIVATE = 2
		const val MODE_VALUE_SUBS_TRANSACTION = 3
		const val MODE_VALUE_KEY_DELETE = 4
		const val MODE_VALUE_REFUSE_TO_SIGN = 5
		const val MODE_VALUE_GET_PIN_FOR_TRANSACTION = 6
		/**
		 * The confirm button is enabled only once the input reaches this length.
		 */
		const val PASSWORD_MIN_LEN: Int = 6
		const val PARAM_TRANSACTIONS_IDS = "pin_check_param_transactions_ids"
		/**
		 * Delay in milliseconds before the biometric prompt is opened.
		 */
		private const val OPEN_BIOMETRIC_DELAY = 700L
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {
		binding = FragmentOtpBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun initViewModel() {
		viewModel = pinCheckViewModel
	}

	override fun initListeners() {
		super.initListeners()

		// Reads viewModel.keyId, so it relies on setParams having already stored the key id.
		viewModel.setIsBiometryPin(keystoreManager.isBiometryPin(viewModel.keyId))
		if (viewModel.isBiometryPin) {
			binding.llKeyboardClip.isVisible = false
			// The handler is kept so that the pending runnable can be cancelled later.
			openBiometricHandler = Handler().apply {
				postDelayed(openBiometricRunnable, OPEN_BIOMETRIC_DELAY)
			}
		}
		binding.btnActivate.setDebouncedClickListener {
			doAction(getInputPin())
		}

		binding.edtCode.addTextChangedListener(object : TextChanger() {
			override fun afterTextChanged(editable: Editable?) {
				val text = editable?.toString() ?: ""

				// For example, "12345" (5 chars) leaves the button disabled and its shadow hidden,
				// while "123456" enables both.
				val enabled = text.length >= PASSWORD_MIN_LEN
				binding.btnActivate?.isEnabled = enabled
				binding.btnActivateShadow?.isVisible = enabled
			}
		})

		// Observed with viewLifecycleOwner, so results stop arriving once the view is destroyed.
		viewModel.result.observe(viewLifecycleOwner, Observer {
			when (it) {
				PinCheckViewModel.Result.CHECK_PASSWORD_SUCCESS ->
					activity?.findNavController(R.id.nav_base_host_fragment)?.safeNavigate(
							R.id.action_pinCheckFragment_to_setPINFragment, bundleOf(
							"param_key_id" to viewModel.keyId,
							"param_key_name" to viewModel.keyName,
							"param_pin" to viewModel.pin,
							"set_pin_param_mode" to SetPINFragment.MODE_VALUE_PASSWORD_CHANGE
					))
				PinCheckViewModel.Result.KEY_DELETE_SUCCESS ->
					activity?.findNavController(R.id.nav_base_host_fragment)?.safeNavigate(
							R.id.action_pinCheckFragment_to_subscribesFragment, bundleOf(
							"subscribes_param_result" to SubscribesFragment.RESULT_VALUE_KEY_DELETED
					))
				PinCheckViewModel.Result.LOGIN_SUCCESS -> activity?.finish()
				PinCheckViewModel.Result.SIGN_SUCCESS ->
					activity?.findNavController(R.id.nav_base_host_fragment)?.safeNavigate(
							R.id.action_pinCheckFragment_to_transactionsListFragment, bundleOf(
							"transactions_list_param_result" to if (viewModel.transactions.size > 1) 1 else 2,
							"param_key_id" to viewModel.keyId,
							"param_key_name" to viewModel.keyName
					))
				PinCheckViewModel.Result.REFUSE_TO_SIGN_SUCCESS ->
					activity?.findNavController(R.id.nav_base_host_fragment)?.safeNavigate(
							R.id.action_pinCheckFragment_to_transactionsListFragment, bundleOf(
							"transactions_list_param_result" to if (viewModel.transactions.size <= 1) 4 else 3,
							"param_key_id" to viewModel.keyId,
							"param_key_name" to viewModel.keyName
					))
				else -> Unit
			}
		})
		// Focus goes to the field only when the PIN will be typed; for biometry keys,
		// cancelBiometryCheck sets focus later.
		if (!viewModel.isBiometryPin) {
			binding.edtCode.requestFocus()
		}
	}

	override fun initData() {
		// Missing arguments default to 0, which matches no branch of the when below, so the
		// layout's labels stay as they are.
		val mode: Int = arguments?.getInt(PARAM_MODE) ?: 0
		val keyId = arguments?.getString("param_key_id") ?: ""
		val keyName = arguments?.getString("param_key_name") ?: ""
		val keyType = arguments?.getString("param_qr_code") ?: ""
		val transactionsIds: ArrayList<String> =
				arguments?.getStringArrayList(PARAM_TRANSACTIONS_IDS) ?: ArrayList()
		val currentTransactionPosition: Int =
				arguments?.getInt("transaction_param_current_position") ?: 0
		transactionMode = arguments?.getInt("transaction_param_mode") ?: 0

		viewModel.setBaseModel(mode)
		viewModel.setParams(keyId, keyName, keyType, transactionsIds, currentTransactionPosition)

		when (mode) {
			MODE_VALUE_PASSWORD_CHANGE -> {
				binding.txtToolbar.isVisible = false
				binding.txtSubTitle.isInvisible = true
				binding.btnActivate.setText(R.string.check_pin_next)
			}
			MODE_VALUE_SUBS_TRANSACTION, MODE_VALUE_LOGIN_ACTIVATE, MODE_VALUE_REFUSE_TO_SIGN, MODE_VALUE_GET_PIN_FOR_TRANSACTION -> {
				binding.txtToolbar.setText(R.string.check_pin_root_title)
				binding.txtSubTitle.isInvisible = true
				binding.btnActivate.setText(R.string.check_pin_next)
			}
			MODE_VALUE_KEY_DELETE -> {
				binding.txtToolbar.isVisible = false
				binding.txtSubTitle.isInvisible = true
				binding.btnActivate.setText(R.string.key_info_menu_remove)
			}
		}

		// The key name is wrapped in guillemets when present; otherwise an empty string fills the
		// placeholder.
		binding.txtTitle.text = getString(R.string.check_pin_title,
				if (keyName.isNotEmpty()) "«$keyName»" else "")
		// The password variation masks the typed characters.
		binding.edtCode.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
		// For biometry keys the content is hidden until the prompt either succeeds or falls back.
		if (keystoreManager.isBiometryPin(keyId)) binding.contentGroup.isVisible = false
	}

	/**
	 * Fallback to manual entry: shows the title and the keyboard area, then focuses the field and
	 * opens the keyboard once the animation ends.
	 */
	private fun cancelBiometryCheck() {
		binding.txtTitle.isVisible = true
		binding.llKeyboardClip.show(onAnimationEnd = {
			binding.edtCode.requestFocus()
			KeyboardUtils.showKeyboard(binding.edtCode)
		})
	}

	private fun openBiometric() {
		// With no stored cipher text for this key, the method returns without prompting.
		val pcCipherWrapper =
				cryptographyManager.getPCCipherTextWrapper(viewModel.keyId) ?: return
		var cipher: Cipher? = null
		// Exceptions from cipher initialization are only printed; the null cipher that remains
		// triggers the fallback below.
		try {
			cipher = cryptographyManager.getInitializedPCCipherForDecryption(
					viewModel.keyId, pcCipherWrapper.initializationVector
			)
		} catch (e: Exception) {
			e.printStackTrace()
		}

		if (cipher == null) {
			cancelBiometryCheck()
			return
		}
		// The initialized cipher is handed to the prompt, and on success the authenticated cipher
		// comes back inside the result.
		biometricAuth(true, cipher, listener = object : BiometricListenerImpl() {
			override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
				cancelBiometryCheck()
			}

			// A single unrecognized attempt also switches to manual entry.
			override fun onAuthenticationFailed() {
				cancelBiometryCheck()
			}

			override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
				decryptPinFromStorage(result, pcCipherWrapper)
			}
		})
	}

	private fun decryptPinFromStorage(
			result: BiometricPrompt.AuthenticationResult, cipherTextWrapper: CipherTextWrapper
	) {
		// If the result carries no crypto object, nothing happens and the screen stays as it is.
		val cipher = result.cryptoObject?.cipher ?: return
		val pin = cryptographyManager.decryptData(
				cipherTextWrapper.cipherText, cipher
		)
		doAction(pin)
	}

	private fun doAction(pin: String) {
		// Dispatches on the mode held by the view model; a value outside the six modes does
		// nothing.
		when (viewModel.model.value) {
			MODE_VALUE_SUBS_TRANSACTION -> viewModel.signTransactions(pin)
			MODE_VALUE_PASSWORD_CHANGE -> viewModel.doCheckPassword(pin)
			MODE_VALUE_LOGIN_ACTIVATE -> viewModel.doLogin(pin)
			MODE_VALUE_KEY_DELETE -> viewModel.doDeleteKey(pin)
			MODE_VALUE_REFUSE_TO_SIGN -> viewModel.doRefuseToSign(pin)
			MODE_VALUE_GET_PIN_FOR_TRANSACTION -> returnPinForTransaction(pin)
		}
	}

	/**
	 * Performs no check here and returns the PIN in navigation arguments, together with the key,
	 * the transaction position, transactionMode and the transaction IDs.
	 */
	private fun returnPinForTransaction(pin: String) {
		activity?.findNavController(R.id.nav_base_host_fragment)?.safeNavigate(
				R.id.action_pinCheckFragment_to_transactionFragment, bundleOf(
				"param_key_id" to viewModel.keyId,
				"param_key_name" to viewModel.keyName,
				"transaction_param_current_position" to viewModel.transactionPosition,
				"transaction_param_pin" to pin,
				"transaction_param_mode" to transactionMode,
				PinCheckFragment.PARAM_TRANSACTIONS_IDS to viewModel.transactions
		))
	}

	override fun onResume() {
		super.onResume()
		// Added on every resume and removed in onPause, so at most one registration exists at a
		// time.
		binding.rootView.also {
			setGlobalLayoutListener(it)
		}
		KeyboardUtils.showKeyboard(binding.edtCode)
	}

	override fun onPause() {
		super.onPause()
		activity?.also { KeyboardUtils.closeKeyboard(it) }
		binding.rootView.apply {
			viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
		}
	}

	/**
	 * A null text becomes an empty string.
	 */
	private fun getInputPin(): String = (binding.edtCode.text?.toString() ?: "")

	private fun setGlobalLayoutListener(view: View) {
		if (layoutListener == null)
			// Created only once and reused on later resumes, so the same instance can be removed
			// by reference.
			this@PinCheckFragment.layoutListener = view.keyboardHeightListener(this)

		view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cancels a prompt that is still pending if the view is destroyed within the delay.
		openBiometricHandler?.removeCallbacks(openBiometricRunnable)
		BiometricUtil.clear()
		binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
	}

	override fun changeStatus(status: Status) {
		super.changeStatus(status)
		// The progress overlay is visible only while the status is LOADING.
		binding.rlOtpProgress.isVisible = status == Status.LOADING
		if (status == Status.ERROR) {
			val error = viewModel.messageError.value
			// Only a non-empty String error opens the dialog; any other value is ignored.
			if (error is String && error.isNotEmpty())
				ErrorDialog.showErrorDialog(context, error)
		}
	}

	override fun onKeyboardHeightChanged(height: Int) {
		binding.llKeyboardClip.run {
			// Sets the bottom margin to the keyboard height so the keyboard area sits just above
			// the keyboard; for example, 800 gives a bottom margin of 800.
			DisplayUtils.setMargin(this, 0, 0, 0, height)
			show()
		}
	}
}
