/*
 * Turns the items of a payment form into a PaymentEntity, reading each field by its string id
 * through the item lookup helpers. The short overload reads only the items, the payment kind and
 * the property flags. The long overload calls it first and then, in one apply block, overwrites
 * the document data from DocRequisites and replaces the payer and recipient companies with ones
 * built from a matching Account. Every company KPP passes through transformKPP, so a blank KPP
 * ends as null. The object keeps no state, so calls can run in any order.
 */
package ru.cyritec.payment_forms.presentation.builder.payment

import ru.cyritec.base.components.decodo.toNumberAccount
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.payment.NdsUIUtil
import ru.cyritec.base.util.PaymentUtil
import ru.cyritec.base.util.toBackendFormatAmount
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.entities.AttachmentEntity
import ru.cyritec.base_interfaces.payment.entities.BankEntity
import ru.cyritec.base_interfaces.payment.entities.BeneficiaryEntity
import ru.cyritec.base_interfaces.payment.entities.BeneficiaryPrivateDetailsEntity
import ru.cyritec.base_interfaces.payment.entities.ClientEntity
import ru.cyritec.base_interfaces.payment.entities.CompanyEntity
import ru.cyritec.base_interfaces.payment.entities.ConfidentEntity
import ru.cyritec.base_interfaces.payment.entities.CurrencyControlEntity
import ru.cyritec.base_interfaces.payment.entities.IndividualEntity
import ru.cyritec.base_interfaces.payment.entities.PaymentCurrencyEntity
import ru.cyritec.base_interfaces.payment.entities.PaymentDetailsEntity
import ru.cyritec.base_interfaces.payment.entities.PaymentDocumentEntity
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_models.presentation.builder.item.getItemById
import ru.cyritec.payment_models.presentation.builder.item.getItemValueById
import ru.cyritec.payment_models.presentation.builder.item.getItemValueByIdOrEmptyNull
import ru.cyritec.payment_models.presentation.builder.item.getItemValueByIdOrNull
import ru.cyritec.payment_models.presentation.builder.item.NDSItem
import ru.cyritec.payment_models.presentation.builder.item.payerNameItem
import ru.cyritec.payment_models.presentation.builder.item.recipientAddressItem
import ru.cyritec.payment_models.presentation.builder.item.recipientBankItem
import ru.cyritec.payment_models.presentation.builder.item.recipientINNItem
import ru.cyritec.payment_models.presentation.builder.item.requisiteBeneficiaryPrivateTypeItem
import ru.cyritec.payment_models.presentation.builder.item.requisiteExpectedDurationItem
import ru.cyritec.payment_models.presentation.builder.item.getSelectItemById
import ru.cyritec.payment_models.presentation.builder.item.getSwitchItemById

/**
 * Stateless object: each call of either public overload builds a new PaymentEntity from its
 * arguments alone.
 */
object PaymentBuilder {

    /**
     * Returns null when no account number equals the given one, and the caller then keeps the
     * company it already has. A non-empty name wins over the account name, a missing account name
     * or tin becomes an empty string, and the account's rvc becomes the KPP through prepareKPP.
     */
    private fun getCompanyValues(
        name: String,
        account: String,
        payment: Payment,
        accounts: List<Account>
    ): CompanyEntity? = accounts
        .firstOrNull { it.number == account }
        ?.let { selectedAccount ->
            CompanyEntity(
                name = name.ifEmpty { selectedAccount.name ?: "" },
                inn = selectedAccount.tin ?: "",
                kpp = selectedAccount.rvc
                    .let { kpp ->
                        prepareKPP(account, payment, kpp)
                    },
            )
        }

    /**
     * The currency is looked up from the item's subValue, not its value; the result is null when
     * the item is absent or the lookup yields null.
     */
    private fun getPaymentCurrencyEntity(items: List<DiffUtilItem>): PaymentCurrencyEntity? =
        items.getItemById("19")
            ?.let { item -> CurrencyUtil.getCurrencyByCode(item.subValue) }
            ?.let { currency -> PaymentCurrencyEntity(currency.code, currency.codeText) }

