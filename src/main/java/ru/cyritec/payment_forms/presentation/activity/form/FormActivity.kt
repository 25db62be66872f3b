/*
 * Hosts a payment form screen: on creation it shows a form fragment and sets callbacks that pass
 * wizard results to the listener registered through setWizardResultCallbackListener. The activity
 * builds its own dependency container on top of the app-wide one and binds itself as
 * ModuleNavigation, so anything resolving that interface from this container reaches this object.
 * When toWizardScreen is called, it assembles input items from the payment, companies, accounts,
 * attachments and document data, then opens the master at a chosen starting item. When the wizard
 * closes, item values not backed by a selection are cleared before the result and error maps go to
 * the listener, which must be set first or the results are dropped.
 */
package ru.cyritec.payment_forms.presentation.activity.form

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActivityNavigator
import androidx.navigation.Navigation
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.data_bank.di.bankModule
import ru.cyritec.data_templates.di.templatesModule
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.input_master.data.items.BankInputItem
import ru.cyritec.input_master.data.items.CurrencyTransactionCodeInputItem
import ru.cyritec.input_master.data.items.DocumentNumberItem
import ru.cyritec.input_master.data.items.IInputItem
import ru.cyritec.input_master.data.items.NdsInputItem
import ru.cyritec.input_master.data.items.PayerAccountInputItem
import ru.cyritec.input_master.data.items.PayerNameInputItem
import ru.cyritec.input_master.data.items.PickerInputItem
import ru.cyritec.input_master.di.commonDocModule
import ru.cyritec.input_master.di.domainCommonDocModule
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.util.addUNKList
import ru.cyritec.input_master.util.getAmount
import ru.cyritec.input_master.util.getPayerName
import ru.cyritec.input_master.util.getRequisiteDocumentNumberItem
import ru.cyritec.input_master.util.toInputItems
import ru.cyritec.input_master.util.updateDocumentsMetadata
import ru.cyritec.input_master.util.updateOneWindow
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.activity.initLightStatusBar
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.di.contractUniqueNumberModule
import ru.cyritec.payment_forms.di.paymentFormsModule
import ru.cyritec.payment_forms.di.presentationModule
import ru.cyritec.payment_forms.di.paymentModule
import ru.cyritec.payment_forms.presentation.activity.base.BaseActivity
import ru.cyritec.payment_forms.presentation.fragments.form.FormFragment
import ru.cyritec.payment_forms.presentation.navigation.ModuleNavigation
import ru.cyritec.payment_forms.presentation.util.addAccountsArray
import ru.cyritec.payment_forms.presentation.util.addAccountsMap
import ru.cyritec.payment_forms.presentation.util.addAttachmentsArray
import ru.cyritec.payment_forms.presentation.util.addCompanyArray
import ru.cyritec.payment_forms.presentation.util.toErrorMap
import ru.cyritec.payment_forms.presentation.util.toResultMap
import ru.cyritec.payment_models.presentation.model.transfer.WizardNavigationModels

class FormActivity : BaseActivity(), ModuleNavigation {

    companion object {
        /**
         * Tag given to showFragment when the form fragment is shown.
         */
        private const val FORM_FRAGMENT_TAG = "FORM_FRAGMENT_TAG"

        /**
         * Public names of launch extras; changing a value changes the extra name that every reader
         * of these keys must match.
         */
        const val ARGUMENT_ACCOUNT = "account"
        const val ARGUMENT_DOCUMENT = "documentInfo"
        const val ARGUMENT_PAYMENT = "payment"
        const val ARGUMENT_TEMPLATE_EDIT_MODE = "templateEditMode"
        const val ARGUMENT_PAYMENT_EDIT_MODE = "paymentEditMode"
        const val ARGUMENT_PAYMENT_CLARIFY = "clarifyFlag"
        const val ARGUMENT_TEMPLATE_ID = "templateId"
        const val ARGUMENT_DOCUMENT_ID = "documentId"
        const val ARGUMENT_SKIP_TEMPLATE_VALIDATION = "skipValidation"
        const val ARGUMENT_PAYMENT_ONE_WINDOW = "oneWindow"
    }

