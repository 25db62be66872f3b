/*
 * Runs a camera code scanner, debounces each scanned value and sorts it with QRAnalyzer. A valid
 * code leads to the payment form activity, the OTP screen or the key-selection screen, and any
 * other code shows an error dialog. All paths share viewModel.isBlockScan: each navigation and
 * dialog sets it to drop further scans, and dialog dismissal or onResume clears it. A payment goes
 * from the view model callback to a saved document file, then to the form activity, whose true
 * result finishes the host activity with arg_result. The binding must be inflated in onCreateView
 * before initScanner or changeStatus touch it.
 */
package ru.cyritec.paycontrol.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.navigation.findNavController

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.analytics.domain.AnalyticsEvents.Screens
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.DebounceValue
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base.KodeinDI
import ru.cyritec.core.feature.app.extension.statusBarHeight
import ru.cyritec.mobile.kit.ui.activity.initDarkStatusBar
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.FragmentQrScanerOldBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.viewmodel.QrScannerOldViewModel
import ru.cyritec.paycontrol_extensions.data.QRType
import ru.cyritec.paycontrol_extensions.domain.QRAnalyzer

class QrScannerOldFragment : BaseVmFragment<QrScannerOldViewModel>() {

    companion object {
        /**
         * Bundle key for the payment object sent to the form activity; the saved document's file
         * path goes alongside it under "argumentId".
         */
        private const val ARGUMENT_PAYMENT = "payment"
    }

