package ru.cyritec.payment_forms.presentation.fragments.form

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.viewmodel.base.parseExceptionMessage
import ru.cyritec.base.util.PaymentUtil
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.ValidationError
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_forms.presentation.base.BaseViewModel
import ru.cyritec.payment_models.presentation.builder.item.PaymentFormNewItemBuilder
import ru.cyritec.payment_models.presentation.builder.item.addAttachment
import ru.cyritec.payment_models.presentation.builder.item.getItemValueById
import ru.cyritec.payment_models.presentation.builder.item.payerNameItem
import ru.cyritec.payment_models.presentation.builder.item.purposeItem
import ru.cyritec.payment_models.presentation.builder.item.recipientBankItem
import ru.cyritec.payment_models.presentation.builder.item.getSwitchItemById
import ru.cyritec.payment_models.presentation.model.ButtonItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableType
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNCheckItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateINNItem
import ru.cyritec.payment_models.presentation.util.changeBeneficiaryPrivateVisibleItems
import ru.cyritec.payment_models.presentation.util.changeBeneficiaryPurposeEditable
import ru.cyritec.payment_models.presentation.util.changeCurrencyControlUNKDependentVisibleItems
import ru.cyritec.payment_models.presentation.util.changeVisibleItem
import ru.cyritec.payment_models.presentation.util.replaceTitleItem
import ru.cyritec.payment_models.presentation.util.setNdsPurposeLegal
import ru.cyritec.payment_models.presentation.util.updateConfidentAddressVisibleItems
import ru.cyritec.payment_models.presentation.util.updatePayerINNVisibleItems

class FormViewModel : BaseViewModel() {

    private var insideBank: Boolean? = null
    private var isPayerResident = false
    private lateinit var newItemBuilder: PaymentFormNewItemBuilder
    private var openDetails = false
    private var openPayer = false
    private var openRecipient = false
    private lateinit var payment: Payment
    var properties: PaymentProperties? = null



    var companyId = 0L

    private val attachments = ArrayList<Attachment>()
    private val companies = mutableListOf<CompanyPay>()


    private var companyName: String? = null


    var fullItemsList = ArrayList<DiffUtilItem>()


    private val insideBankTabInit = MutableLiveData<Boolean>()


    private val isLoading = MutableLiveData<Boolean>()


    private var templateId = 0L

    private var companyAndKPP = Pair("", "")


    /**
     * Отобразить ошибку
     */
    private fun showError(e: Throwable) {
        val errorMessage = e.parseExceptionMessage()
        showError(errorMessage)
    }

    /**
     * Отобразить ошибку
     */
    private fun showErrors(messages: List<String>) {
        showError(messages.joinToString("\n"))
    }

    /**
     * Сворачивает все разворачиваемые блоки экрана
     */
    private fun setShortPaymentSate() {
        // Collapsing happens only in full input mode. Otherwise the open flags and titles stay as
        // they are.
        if (isFullInput()) {
            openPayer = false
            openRecipient = false
            openDetails = false
            fullItemsList.filterIsInstance<TitleExpandableItem>().forEach {
                replaceTitleItem(it, false)
            }
        }
    }

    /**
     * Устанавливает идентификатор компании
     * @param id идентификатор компании
     */
    private fun setCompanyId(id: Long) {
        // Zero means no company selected, so nothing changes and no document id is loaded.
        if (id == 0L) {
            return
        }
        // An id not among the loaded companies keeps the previous company, but loadDocId still
        // runs.
        companies.firstOrNull { it.companyId == id }?.let {
            val changed = companyId != it.companyId
            companyId = it.companyId
            companyName = it.shortName
            isPayerResident = it.isResident
            // The limit flag visibility is updated only when the company actually changes.
            if (changed) {
                fullItemsList.changeVisibleItem("details.currencyControl.limitFlag", isPayerResident)
            }
        }
        loadDocId()
    }

    /**
     * postValue can be called from any thread. Observers get only the latest value, later, on the
     * main thread.
     */
    internal fun setLoading(loading: Boolean) = isLoading.postValue(loading)