    /**
     * With beneficiary details required, the purpose is built from the beneficiary items instead
     * of the comment item. For example, prefix "P", account "111", name "Ltd" and description
     * "rent" give "P 111 Ltd. rent".
     */
    private fun getPaymentPurpose(
        items: List<DiffUtilItem>,
        properties: PaymentProperties?,
        beneficiaryPrefix: String
    ): String =
        if (properties?.isBeneficiaryRequired == true) {
            val accountNumber = items.getItemValueById("details.beneficiary.account")
            val ownership = items.getItemValueById("details.beneficiary.name")
            val beneficiaryDescription = items.getItemValueById("details.beneficiary.description")
            "$beneficiaryPrefix $accountNumber $ownership" + ". " + beneficiaryDescription
        } else {
            // Without the beneficiary flag, or with null properties, the comment item alone is the
            // purpose.
            items.getItemValueById("details.comment")
        }

    /**
     * The kpp argument only matters for accounts that isIP rejects; for the others the result
     * depends only on whether the payment is commercial. Either way transformKPP turns an empty
     * string into null, so a non-IP account with kpp "" yields null.
     */
    private fun prepareKPP(accountNumber: String, payment: Payment, kpp: String?): String? = kpp
        .let {
            when {
                PaymentUtil.isIP(accountNumber) -> { // for IP on commercial payment it is null, otherwise it is 0
                    if (payment.isCommercially()) null else "0"
                }
                else -> it
            }
        }
        .transformKPP()

    /**
     * Collapses null and empty to null, so a blank KPP is never sent as an empty string.
     */
    private fun String?.transformKPP(): String? = if (this.isNullOrEmpty()) null else this

    /**
     * Builds the entity from the items and then corrects it with data the items lack: the document
     * requisites and the companies tied to the user's own accounts. The steps inside apply run in
     * order, and the final KPP fill depends on the recipient company set just before it.
     */
    fun convertFieldsToPayment(
        items: List<DiffUtilItem>,
        properties: PaymentProperties?,
        docRequisites: DocRequisites?,
        accounts: List<Account>,
        attachments: List<Attachment>,
        payment: Payment,
        isDraft: Boolean,
        isResident: Boolean,
        beneficiaryPrefix: String,
        draftId: String? = null,
        sourceSystem: Int? = null,
    ): PaymentEntity = convertFieldsToPayment(
        items, properties,
        attachments, payment, isDraft, isResident, beneficiaryPrefix, draftId, sourceSystem
    )
        .apply {
            // When requisites are present, their number, date and draft flag replace the ones read
            // from the items, and their draft flag overrides the isDraft argument.
            docRequisites?.let { doc ->
                document.number = doc.number
                document.createDate = doc.createDate
                document.isDraft = doc.isDraft
            }
            // If payer.account matches one of the accounts, the company built from that account
            // replaces the one read from the items; otherwise the item-based company stays.
            items.payerNameItem?.name
                .orEmpty()
                .let { name ->
                    getCompanyValues(
                        name, payer.account, payment, accounts
                    )?.also { company ->
                        payer.company = company
                    }
                }
            // The recipient gets the same treatment, also with the payer name item. So when the
            // recipient account is one of the user's accounts, its company comes from that account
            // and carries the payer name whenever that name is not empty.
            items.payerNameItem?.name
                .orEmpty()
                .let { name ->
                    getCompanyValues(
                        name, recipient.account, payment, accounts
                    )?.also { company ->
                        recipient.company = company
                    }
                }
            // Runs after both overrides: a recipient company still without a KPP takes one from
            // the last account whose tin equals its inn. With two accounts that share the inn, the
            // rvc of the later one in the list wins. An empty rvc still leaves the KPP null.
            recipient.company?.run {
                if (kpp.isNullOrEmpty()) {
                    accounts
                        .findLast { recipientAccount ->
                            recipientAccount.tin == inn
                        }
                        ?.also { account ->
                            recipient.company = copy(kpp = account.rvc.transformKPP())
                        }
                }
            }
        }