    /**
     * This reuses the app-wide bindings and adds the page module that supplies the view model.
     */
    // The view models are bound per Fragment (WeakContextScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    override val di = DI {
        extend(KodeinDI.appDi)
        import(payControlPageModule)
    }

    override val layoutId: Int = R.layout.fragment_qr_scaner_old

    /**
     * Resolved lazily from the page-level di container and handed to the base class in
     * initViewModel.
     */
    private val qrScannerOldViewModel: QrScannerOldViewModel by instance()

    private lateinit var binding: FragmentQrScanerOldBinding

    /**
     * Kept only while the permission dialog is shown; its dismiss listener sets it back to null.
     */
    private var permissionDialog: Dialog? = null

    /**
     * Feeds each scan through a delay of SCANNER_DELAY; a null value becomes an empty string,
     * which then fails the minimum-length check in detectDestination and is ignored.
     */
    private val scanDebounceValue = DebounceValue(QrScannerOldViewModel.SCANNER_DELAY) {
        detectDestination(it ?: "")
    }

    /**
     * Only an explicit true result ends the flow; false or null leaves the user on the scanner,
     * and onResume then unblocks scanning.
     */
    private val makePaymentLauncher = registerForActivityResult(FormActivityContract()) {
        if (it == true) {
            activity?.setResult(Activity.RESULT_OK, Intent().putExtra("arg_result", true))
            activity?.finish()
        }
    }

    /**
     * Drops the value while blocked or when it is shorter than SCANNER_MIN_LENGTH_QR. In QR-pay
     * mode only QrPay codes are accepted, while the general mode also accepts the PCUser_MKBB and
     * PCLogin types.
     */
    private fun detectDestination(value: String) {
        if (viewModel.isBlockScan || value.length < QrScannerOldViewModel.SCANNER_MIN_LENGTH_QR) {
            return
        }

        when {
            isQrPay() -> {
                when (QRAnalyzer.analyze(value)) {
                    QRType.QrPay -> {
                        // Without authorization even a valid pay code is reported as a scan error,
                        // and in the isAcp state a dialog replaces the payment.
                        if (viewModel.isNoAuth()) onErrorScan()
                        else {
                            if (viewModel.isAcp()) showAkceptatCreateDialog()
                            else openQrPay(value)
                        }
                    }
                    else -> onErrorScan()
                }
            }
            else -> {
                when (QRAnalyzer.analyze(value)) {
                    QRType.QrPay -> {
                        if (viewModel.isNoAuth()) onErrorScan()
                        else {
                            if (viewModel.isAcp()) showAkceptatCreateDialog()
                            else openQrPay(value)
                        }
                    }
                    QRType.PCUser_MKBB -> {
                        // The start, error and end actions bracket the user-code conversion so
                        // analytics sees whether mkbbQRToPC produced a user.
                        AnalyticsUtil.startAction(Screens.ScanQR.scannerUser)
                        val user = QRAnalyzer.mkbbQRToPC(value)
                        if (user == null) {
                            AnalyticsUtil.errorAction(Screens.ScanQR.scannerUser, Exception("QR user = null"))
                            onErrorScan()
                            // Leaves detectDestination so that no navigation happens after the
                            // error dialog.
                            return
                        }
                        AnalyticsUtil.endAction(Screens.ScanQR.scannerUser)
                        goToOtp(user)
                    }
                    QRType.PCLogin -> {
                        AnalyticsUtil.sendAction(Screens.ScanQR.scannerLogin)
                        goToKeys(value)
                    }
                    else -> onErrorScan()
                }
            }
        }
    }

    private fun goToKeys(paramQrCode: String) {
        // Blocks scanning before navigating so that debounced scans arriving during the transition
        // do not start a second navigation.
        viewModel.isBlockScan = true
        activity?.findNavController(R.id.nav_base_host_fragment)?.safeNavigate(
            R.id.action_navigation_qr_scanner_to_subscribesFragment,
            bundleOf(
                "param_qr_code" to paramQrCode,
                "subscribes_param_mode" to SubscribesFragment.MODE_VALUE_SELECT_KEY
            )
        )
    }

    private fun goToOtp(user: String) {
        viewModel.isBlockScan = true
        activity?.findNavController(R.id.nav_base_host_fragment)?.safeNavigate(
            R.id.action_navigation_qr_scanner_to_OTPFragment,
            bundleOf(
                "otp_param_mode" to OTPFragment.MODE_VALUE_OTP,
                "param_qr_code" to user
            )
        )
    }

    private fun initCamera() {
        // Only the denied case is handled here; scanner setup itself happens in initScanner.
        withPermission(arrayOf(Manifest.permission.CAMERA)) {
            if (!it) {
                showErrorPermission()
            }
        }
    }

    private fun initScanner() {
        with(binding.csvMain) {
            setSupportBarCodeFormats(QrScannerOldViewModel.SCANNER_FORMATS)
            setOnScanCodeListener {
                // Moves the scanned value onto the UI thread before debouncing, because the
                // resulting dialogs and navigation touch views.
                activity?.runOnUiThread { scanDebounceValue.setValue(it) }
            }
            // Passing viewLifecycleOwner ties the scanner to this fragment's view lifecycle rather
            // than the fragment's.
            init(viewLifecycleOwner)
        }

        with(binding.toolbar) {
            // Увеличить на высоту статус бара
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = statusBarHeight
            }.also {
                // Assigning layoutParams back makes the view apply the changed top margin.
                layoutParams = it
            }

            setNavigationOnClickListener { activity?.onBackPressed() }
        }
    }

    /**
     * Reads the "nav" int extra of the host activity's intent; when the extras are missing the
     * result is null, which never matches, so the general mode is used.
     */
    private fun isQrPay(): Boolean = activity?.intent?.extras?.getInt("nav") == PayControlActivity.NAVIGATION_QR_PAY_VALUE

    private fun onErrorScan() {
        AnalyticsUtil.sendAction(Screens.ScanQR.errorQR)
        // Stays blocked while the error dialog is open; dismissing it re-enables scanning.
        viewModel.isBlockScan = true

        showErrorDialog(
            R.string.dialog_error_title_base,
            R.string.set_pin_qr_not_ok,
            onDismissListener = DialogInterface.OnDismissListener {
                viewModel.isBlockScan = false
            }
        )
    }

    private fun openQrPay(value: String) {
        // Blocks scanning before the request; on failure changeStatus shows a dialog whose
        // dismissal unblocks it.
        viewModel.isBlockScan = true

        // The callback writes the document's toString form to a file and launches the form
        // activity with that file path and the payment.
        viewModel.openQrPay(value) { document, payment ->
            FileUtil.saveDocumentToFile(requireActivity(), document.toString()) { file ->
                makePaymentLauncher.launch(
                    bundleOf(
                        "argumentId" to file.path,
                        ARGUMENT_PAYMENT to payment
                    )
                )
            }
        }
    }

    private fun showAkceptatCreateDialog() {
        viewModel.isBlockScan = true
        showErrorDialog(
            onDismissListener = DialogInterface.OnDismissListener {
                viewModel.isBlockScan = false
            },
            message = R.string.akceptat_create_error
        )
    }

    private fun showErrorPermission() {
        // The Settings button sits in the cancel slot and opens this app's details screen; OK
        // leaves the scanner via back.
        permissionDialog = MessageDialog.showBaseMessage(
            context = context,
            title = R.string.dialog_add_file_warning_title,
            message = R.string.pay_control_camera_request_permission_error,
            buttonCancel = R.string.setting,
            buttonOk = android.R.string.ok,
            dismissListener = DialogInterface.OnDismissListener { permissionDialog = null },
            listenerCancel = { _, _ ->
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also { intent ->
                    intent.data = Uri.fromParts("package", activity?.packageName, null)
                    startActivity(intent)
                }
            },
            listenerOk = { _, _ -> activity?.onBackPressed() },
        )
    }

    override fun initViewModel() {
        viewModel = qrScannerOldViewModel
    }

    /**
     * Shows the progress overlay only for LOADING. For ERROR it reads the exception pair as (code,
     * QR value): 404 shows not-found with the QR value, 403 shows no-access, and 200 or
     * HTTP_ERROR_INVALID_ENCODING shows a message that the server answered but no payment was
     * created.
     */
    override fun changeStatus(status: Status) {
        binding.rlProgress.visibility = if (status == Status.LOADING) View.VISIBLE else View.GONE
        if (status == Status.ERROR) {
            val exception = viewModel.exception
            val dismissListener = DialogInterface.OnDismissListener {
                viewModel.isBlockScan = false
            }
            // Blocks scanning for as long as the error dialog stays open; the shared
            // dismissListener unblocks it.
            viewModel.isBlockScan = true
            val error = exception.first
            val qrCode = exception.second
            when {
                error == 404 -> {
                    showErrorDialog(
                        R.string.dialog_error_title_base,
                        getString(R.string.dialog_error_not_found, qrCode),
                        onDismissListener = dismissListener
                    )
                }
                error == 403 -> {
                    showErrorDialog(
                        R.string.dialog_error_title_base,
                        R.string.dialog_error_not_access,
                        onDismissListener = dismissListener
                    )
                }
                error == 200 || error == QrScannerOldViewModel.HTTP_ERROR_INVALID_ENCODING -> {
                    showErrorDialog(
                        R.string.dialog_error_title_base,
                        getString(R.string.dialog_error_not_create_pay_server_return_ok, qrCode),
                        onDismissListener = dismissListener
                    )
                }
                else -> {
                    showErrorDialog(
                        R.string.dialog_error_title_base,
                        R.string.dialog_error_not_create_pay,
                        onDismissListener = dismissListener
                    )
                }
            }
        }
    }

    override fun initData() {
        initCamera()
        initScanner()
        // Turns on edge-to-edge drawing for the camera view, which is why the toolbar gets the
        // status-bar margin; onDestroyView turns it off again.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        activity?.initDarkStatusBar(R.color.camera_bg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQrScanerOldBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Restores normal window insets before the view is torn down, so other screens of the
        // activity are not left edge-to-edge.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Clears the block on every resume, so scanning works again after returning from the OTP
        // screen, the key screen or the form activity.
        viewModel.isBlockScan = false
    }
}