    /**
     * Обновление присоединенных файлов в списке
     * @param newAttachments новый список
     * @return флаг их изменения
     */
    private fun updateAttachments(newAttachments: List<Attachment>): Boolean {
        // Computed before the list is cleared: true when the count differs or any localId differs
        // at the same position, so reordering alone also counts as a change.
        val changed = !(attachments.size == newAttachments.size &&
                attachments.indices.all { attachments[it].localId == newAttachments[it].localId })
        fullItemsList.removeAll { it is FileItem }
        attachments.clear()
        attachments.addAll(newAttachments)
        val attachItem = fullItemsList.filterIsInstance<ButtonItem>().firstOrNull()
        // The attach button switches to its follow-up state as soon as at least one file is
        // attached.
        attachItem?.nextFiles = attachments.isNotEmpty()
        for (attachment in attachments) {
            fullItemsList.addAttachment(
                attachment,
                withLayout = Pair(false, newAttachments.indexOf(attachment) < newAttachments.size - 1)
            )
        }
        return changed
    }

    private fun updateFullItems(
        paymentItemExt: LinkedHashMap<String, String>,
        paymentProperties: PaymentProperties? = null,
        nextStep: Boolean = false
    ) {

        paymentProperties?.let { properties = it }
        val insideBankInit = insideBank == true
        val currentCompanyName = paymentItemExt["payer.company.name"]
        val currentKpp = paymentItemExt["payer.company.kpp"]
        // Without a company name the KPP is blanked, so it is never shown without a name.
        if (currentCompanyName.isNullOrEmpty()) {
            paymentItemExt["payer.company.kpp"] = ""
        }
        // The first call, with nothing remembered, only records the pair. Later, a new company
        // name with an unchanged KPP means the KPP came from the previous company, so it is
        // cleared.
        if (companyAndKPP.first.isEmpty() && companyAndKPP.second.isEmpty()) {
            companyAndKPP = Pair(currentCompanyName ?: "", currentKpp ?: "")
        } else if (currentCompanyName != companyAndKPP.first && currentKpp == companyAndKPP.second) {
            paymentItemExt["payer.company.kpp"] = ""
        }
        // Records the values as received, before any clearing above.
        companyAndKPP = Pair(currentCompanyName ?: "", currentKpp ?: "")
        newItemBuilder.rebuildItems(payment, paymentItemExt, fullItemsList)

        val switchItem = fullItemsList.getSwitchItemById(
            "details.beneficiaryPrivate"
        )
        fullItemsList.changeBeneficiaryPrivateVisibleItems(
            switchItem?.select ?: false, // По умолчанию false
            fullItemsList.getItemValueById("details.beneficiaryPrivate.type")
        )
        fullItemsList.changeBeneficiaryPurposeEditable(!(paymentProperties?.isBeneficiaryRequired ?: false))
        fullItemsList.getPayerNameItem()?.let { payerName ->
            if (payerName.inn.isNullOrEmpty()) {
                payerName.inn = paymentItemExt["payer.company.inn"] ?: ""
            }
        }
        fullItemsList.updatePayerINNVisibleItems()
        fullItemsList.changeCurrencyControlUNKDependentVisibleItems()
        fullItemsList.changeVisibleItem(
            "details.currencyControl.expectDate",
            PaymentUtil.isShowExpectDate(fullItemsList.getItemValueById("details.currencyControl.kvvo"))
        )


        val showRecipientINN =
            fullItemsList.any { it is RecipientINNCheckItem && it.value !in listOf("none", "disable") }

        fullItemsList.changeVisibleItem(
            "recipient.check",
            showRecipientINN
        )

        val valueRecipientBank = fullItemsList.getItemValueById("recipient.bank.name")
        val visibility =
            !insideBankInit || !valueRecipientBank.isBlank()
        fullItemsList.changeVisibleItem("recipient.bank.name", visibility)

        if (payment == Payment.INDIVIDUAL){
            fullItemsList.changeVisibleItem("recipient.bank.name", !insideBankInit)
            fullItemsList.changeVisibleItem("recipient.individual.inn", !insideBankInit)
            fullItemsList.changeVisibleItem("recipient.individual.address", !insideBankInit)
        }

        fullItemsList.filterIsInstance<RecipientINNItem>().firstOrNull()?.let {
            // A missing key yields the text "null" through toString, not an empty string.
            it.status = paymentItemExt["recipient.check"].toString()
            it.loadedData = paymentItemExt["recipient.check.load"].toString()
        }

        fullItemsList.filterIsInstance<RequisiteBeneficiaryPrivateINNItem>().firstOrNull()?.let {
            it.status = paymentItemExt["beneficiaryPrivate.check"].toString()
            it.loadedData = paymentItemExt["beneficiaryPrivate.check.load"].toString()
        }

        if (payment == Payment.PAYMENT_BUDGET) {
            fullItemsList.updateConfidentAddressVisibleItems()
        }

        // A template on the next step collapses all blocks, except in edit mode and for transfers
        // between accounts.
        if (templateId > 0 && nextStep) {
            if (!isEditTemplateMode()) {
                if (payment != Payment.BETWEEN_ACCOUNTS) {
                    setShortPaymentSate()
                }
            }
        }
        if (nextStep) {
            if (payment == Payment.BETWEEN_ACCOUNTS) {
                val addressItem = fullItemsList.getRecipientBankItem()
                addressItem?.show = !(insideBank ?: true)
            }
        }
        updateUrgent(insideBankTabInit.value == true)

        fullItemsList.getPurposeItem()?.let {
            it.purposePrompt = paymentItemExt["details.purpose.prompt"] ?: ""
        }

        // The purpose item's value is overwritten from details.comment on every rebuild, and is
        // empty when that key is missing.
        fullItemsList.getPurposeItem()?.let {
            it.value = paymentItemExt["details.comment"] ?: ""
        }

    }

