/*
 * Shows the list of payment kinds and sends a tap on each to the matching screen. Most kinds
 * launch the payment form with a Payment value. Import and FX launch their own activity-result
 * contracts. SBP opens its own screens, and QR scan goes to the listener. Results from those
 * activities become OAction values for the CreateListener given to newInstance. An
 * individual-payment tap goes through the view model, whose LiveData states drive dialogs and
 * navigation. The list of kinds is rebuilt after the view is created, on pause, and on each
 * services_update broadcast received while resumed.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_payment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.base.util.CodeUtil
import ru.cyritec.base.util.OAction
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.doc_creation.R
import ru.cyritec.doc_creation.databinding.FragmentSelectPaymentBinding
import ru.cyritec.doc_creation.di.presentationModule
import ru.cyritec.doc_creation.presentation.fragments.main.DocumentCreationFragment
import ru.cyritec.fx_online.presentation.activity.FxActivityContract
import ru.cyritec.import_pp.ImportPpActivityContract
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectorSheetFragment
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract
import ru.cyritec.sbp.presentation.main.MainSbpActivity
import ru.cyritec.sbp.presentation.payment.PaymentSbpActivity
import ru.cyritec.sbp.presentation.registration.RegisterFormActivity

/**
 * The listener is set only through newInstance; with the bare constructor it stays null, and every
 * launcher callback and openScanQR then do nothing, since they call it with ?.
 */