    /**
     * Builds the whole entity from the form items, the payment kind and the property flags,
     * without looking at accounts.
     */
    fun convertFieldsToPayment(
        items: List<DiffUtilItem>,
        properties: PaymentProperties?,
        attachments: List<Attachment>,
        payment: Payment,
        isDraft: Boolean,
        isResident: Boolean,
        beneficiaryPrefix: String,
        draftId: String? = null,
        sourceSystem: Int? = null,
    ): PaymentEntity {
        var isBudgetPeriodRequired = properties?.isPaymentBudgetPeriodRequired ?: false
        var isBudgetPeriodReferenceRequired = properties?.isPaymentBudgetCustomCodeRequired ?: false
        // neither flag is set: derive them from the recipient account
        if (!isBudgetPeriodRequired && !isBudgetPeriodReferenceRequired) {
            // Example: a recipient account that isCustomsAccount accepts gives reference = true
            // and period = false, and any other account gives period = true. So whenever this
            // block runs, exactly one flag ends up true.
            isBudgetPeriodReferenceRequired = PaymentUtil.isCustomsAccount(
                account = items.getItemValueById("recipient.account").toNumberAccount()
            )
            isBudgetPeriodRequired = !isBudgetPeriodReferenceRequired
        }
        // Missing properties count as false for both of these flags.
        val isCurrencyControlRequired = properties?.isCurrencyControlRequired ?: false
        val isBeneficiaryRequired = properties?.isBeneficiaryRequired ?: false
        // The type depends on the possibly derived reference flag, so it must be computed after
        // the block above.
        val bdType = payment.getBdType(isBudgetPeriodReferenceRequired)
        val nds = items.NDSItem
        // The declarant text goes into the payer name through buildPayerNameWithDeclarantText and
        // is also sent unchanged as details.declarant.
        val declarantText = items.getItemValueByIdOrNull("details.declarant")
        // Some values are fixed here: payerStatusCode is always null, isCurrencyOvervalue is
        // always false, and each attachment gets fileId 0, while an empty attachment list gives an
        // empty list. The priority item value is parsed with toInt, which throws
        // NumberFormatException on a non-integer. Any comma left in the formatted amount becomes a
        // dot.
        return PaymentEntity(
            document = PaymentDocumentEntity(
                number = items.getItemValueById("document.number"),
                createDate = items.getItemValueById("document.createDate"),
                isDraft = isDraft,
            ),
            payer = ClientEntity(
                company = CompanyEntity(
                    name = PaymentUtil.buildPayerNameWithDeclarantText(
                        payerName = items.payerNameItem?.name ?: "",
                        declarantText,
                    ),
                    inn = items.payerNameItem?.inn ?: "",
                    kpp = prepareKPP(
                        accountNumber = items.getItemValueById("payer.account").toNumberAccount(),
                        payment,
                        kpp = items.getItemValueById("payer.company.kpp"),
                    ),
                    nonResidentCountryAlpha2Code = items.getItemValueByIdOrNull("payer.company.nonResidentCountryAlpha2Code"),
                    nonResidentRegistrationCode = items.getItemValueByIdOrNull("payer.company.nonResidentRegistrationCode"),
                ),
                bank = BankEntity.createPayerBank(),
                account = items.getItemValueById("payer.account").toNumberAccount(),
                individual = null,
            ),
            recipient = ClientEntity(
                company = when (payment) {
                    // Individual recipients carry no company. Their data goes into the individual
                    // block, whose inn falls back to "0" when the INN item is missing or empty.
                    Payment.INDIVIDUAL -> null
                    // For a transfer between accounts, the recipient company mirrors the payer:
                    // the same name, inn and KPP, with the KPP prepared against the payer account,
                    // not the recipient account.
                    Payment.BETWEEN_ACCOUNTS -> CompanyEntity(
                        name = PaymentUtil.buildPayerNameWithDeclarantText(
                            payerName = items.payerNameItem?.name.orEmpty(),
                            declarantText,
                        ),
                        inn = items.payerNameItem?.inn.orEmpty(),
                        kpp = prepareKPP(
                            accountNumber = items.getItemValueById("payer.account").toNumberAccount(),
                            payment,
                            kpp = items.getItemValueById("payer.company.kpp"),
                        ),
                        nonResidentCountryAlpha2Code = items.getItemValueByIdOrNull("payer.company.nonResidentCountryAlpha2Code"),
                        nonResidentRegistrationCode = items.getItemValueByIdOrNull("payer.company.nonResidentRegistrationCode"),
                    )
                    else -> CompanyEntity(
                        name = items.getItemValueById("recipient.company.name"),
                        inn = items.getItemValueByIdOrNull("recipient.company.inn"),
                        kpp = prepareKPP(
                            accountNumber = items.getItemValueById("recipient.account").toNumberAccount(),
                            payment,
                            kpp = items.getItemValueById("recipient.company.kpp"),
                        ),
                    )
                },
                bank = items.recipientBankItem
                    .let { item ->
                        when {
                            // The payer bank is used only for a present, hidden bank item with no
                            // BIK. A missing item takes the else branch and gives a bank with
                            // empty name, BIK and corrAccount.
                            item?.bik.isNullOrEmpty() && item != null && !item.isShow -> {
                                BankEntity.createPayerBank()
                            }
                            else -> {
                                BankEntity(
                                    name = item?.name.orEmpty(),
                                    bik = item?.bik.orEmpty(),
                                    corrAccount = item?.account?.toNumberAccount().orEmpty(),
                                )
                            }
                        }
                    },
                account = items.getItemValueById("recipient.account").toNumberAccount(),
                individual = if (payment == Payment.INDIVIDUAL) IndividualEntity(
                    fullname = items.getItemValueById("recipient.individual.fullname"),
                    inn = items.recipientINNItem?.value
                        .let { inn ->
                            if (inn.isNullOrEmpty()) "0" else inn
                        },
                    kpp = items.getItemValueByIdOrNull("recipient.company.kpp"),
                    address = items.recipientAddressItem?.value.orEmpty(),
                ) else null,
            ),
            details = PaymentDetailsEntity(
                priority = items.getItemById("details.priority")?.value?.toInt(),
                amount = items.getItemValueById("details.amount").toBackendFormatAmount().replace(",", "."),
                ndsAmount = nds?.let { ndsItem ->
                    NdsUIUtil.getNdsBackendAmount(ndsItem.amountHint)
                },
                ndsRate = nds?.percent,
                comment = getPaymentPurpose(items, properties, beneficiaryPrefix),
                expectDate = items.getItemValueByIdOrNull("details.expectDate"),
                currencyControl = when {
                    // Currency control is filled only when the properties require it. An empty unk
                    // or expected-duration value is sent as null rather than as an empty string,
                    // and the contract currency is null when getPaymentCurrencyEntity finds
                    // nothing.
                    isCurrencyControlRequired -> CurrencyControlEntity(
                        kvvo = items.getItemValueById("details.currencyControl.kvvo"),
                        contractCurrency = getPaymentCurrencyEntity(items),
                        amount = items.getItemValueByIdOrNull("details.currencyControl.amount")?.toBackendFormatAmount(),
                        unk = items.getItemValueById("details.currencyControl.unk").ifEmpty { null },
                        expectDate = items.requisiteExpectedDurationItem
                            ?.value
                            ?.let { value ->
                                value.ifEmpty { null }
                            },
                        limitFlag = if (isResident) {
                            // Residents always get a boolean, which defaults to false when the
                            // select item is missing; non-residents get null.
                            items.getSelectItemById("details.currencyControl.limitFlag")?.positiveSelect
                                ?: false
                        } else {
                            null
                        },
                    )
                    else -> null
                },
                beneficiary = when {
                    // The beneficiary entity is sent only under the same flag that makes
                    // getPaymentPurpose build the comment from these items.
                    isBeneficiaryRequired -> BeneficiaryEntity(
                        name = items.getItemValueById("details.beneficiary.name"),
                        account = items.getItemValueById("details.beneficiary.account"),
                        description = items.getItemValueById("details.beneficiary.description")
                    )
                    else -> null
                },
                codeIncomeType = items.getItemValueByIdOrNull("details.codeIncomeType"),
                uipCode = items.getItemValueByIdOrNull("details.uipCode"),
                isUrgent = items.getSwitchItemById("details.isUrgent")?.select,
                uin = items.getItemValueByIdOrNull("details.uin"),
                status = items.getItemValueByIdOrNull("details.status"),
                kbk = items.getItemValueByIdOrNull("details.kbk"),
                oktmo = items.getItemValueByIdOrNull("details.oktmo"),
                reason = items.getItemValueByIdOrNull("details.reason"),
                period = when {
                    // The period is read only when its flag is set, so with derived flags it and
                    // customCode below never both appear. Further down, the confident and
                    // beneficiaryPrivate blocks appear only when their switch item exists and is
                    // on, and the private type falls back to 0.
                    isBudgetPeriodRequired -> items.getItemValueByIdOrNull("details.period")
                    else -> null
                },
                number = items.getItemValueByIdOrNull("details.number"),
                date = items.getItemValueByIdOrNull("details.date"),
                type = bdType,
                customCode = when {
                    // The same "details.period" item feeds customCode here and period above.
                    // The flags decide which field receives it, and both do when both flags are
                    // true.
                    isBudgetPeriodReferenceRequired -> items.getItemValueByIdOrNull("details.period")
                    else -> null
                },
                payerStatusCode = null,
                confident = items.getSwitchItemById("details.confident")
                    ?.takeIf { confident -> confident.select }
                    ?.let { confidentSwitch ->
                        ConfidentEntity(
                            type = items.getItemValueById("details.confident.type"),
                            name = items.getItemValueById("details.confident.name"),
                            address = items.getItemValueById("details.confident.address"),
                            inn = items.getItemValueById("details.confident.inn"),
                            kpp = items.getItemValueById("details.confident.kpp"),
                            proxyNumber = items.getItemValueByIdOrEmptyNull("details.confident.proxyNumber"),
                            proxyDate = items.getItemValueByIdOrEmptyNull("details.confident.proxyDate"),
                            isResident = items.getSelectItemById("details.confident.isResident")?.positiveSelect
                        )
                    },
                beneficiaryPrivate = items.getSwitchItemById("details.beneficiaryPrivate")
                    ?.takeIf { beneficiaryPrivate -> beneficiaryPrivate.select }
                    ?.let { confidentSwitch ->
                        BeneficiaryPrivateDetailsEntity(
                            type = items.requisiteBeneficiaryPrivateTypeItem?.intType
                                ?: 0,
                            name = items.getItemValueByIdOrNull("details.beneficiaryPrivate.name").orEmpty(),
                            inn = items.getItemValueByIdOrNull("details.beneficiaryPrivate.inn"),
                            birthday = items.getItemValueByIdOrNull("details.beneficiaryPrivate.birthday"),
                            reason = items.getItemValueByIdOrNull("details.beneficiaryPrivate.reason").orEmpty()
                        )
                    },
                isResident = isResident,
                declarant = declarantText,
                isCurrencyOvervalue = false,
                sourceSystem = sourceSystem
            ),
            attachments = attachments
                .takeIf { list ->
                    list.isNotEmpty()
                }
                ?.map { attachment ->
                    AttachmentEntity(
                        fileId = 0L,
                        originalName = attachment.originalName,
                        size = attachment.size,
                        data = attachment.data,
                    )
                }
                .orEmpty(),
            draftId = draftId,
        )
    }
}
