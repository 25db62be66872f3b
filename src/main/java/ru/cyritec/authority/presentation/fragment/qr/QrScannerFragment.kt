/*
 * Runs a camera barcode scanner, passes each decoded value through a debounce, sorts it with
 * QRAnalyzer and opens a PayControl screen that fits its type. Scanned text goes from the scanner
 * listener to the UI thread, then into scanDebounceValue, and from there to detectDestination. The
 * view model's isBlockScan flag is shared state: an accepted scan sets it, and onErrorScan and
 * onResume clear it. The camera permission is requested in initData and again through
 * updateFragment, and a denial shows a dialog that links to the app settings.
 */
package ru.cyritec.authority.presentation.fragment.qr

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.FragmentQrScanerBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.authority.presentation.fragment.auth.MainSignFragment
import ru.cyritec.authority.presentation.viewmodel.qr.QrScannerViewModel
import ru.cyritec.authority.presentation.viewmodel.qr.QrScannerViewModel.Companion.SCANNER_DELAY
import ru.cyritec.authority.presentation.viewmodel.qr.QrScannerViewModel.Companion.SCANNER_FORMATS
import ru.cyritec.authority.presentation.viewmodel.qr.QrScannerViewModel.Companion.SCANNER_MIN_LENGTH_QR
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.DebounceValue
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol_extensions.data.QRType
import ru.cyritec.paycontrol_extensions.domain.QRAnalyzer

class QrScannerFragment : BaseVmFragment<QrScannerViewModel>() {

    companion object {
        /**
         * The cast is unchecked, so it throws ClassCastException when fr is not a
         * MainSignFragment.
         */
        fun newInstance(fr: Fragment): QrScannerFragment {
            val newFragment = QrScannerFragment()
            newFragment.parentFragment = fr as MainSignFragment
            return newFragment
        }
    }


    /**
     * Assigned in onCreateView; initData and the toolbar callback depend on that having run first.
     */
    private lateinit var binding: FragmentQrScanerBinding

    /**
     * Resolved from the di container declared below.
     */
    private val qrScannerViewModel: QrScannerViewModel by instance()

    internal var parentFragment: MainSignFragment? = null

    /**
     * A null scan is passed on as an empty string, so it goes through the same length check in
     * detectDestination as any other value.
     */
    private val scanDebounceValue: DebounceValue = DebounceValue(SCANNER_DELAY) { value ->
        detectDestination(value ?: "")
    }

    /**
     * Holds the permission dialog while it is shown; its dismiss listener sets this back to null.
     */
    private var permissionDialog: Dialog? = null