internal class SelectPaymentFragment(

) : BaseFragment() {
    /**
     * Resolved lazily from this fragment's di on first use, which happens in onViewCreated when
     * state is observed.
     */
    private val viewModel: SelectPaymentViewModel by instance()

    override val layoutId: Int = R.layout.fragment_select_payment

    private lateinit var binding: FragmentSelectPaymentBinding

    /**
     * Built on first use from everything in the app-wide container plus the presentation module,
     * imported without permission to override bindings that already exist.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(presentationModule, false)
    }

    /**
     * Created in onViewCreated; setupButtons writes to it, so it must not run before that point.
     */
    private lateinit var adapter: SelectPaymentAdapter
    private var listener: DocumentCreationFragment.CreateListener? = null

    /**
     * A true result means a document was created and is reported as ADD; false or null reports
     * nothing, since the check compares with true.
     */
    private val makePPLauncher = registerForActivityResult(FormActivityContract(CodeUtil.PAYMENT_CREATED_RESULT_CODE)) {
        if (it == true) {
            listener?.onResult(OAction.ADD)
        }
    }

    /**
     * RESULT_NULL reports nothing; IMPORT_PP_RESULT_NEED_SET_FILTER maps to SET_FILTER_WRONG_IMPORT,
     * and any other code to ADD.
     */
    private val importPPLauncher = registerForActivityResult(ImportPpActivityContract()) {
        if (it != ImportPpActivityContract.RESULT_NULL) {
            listener?.onResult(if (it == CodeUtil.IMPORT_PP_RESULT_NEED_SET_FILTER) OAction.SET_FILTER_WRONG_IMPORT else OAction.ADD)
        }
    }

    /**
     * A true result from the FX activity is reported as ADD; false reports nothing.
     */
    private val fxOnlineLauncher = registerForActivityResult(FxActivityContract()) {
        if (it) {
            listener?.onResult(OAction.ADD)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // Pairs with the registration in onResume, so updates arrive only while resumed; the
        // button list is then rebuilt once more.
        requireContext().unregisterReceiver(broadcastReceiver)
        setupButtons()
    }

    override fun onResume() {
        super.onResume()

        // From API 34 a receiver for a non-system broadcast must say whether it is exported; the
        // broadcast comes from this app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(broadcastReceiver, IntentFilter(ACTION_SERVICES_UPDATE), Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext()
                .registerReceiver(
                    broadcastReceiver,
                    IntentFilter(ACTION_SERVICES_UPDATE)
                )
        }
    }

    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading shows or hides the progress bar by its flag, and OpenIndividualPayment opens the
        // form with the INDIVIDUAL type, the same path the other form kinds take.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SelectPaymentState.Loading -> binding.progress.isVisible = state.state
                is SelectPaymentState.OpenChangeTypePayment -> openDialogChangeIndividualPayment()
                is SelectPaymentState.OpenIndividualPayment -> onSelectType(Payment.INDIVIDUAL)
                is SelectPaymentState.OpenSbpPayment -> openPaymentSbpActivity()
                is SelectPaymentState.ShowMessageNotRegistration -> showDialogNotSbpRegistration()
                is SelectPaymentState.OpenSbpRegistration -> openSbpRegistrationActivity()
                is SelectPaymentState.ShowMessage -> showError(state.message)
            }
        }

        // Individual is not opened directly: the view model decides and answers through one of the
        // states above. Kinds that fall into else do nothing on tap.
        adapter = SelectPaymentAdapter { paymentType ->
            when (paymentType) {
                PaymentType.Individual -> viewModel.onClickIndividualPayment()
                PaymentType.Legal -> onSelectType(Payment.LEGAL_ENTITY)
                PaymentType.Budget -> onSelectType(Payment.PAYMENT_BUDGET)
                PaymentType.BetweenAccounts -> onSelectType(Payment.BETWEEN_ACCOUNTS)
                PaymentType.CurrencyExchange -> onSelectType(Payment.CURRENCY_EXCHANGE)
                PaymentType.CurrencyTransfers -> onSelectType(Payment.CURRENCY_TRANSFERS)
                PaymentType.Zhkh -> onSelectType(Payment.PAYMENT_UTILITIES)
                PaymentType.Payroll -> onSelectType(Payment.PAYROLL)
                PaymentType.Scan -> onSelectType(Payment.SCAN)
                PaymentType.ScanQr -> openScanQR()
                PaymentType.Import -> openImportActivity()
                PaymentType.FX -> onFxOnline()
                PaymentType.SBP -> openSbpActivity()
                else -> {}
            }
        }
        binding.recyclerView.adapter = adapter

        // Fills the list now that the adapter exists.
        setupButtons()
    }

    private fun onFxOnline() {
        fxOnlineLauncher.launch(null)
    }

    private fun onSelectType(payment: Payment) {
        // Passes the kind under the "payment" key to FormActivityContract; the result comes back
        // to makePPLauncher.
        makePPLauncher.launch(bundleOf("payment" to payment))
    }

    /**
     * Offers two ways to pay an individual, by phone through SBP or by requisites; the chosen
     * item, with id PAYMENT_INDIVIDUAL_SBP or PAYMENT_INDIVIDUAL_COMMON, goes back to the view
     * model.
     */
    private fun openDialogChangeIndividualPayment() {
        val sbpItem = SelectionItem(
            id = PAYMENT_INDIVIDUAL_SBP,
            title = getString(R.string.payment_legal_pay_phone),
            iconResId = R.drawable.ic_payment_type_sbp,
        )

        val requisitesItem = SelectionItem(
            id = PAYMENT_INDIVIDUAL_COMMON,
            title = getString(R.string.payment_legal_pay_requisites),
        )

        SelectorSheetFragment.newInstance(
            R.string.payment_legal_pay_method, listOf(sbpItem, requisitesItem),
            onSelected = { item ->
                viewModel.onClickDialogTypePayment(item)
            },
        )
            .show(childFragmentManager, SelectorSheetFragment::class.simpleName)
    }

    private fun openImportActivity() {
        importPPLauncher.launch(null)
    }

    private fun openPaymentSbpActivity() {
        startActivity(Intent(requireContext(),PaymentSbpActivity::class.java))
    }

    private fun openSbpActivity() {
        startActivity(Intent(requireContext(), MainSbpActivity::class.java))
    }

    private fun openSbpRegistrationActivity() {
        // Passes the current company as the only entry of notRegisteredCompanies; the accept
        // button of the registration dialog builds the same intent.
        val intent = Intent(context, RegisterFormActivity::class.java)
        intent.putStringArrayListExtra(
            "notRegisteredCompanies",
            arrayListOf(CompanyStorage.companyId)
        )
        startActivity(intent)
    }

    private fun openScanQR() {
        listener?.openScan()
    }

    /**
     * Any intent it receives, whatever its extras, just rebuilds the button list.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = setupButtons()
    }

    /**
     * Payroll, Zhkh, Scan, CurrencyExchange and CurrencyTransfers are never added here, though the
     * adapter callback handles them. Example: with FX on, a multi-currency company and
     * isSbpRegistration false, eight kinds show.
     */
    private fun setupButtons() {
        val buttons = mutableListOf(
            PaymentType.Legal,
            PaymentType.Individual,
            PaymentType.Budget,

            PaymentType.BetweenAccounts,
        )

        buttons.add(PaymentType.ScanQr)
        buttons.add(PaymentType.Import)

        // FX needs both the feature flag and a company that is not single-currency.
        if (FeatureUtil.isFx && !CompanyStorage.isSingleCurrency) {
            buttons.add(PaymentType.FX)
        }

        // The SBP entry is shown only while isSbpRegistration is false.
        if (!FeatureUtil.isSbpRegistration) {
            buttons.add(PaymentType.SBP)
        }

        // Sorting by ordinal makes the on-screen order follow the declaration order of
        // PaymentType, not the order of the adds above.
        adapter.setItems(buttons.sortedBy { it.ordinal })
    }

    /**
     * Accept opens registration for the current company; Cancel just cancels the dialog.
     */
    private fun showDialogNotSbpRegistration() {
        MessageDialog.showBaseMessage(
            requireContext(),
            title = requireContext().getString(R.string.warning),
            message = requireContext().getString(R.string.sbp_registration_required),
            positiveText = requireContext().getString(R.string.sbp_registration_accept),
            negativeText = requireContext().getString(R.string.cancel_short),
            positiveListener = { _, _ ->
                val intent = Intent(context, RegisterFormActivity::class.java)
                intent.putStringArrayListExtra(
                    "notRegisteredCompanies",
                    arrayListOf(CompanyStorage.companyId)
                )
                startActivity(intent)
            },
            negativeListener = { dialog, _ -> dialog.cancel() }
        )
    }

    /**
     * Shows the view model's text under a generic error title; the OK listener is empty.
     */
    private fun showError(message: String) {
        MessageDialog.showMessage(
            context = requireContext(),
            title = getString(R.string.dialog_error_title_base),
            message = message,
            listenerOk = { _, _ -> },
        )
    }

    companion object {
        /**
         * Ids of the two items in the individual-payment sheet; onClickDialogTypePayment gets the
         * item carrying one of them.
         */
        const val PAYMENT_INDIVIDUAL_SBP = "individualSbp"
        const val PAYMENT_INDIVIDUAL_COMMON = "individualCommon"

        /**
         * Action that makes the fragment rebuild its button list while it is resumed.
         */
        const val ACTION_SERVICES_UPDATE = "services_update"

        fun newInstance(listener: DocumentCreationFragment.CreateListener?): SelectPaymentFragment {
            val fragment = SelectPaymentFragment()
            fragment.listener = listener
            return fragment
        }
    }
}