    /**
     * With overriding disallowed here and on every import, a binding defined twice across these
     * modules makes the container fail to build instead of one binding silently replacing another.
     */
    override val di: DI = DI(allowSilentOverride = false) {
        extend(KodeinDI.appDi)

        import(paymentFormsModule, allowOverride = false)
        import(presentationModule, allowOverride = false)
        import(accountModule, allowOverride = false)
        import(bankModule, allowOverride = false)
        import(contractUniqueNumberModule, allowOverride = false)
        import(domainCommonDocModule, allowOverride = false)
        import(commonDocModule, allowOverride = false)
        import(paymentModule, allowOverride = false)
        import(templatesModule, allowOverride = false)

        // Resolving ModuleNavigation from this container yields this activity, so navigation calls
        // made through it arrive at toWizardScreen and toTemplateNameInput below.
        bind<ModuleNavigation>() with singleton { this@FormActivity }
    }

    override val navigationId = R.id.nav_base_host_fragment

    /**
     * Resolved lazily from di; used only to build the error map handed to the listener.
     */
    private val resourceHelper: ResourceHelper by instance()
    /**
     * Stays null until setWizardResultCallbackListener is called; every callback uses a safe call,
     * so results arriving earlier are discarded.
     */
    private var listener: ModuleNavigation.WizardResultCallbackListener? = null