    /**
     * Extends the app-wide container and adds authPageModule, which qrScannerViewModel is resolved
     * from.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(authPageModule)
    }

    override val layoutId: Int = R.layout.fragment_qr_scaner

    override fun initViewModel() {
        viewModel = qrScannerViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQrScanerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        // A value set by newInstance is kept; otherwise the real parent is looked up, which throws
        // if there is none and gives null if it is not a MainSignFragment.
        parentFragment = parentFragment ?: requireParentFragment() as? MainSignFragment
        initCamera()

        // The margin change runs later from the view's message queue, and the host must be an
        // AuthActivity or the cast throws.
        binding.toolbar.post {
            val marginLayoutParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.topMargin = (requireActivity() as AuthActivity).topInset
            binding.toolbar.layoutParams = marginLayoutParams
        }

        binding.csvMain.run {
            setSupportBarCodeFormats(SCANNER_FORMATS)
            setOnScanCodeListener { qrData ->
                activity?.runOnUiThread {
                    scanDebounceValue.setValue(qrData)
                }
            }
            init(viewLifecycleOwner)
        }
    }

    private fun detectDestination(
        text: String
    ) {
        //проверка для запрета множественной обработки сканов которые происходят очень быстро
        val isScanBlockedValue = viewModel.isBlockScan
        // A scan is handled only while unblocked and at least SCANNER_MIN_LENGTH_QR long; for
        // example, a second scan that arrives while a PayControl screen is opening is ignored.
        if (!isScanBlockedValue && text.length >= SCANNER_MIN_LENGTH_QR) {
            // The flag is set before routing and stays set after a successful hand-off until
            // onResume or onErrorScan clears it.
            viewModel.isBlockScan = true
            val qrClass = QRAnalyzer
            when (qrClass.analyze(text)) {
                QRType.PCUser_MKBB -> {
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.NZ.scannerUser)
                    val newQr = qrClass.mkbbQRToPC(text)
                    // When the conversion returns null, the code treats the code as invalid, the
                    // same as an unknown type.
                    if(newQr == null) {
                        AnalyticsUtil.errorAction(AnalyticsEvents.Screens.NZ.scannerUser, Exception("Qr is not correct"))
                        onErrorScan()
                    }else {
                        AnalyticsUtil.endAction(AnalyticsEvents.Screens.NZ.scannerUser)
                        goToOtp(newQr)
                    }
                }
                QRType.PCLogin -> {
                    // The keys screen is started without a launcher, so no result comes back here.
                    goToKeys(text)
                    AnalyticsUtil.sendAction(AnalyticsEvents.Screens.NZ.scannerLogin)
                }

                else -> onErrorScan()
            }
        }
    }

    private fun onErrorScan() {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.NZ.scannerError)
        Toast.makeText(activity, ru.cyritec.paycontrol.R.string.set_pin_qr_not_ok, Toast.LENGTH_SHORT).show()
        // Unblocks scanning so the next code can be tried.
        viewModel.isBlockScan = false
    }

    private fun goToKeys(qrCode: String) {
        val intent = PayControlActivity.getKeysIntent(requireContext())
        intent.putExtra(
            "subscribes_param_mode",
            2
        )
        intent.putExtra("param_qr_code", qrCode)
        startActivity(intent)
    }

    private fun goToOtp(qrCode: String) {
        val intent = PayControlActivity.getOtpIntent(requireContext())
            .apply {
                putExtra("from_unauthorized", true)
                putExtra("otp_param_mode", 1)
                putExtra("param_qr_code", qrCode)
            }
        // Uses the launcher so the outcome reaches the result handler below.
        payControlLauncher.launch(intent)
    }

    private fun initCamera() {
        // Only a denial is handled here; when the permission is granted, nothing more happens in
        // this callback.
        withPermission(arrayOf(Manifest.permission.CAMERA)) { result ->
            if (!result) {
                showErrorPermission()
            }
        }
    }

    private fun showErrorPermission() {
        permissionDialog = MessageDialog.showBaseMessage(
            context = context,
            title = R.string.dialog_add_file_warning_title,
            message = R.string.pay_control_camera_request_permission_error,
            buttonCancel = android.R.string.ok,
            buttonOk = R.string.setting,
            listenerOk = DialogInterface.OnClickListener { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A package URI opens this app's own details page in system settings.
                intent.data = Uri.fromParts("package", activity?.packageName, null)
                startActivity(intent)
            },
            dismissListener = DialogInterface.OnDismissListener { permissionDialog = null }
        )
    }

    override fun onResume() {
        super.onResume()
        // Returning to this screen, for example back from PayControl, enables scanning again.
        viewModel.isBlockScan = false
    }

    /**
     * Registered as a property initializer, so it happens during construction, before the fragment
     * is created, as the Activity Result API requires.
     */
    private val payControlLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                // Only OK results that carry from_unauthorized set to true are examined; a missing
                // unauthorized_result reads as -1, and every value but 3 is ignored.
                if (it.data?.getBooleanExtra("from_unauthorized", false) == true) {
                    val result = it.data?.getIntExtra("unauthorized_result", -1)
                    when (result) {
                        3 -> {
                            parentFragment?.paycontrolResult = 3
                            // The parent gets the result first, and openSigns runs 200 ms later.
                            delayAction(200) {
                                parentFragment?.openSigns()
                            }
                        }
                    }
                }
            }
        }

    /**
     * Runs the permission request again for a caller outside this fragment.
     */
    fun updateFragment(){
        initCamera()
    }
}