    /**
     * Подменяет список элементов формы и перестраивает экран,
     * при необходимости запускает проверку платежа
     */
    private fun updateItemList(
        list: ArrayList<DiffUtilItem>,
        valuesMap: LinkedHashMap<String, String>? = null,
        withCheck: Boolean = false,
        validationErrors: List<ValidationError>? = null
    ) {
        // The list swap and rebuild run on the main dispatcher, because fullItemsList is also read
        // by the UI code.
        viewModelScope.launch(Dispatchers.Main) {
            fullItemsList = list
            fullItemsList.setNdsPurposeLegal(payment)
            fullItemsList.changeBeneficiaryPurposeEditable(!(properties?.isBeneficiaryRequired ?: false))
            rebuildViewList(valuesMap, true)
            // When a check is requested, passed validation errors are not shown.
            if (withCheck) {
                createPayment(false, true)
            } else if (!validationErrors.isNullOrEmpty()) {
                onPaymentValidationErrors(validationErrors, false)
            }
        }
    }

    /**
     * Заменить строку заголовка расскрываемого списка
     * @param item строка заголовка
     * @param isOpen флаг необходимости развернуть
     */
    private fun replaceTitleItem(
        item: TitleExpandableItem,
        isOpen: Boolean
    ) {
        // For a payer this holds the payer name. For a recipient it holds the individual's full
        // name or the company name, depending on the payment type.
        val payerName = when (item.type) {
            is TitleExpandableType.Payer -> {
                val item = fullItemsList.getPayerNameItem()
                item?.name ?: ""
            }

            is TitleExpandableType.Recipient -> {
                val currentPaymentFilds = when (payment) {
                    Payment.INDIVIDUAL -> "recipient.individual.fullname"
                    else -> "recipient.company.name"
                }
                fullItemsList.getItemValueById(currentPaymentFilds)
            }

            else -> ""
        }

        val payerBill = when (item.type) {
            is TitleExpandableType.Payer -> {
                val paymentNumber = fullItemsList.getItemValueById("payer.account")
                paymentNumber.toMaskedAccount()
            }

            is TitleExpandableType.Recipient -> {
                val paymentNumber = fullItemsList.getItemValueById("recipient.account")
                paymentNumber.toMaskedAccount()
            }

            else -> ""
        }

        val newTitle = newItemBuilder.rebuildTitle(item, isOpen, payerName, payerBill)
        if (item.type == TitleExpandableType.Recipient) {
            // The rebuilt title does not carry safety here, so it is copied from the replaced
            // item.
            newTitle.safety = item.safety
        }

        fullItemsList.replaceTitleItem(newTitle)
    }

}