    private fun showFormFragment() {
        // Creates a new FormFragment instance on each call.
        showFragment(FormFragment.getNewInstance(), 0, FORM_FRAGMENT_TAG)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the navigation pop animations replace the pending
        // transition of the closing activity.
        ActivityNavigator.applyPopAnimationsToPendingTransition(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to every fragment currently attached, so fragments see results that
        // were delivered to the activity.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyLightTheme(this)
        this.initLightStatusBar(R.color.white_second)
        showFormFragment()
        this.addDebugButton()
        // Converts the entered items to a result map and forwards it to the listener's
        // getPaymentData.
        onPaymentEntity = { items ->
            listener?.getPaymentData(items.toResultMap())
        }
        onMasterCallback = object : MasterActivity.OnMasterCallback {
            // Template-name close: forwards the name, then reapplies the status bar style set in
            // onCreate.
            override fun onClose(templateName: String) {
                listener?.onTemplateNameResult(templateName)
                initLightStatusBar(this@FormActivity, R.color.white_second)
            }

            override fun onClose() {
                initLightStatusBar(this@FormActivity, R.color.white_second)
            }

            override fun onClose(
                items: ArrayList<IInputItem>,
                docs: HashMap<Long, DocRequisites>,
                properties: PaymentProperties?,
                attachments: List<Attachment>
            ) {
                // Each rule below clears a value that was typed or left over without a matching
                // selection, so the result map carries only chosen values.
                items.forEach { item ->
                    when (item) {
                        is PayerNameInputItem -> {
                            // A payer name typed without a selected company is cleared.
                            if (item.value.isNotEmpty() && item.getSelectedCompany() == null) {
                                item.value = ""
                            }
                        }

                        is PayerAccountInputItem -> {
                            // With no payer name, the account is cleared. Otherwise it is cleared
                            // only when there is a value, the account list is not empty and no
                            // account is selected; with an empty list, a free-typed account is
                            // kept.
                            if (items.getPayerName()?.getInputItemValue().isNullOrEmpty()) {
                                item.value = ""
                            } else if (item.value.isNotEmpty() && !item.isEmptyAccounts() && item.getSelectedAccount().isNullOrEmpty()) {
                                item.value = ""
                            }
                        }

                        is CurrencyTransactionCodeInputItem -> {
                            // A code that was not picked is kept when there are no items to pick
                            // from.
                            if (item.isNotSelected() && !item.isEmptyItems()) {
                                item.value = ""
                            }
                        }

                        is BankInputItem -> {
                            if (item.isNotSelected()) {
                                item.value = ""
                            }
                        }

                        is DocumentNumberItem -> {
                            // The document number depends on the payer, so it is cleared when the
                            // payer name is empty.
                            if (items.getPayerName()?.getInputItemValue().isNullOrEmpty()) {
                                item.value = ""
                            }
                        }

                        is PickerInputItem -> {
                            // Only the picker with this exact id is cleared; every other picker
                            // keeps its value.
                            if (item.inputItemId == "document.createDate" &&
                                items.getPayerName()?.getInputItemValue().isNullOrEmpty()
                            ) {
                                item.value = ""
                            }
                        }

                        is NdsInputItem -> {
                            // The amount is parsed with a comma read as the decimal point, so
                            // "0,00" becomes 0.0 and sets the short amount to "0". An empty or
                            // unparsable amount gives null and clears the NDS amount. Any other
                            // number leaves the item unchanged.
                            val amount =
                                items.getAmount()?.value?.replace(",", ".")?.toDoubleOrNull()
                            if (amount == 0.0) {
                                item.setShortAmount("0")
                            } else if (amount == null) {
                                item.clearAmount()
                            }
                        }
                    }
                }
                // Document requisites from the document-number item take priority; the docs
                // argument is used only when that item or its map is absent.
                val docMap = items.getRequisiteDocumentNumberItem()?.docMap ?: docs
                // Without a payer name item, the listener gets an empty accounts map and a null
                // company.
                listener?.onWizardResult(
                    items.toResultMap(),
                    items.toErrorMap(resourceHelper),
                    properties,
                    attachments,
                    items.getPayerName()?.accountsMap ?: hashMapOf(),
                    docMap,
                    items.getPayerName()?.getSelectedCompany()
                )
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_base_host_fragment)
        // Returns the nav controller's result, which is false when there is nothing to navigate up
        // to.
        return navController.navigateUp()
    }

    override fun setWizardResultCallbackListener(listener: ModuleNavigation.WizardResultCallbackListener) {
        this.listener = listener
    }

    override fun toTemplateNameInput() {
        showMasterForTemplateName()
    }

    override fun toWizardScreen(
        currentInputItemId: String,
        models: WizardNavigationModels,
        properties: PaymentProperties?,
        accounts: List<Account>,
        companies: List<CompanyPay>,
        mapAccounts: HashMap<Long, List<Account>>,
        clarifyFlag: Boolean,
        paymentEditMode: Boolean,
        payment: Payment,
        attachments: List<Attachment>,
        unkList: ArrayList<ContractUniqueNumber>?,
        docMap: HashMap<Long, DocRequisites>?,
        skipTemplateValidation: Boolean,
        oneWindow: Boolean
    ) {
        // Items are built in a fixed order: wizard models first, then companies, payer accounts,
        // recipient accounts (passed with false), the accounts map, attachments, UNK list and
        // document metadata.
        val items: ArrayList<IInputItem> = arrayListOf()
        items.addAll(models.toInputItems(payment))
        items.addCompanyArray(companies)
        items.addAccountsArray(
            accounts.filter { it.isForPaymentPayer }
        )
        items.addAccountsArray(
            accounts.filter { it.isForPaymentRecipient },
            false
        )
        // The company comes from the payer name item; 0 means none. In that case the stored
        // company id is parsed instead: stored "17" gives 17, while null or "abc" gives 0.
        val payerCompanyId = items.getPayerName()?.company?.companyId ?: 0L
        items.addAccountsMap(
            mapAccounts,
            if (payerCompanyId == 0L) {
                CompanyStorage.companyId?.toLongOrNull() ?: 0L
            } else {
                payerCompanyId
            }
        )
        items.addAttachmentsArray(attachments)
        items.addUNKList(unkList ?: arrayListOf())
        items.updateDocumentsMetadata(docMap ?: hashMapOf())
        // If nothing was produced, the master is not opened.
        if (items.isEmpty()) return
        // The requested item is used only if it exists in the list; for an unknown id, the wizard
        // starts at the first item.
        val inputItemId =
            if (items.find { it.inputItemId == currentInputItemId } == null)
                items.first().inputItemId
            else
                currentInputItemId

        items.updateOneWindow(oneWindow)
        showMasterWithProgress(
            inputItemId,
            items,
            properties,
            clarifyFlag,
            paymentEditMode,
            payment,
            unkList ?: arrayListOf(),
            skipTemplateValidation,
            if (oneWindow) {
                // In one-window mode, the company whose id string equals the stored company id is
                // passed. The result is null if none matches, and always null outside that mode.
                companies.find { it.companyId.toString() == CompanyStorage.companyId }
            } else {
                null
            },
            oneWindow
        )
    }

    override fun setupViewModel(): FormActivityViewModel {
        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes.
        return ViewModelProvider(this).get(FormActivityViewModel::class.java)
    }
}
