/*
 * Declares the navigation contract a payment form uses to open the template-name input and the
 * wizard screen and to get their outcomes back. A caller registers a WizardResultCallbackListener,
 * then navigates, and results arrive through that listener's methods.
 */
package ru.cyritec.payment_forms.presentation.navigation

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.payment_models.presentation.model.transfer.WizardNavigationModels

interface ModuleNavigation {

    interface WizardResultCallbackListener {
        /**
         * Receives the outcome of toTemplateNameInput, and the value may be null.
         */
        fun onTemplateNameResult(value: String?)

        /**
         * Both field maps are keyed by string field ids in insertion order, while the account and
         * requisite maps are keyed by Long.
         */
        fun onWizardResult(
            initialValues: LinkedHashMap<String, String>,
            inputValues: LinkedHashMap<String, String>,
            inputProperty: PaymentProperties?,
            inputAttachments: List<Attachment>,
            inputAccounts: HashMap<Long, List<Account>>,
            inputRequisites: HashMap<Long, DocRequisites>,
            inputCompanyPay: CompanyPay?
        )

        /**
         * May return null, so callers must handle a missing PaymentEntity.
         */
        fun getPaymentData(fieldValues: LinkedHashMap<String, String>): PaymentEntity?
    }

    fun setWizardResultCallbackListener(listener: WizardResultCallbackListener)

    fun toTemplateNameInput()

    /**
     * Only isFnsTax has a default, false, and uniqueNumberList and docRequisitesMap may be null.
     */
    fun toWizardScreen(
        paymentTitle: String,
        wizardResultModel: WizardNavigationModels,
        property: PaymentProperties?,
        paymentAccounts: List<Account>,
        paymentCompanies: List<CompanyPay>,
        paymentAccountsMap: HashMap<Long, List<Account>>,
        isPaymentRecipient: Boolean,
        isBP: Boolean,
        currentPayment: Payment,
        attachmentList: List<Attachment>,
        uniqueNumberList: ArrayList<ContractUniqueNumber>?,
        docRequisitesMap: HashMap<Long, DocRequisites>?,
        isOurAccounts: Boolean,
        isFnsTax: Boolean = false
    )
}
