package ru.cyritec.account.presentation.fragment

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.account.R
import ru.cyritec.account.databinding.FragmentAccountActionBinding
import ru.cyritec.account.di.accountPageModule
import ru.cyritec.account.presentation.activity.AccountActivity
import ru.cyritec.account.presentation.viewmodel.AccountActionViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.OAction
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract
import ru.cyritec.sms.presentation.activity.SmsActivityContractor
import ru.cyritec.sms.presentation.fragment.SmsListFragment
import ru.cyritec.statement.presentation.activity.PeriodicStatementActivityContractor

/**
 * The actions tab of the account card: requisites, renaming, payments from the account, a
 * statement, SMS informing, the tariff and closing the account.
 */
internal class AccountActionFragment : BaseVmFragment<AccountActionViewModel>() {

    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(accountPageModule)
    }

    override val layoutId: Int = R.layout.fragment_account_action

    private val binding by viewBinding(FragmentAccountActionBinding::bind)

    private val actionViewModel: AccountActionViewModel by instance()

    private val makePaymentLauncher =
        registerForActivityResult(FormActivityContract(1492)) { AccountActionResultHandler(this, 0).onActivityResult(it) }

    private val smsLauncher =
        registerForActivityResult(SmsActivityContractor()) { AccountActionResultHandler(this, 1).onActivityResult(it) }

    /** Periodic e-mail statements (account action 8, AccountActionsLibrary.PERIODIC_STATEMENT): a new connection. */
    private val statementLauncher =
        registerForActivityResult(PeriodicStatementActivityContractor()) { AccountActionResultHandler(this, 1).onActivityResult(it) }

    private val bill: Bill? get() = arguments?.getParcelable("argumentId")

    private val companyId: String? get() = arguments?.getString("argumentExtraId")

    override fun initViewModel() {
        viewModel = actionViewModel
    }

    override fun initData() {
        val account = bill ?: return
        viewModel.setBaseModel(Pair(account, companyId.orEmpty()))
        // A closed account takes no payments and cannot be closed again.
        listOf(binding.txtCreate, binding.txtTax, binding.txtExchange, binding.txtVed, binding.txtCloseAccount)
            .forEach { it.isVisible = !account.isClosed }
        binding.txtSms.isVisible = !(account.isCard || account.isBlocked || account.isClosed || account.isCorporateCard)
    }

    override fun initListeners() {
        super.initListeners()
        binding.txtAbout.setOnClickListener { (parentFragment as? InfoBaseFragment)?.setInfoCard() }
        binding.txtRenameAccount.setOnClickListener { openRename() }
        binding.txtCreate.setOnClickListener { makePayment(Payment.LEGAL_ENTITY) }
        binding.txtTax.setOnClickListener { makePayment(Payment.PAYMENT_BUDGET) }
        binding.txtExchange.setOnClickListener { makePayment(Payment.CURRENCY_EXCHANGE) }
        binding.txtVed.setOnClickListener { makePayment(Payment.CURRENCY_TRANSFERS) }
        binding.txtPeriod.setOnClickListener { statementLauncher.launch(bundleOf()) }
        binding.txtConditionOver.setOnClickListener { (activity as? AccountActivity)?.openRate() }
        binding.txtConditionDeal.setOnClickListener { (activity as? AccountActivity)?.openRate() }
        binding.txtCloseAccount.setOnClickListener { (activity as? AccountActivity)?.openCloseAccount() }
        binding.txtSms.setOnClickListener {
            smsLauncher.launch(
                bundleOf(
                    SmsListFragment.ARG_DATA to viewModel.smsInfo.value,
                    SmsListFragment.ARG_ACCOUNT_ID to bill?.id,
                    SmsListFragment.ARG_COMPANY_ID to companyId
                )
            )
        }
    }

    private fun makePayment(payment: Payment) {
        makePaymentLauncher.launch(bundleOf("payment" to payment, "account" to bill?.id))
    }

    private fun openRename() {
        val context = context ?: return
        val input = EditText(context).apply { setText(bill?.aliase) }
        AlertDialog.Builder(context)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                (parentFragment as? InfoBaseFragment)?.onRenamed(input.text.toString())
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {
        fun newInstance(model: Bill?, companyId: String?) = AccountActionFragment().apply {
            arguments = bundleOf("argumentId" to model, "argumentExtraId" to companyId)
        }

        /** A payment made from the account reloads its operations. */
        @JvmStatic
        fun onMakePaymentResult(fragment: AccountActionFragment, result: Boolean?) {
            if (result == true) (fragment.parentFragment as? InfoBaseFragment)?.onReloadWithMessage(OAction.ADD)
        }

        /** Back from the SMS settings or the periodic statements, which report their text when they were saved. */
        @JvmStatic
        fun onStatementResult(fragment: AccountActionFragment, result: String?) {
            fragment.viewModel.loadSms()
            if (!result.isNullOrEmpty()) (fragment.parentFragment as? InfoBaseFragment)?.onShowWithMessage(OAction.CHANGE)
        }
    }
}
