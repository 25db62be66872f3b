/*
 * Converts payment documents between three shapes: the operation document model, the payment
 * entity used for editing and saving, and the template entity; it also flattens an operation
 * document into a list of display rows. paymentToDocument maps a payment entity to an operation
 * document. documentToPayment and documentToTemplate go the other way through the same private
 * field mappers, so defaults such as empty strings for missing banks come from one place.
 * objectRequestToList and historyToOpItem produce OpItem rows, whose first argument is the item
 * type. Yes and no labels are read from resources once, when the object is first used.
 */
package ru.cyritec.data_document.mapper

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.R
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.dictionary.BeneficiaryPrivateTypeDictionary
import ru.cyritec.base.data.dictionary.ConfidentTypeDictionary
import ru.cyritec.base.data.dictionary.CountryDictionary
import ru.cyritec.base.ui.payment.NdsUIUtil
import ru.cyritec.base.util.PaymentUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.operations.Attachment
import ru.cyritec.base_interfaces.operations.Bank
import ru.cyritec.base_interfaces.operations.Beneficiary
import ru.cyritec.base_interfaces.operations.BeneficiaryPrivate
import ru.cyritec.base_interfaces.operations.Company
import ru.cyritec.base_interfaces.operations.Confidant
import ru.cyritec.base_interfaces.operations.Confident
import ru.cyritec.base_interfaces.operations.ContractCurrency
import ru.cyritec.base_interfaces.operations.CurrentControl
import ru.cyritec.base_interfaces.operations.Details
import ru.cyritec.base_interfaces.operations.Individual
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.operations.OtherPerson
import ru.cyritec.base_interfaces.operations.Payer
import ru.cyritec.base_interfaces.operations.Recipient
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
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.base_interfaces.print_form.PrintForm
import ru.cyritec.data_bank.data.datasource.remote.BankRemoteDataSourceImpl
import ru.cyritec.data_document.data.entities.Document
import ru.cyritec.data_document.data.entities.HistoryItem
import ru.cyritec.data_document.data.entities.OpItem

/**
 * Singleton converter with its own DI container. Every conversion is a pure function of its
 * arguments apart from the two localized labels and the dictionary and currency lookups.
 */
object DocumentConverter : DIAware {
    /**
     * Extends the application container rather than replacing it, so ResourceHelper resolves from
     * the app bindings.
     */
    override val di: DI = DI { extend(KodeinDI.appDi) }

    /**
     * Resolved lazily on first read, but the two label vals below read it during object
     * initialization, so resolution happens as soon as DocumentConverter is first touched.
     */
    private val resourceHelper by di.instance<ResourceHelper>()
    /**
     * Captured once; a locale change after initialization will not refresh these strings.
     */
    private val DOCUMENT_CONVERTER_YES = resourceHelper.getString(R.string.document_converter_yes)
    private val DOCUMENT_CONVERTER_NO = resourceHelper.getString(R.string.document_converter_no)

    /**
     * A null bank, or a bank with null fields, yields empty strings rather than null, so
     * ClientEntity always receives a BankEntity.
     */
    private fun bankToBankEntity(it: Bank?) = BankEntity(
        it?.name ?: "", it?.bik ?: "", it?.corrAccount ?: ""
    )

    /**
     * Prefers the document's BeneficiaryPrivate and falls back to the Confidant only when the
     * first argument is null. The result is null only when both are null.
     */
    private fun beneficiaryPrivateToBeneficiaryEntity(
        it: BeneficiaryPrivate?, or: Confidant?,
    ): BeneficiaryPrivateDetailsEntity? {
        // Only this branch applies defaults: type 0, and empty name and reason. The inn and
        // birthday values pass through as they are.
        return it?.run {
            BeneficiaryPrivateDetailsEntity(
                type ?: 0, name ?: "", inn, birthday, reason ?: ""
            )
        } ?: or?.run {
            // The Confidant values are passed through with no defaults.
            BeneficiaryPrivateDetailsEntity(
                type, name, inn, birthday, reason
            )
        }
    }

    /**
     * Copies name, account and description directly; null input gives null so the detail is
     * omitted.
     */
    private fun beneficiaryToBeneficiaryEntity(it: Beneficiary?) =
        if (it == null) null else BeneficiaryEntity(
            name = it.name, account = it.account, description = it.description
        )

    /**
     * Turns a private person into a company entity, using fullname as the company name; no
     * non-resident codes are carried over. It is used for recipients that have no company.
     */
    private fun individualToCompanyEntity(it: Individual?) = if (it == null) null else CompanyEntity(
        it.fullname, it.inn, it.kpp
    )

    /**
     * Unlike individualToCompanyEntity, this keeps the non-resident country and registration
     * codes, which documentToTemplate later checks.
     */
    private fun companyToCompanyEntity(it: Company?): CompanyEntity? {
        return if (it == null) {
            null
        } else {
            val kpp = it.kpp
            val nonResidentCountryAlpha2Code = it.nonResidentCountryAlpha2Code
            val nonResidentRegistrationCode = it.nonResidentRegistrationCode

            CompanyEntity(
                it.name, it.inn, kpp,
                nonResidentCountryAlpha2Code = nonResidentCountryAlpha2Code,
                nonResidentRegistrationCode = nonResidentRegistrationCode
            )
        }
    }

    /**
     * The address defaults to an empty string; inn and kpp stay nullable.
     */
    private fun individualToIndividualEntry(it: Individual?) =
        if (it == null) null else IndividualEntity(
            it.fullname, it.inn, it.kpp, it.address ?: ""
        )

    /**
     * Rebuilds the contract currency from the dictionary by ISO code and ignores the incoming
     * name. If the lookup returns null, both iso and name are empty strings instead of the entity
     * being null.
     */
    private fun contractCurrencyToPaymentCurrency(it: ContractCurrency?): PaymentCurrencyEntity {
        val currency = CurrencyUtil.getCurrencyByCode(it?.iso)
        return PaymentCurrencyEntity(
            iso = currency?.code ?: "",
            name = currency?.name ?: ""
        )
    }

    /**
     * limitFlag is kept only for residents. For example, with isResident=false and limitFlag=true
     * the entity gets limitFlag=null. All other fields are copied.
     */
    private fun curControlToCurrencyControl(it: CurrentControl?, isResident: Boolean) =
        if (it == null) null else CurrencyControlEntity(
            it.kvvo,
            contractCurrencyToPaymentCurrency(it.contractCurrency),
            it.amount,
            it.unk,
            it.expectDate,
            if (isResident) it.limitFlag else null
        )

    /**
     * Same mapping as curControlToCurrencyControl, except that limitFlag is always copied whatever
     * the residency. documentToTemplate uses it for non-resident payers.
     */
    private fun curControlToCurrencyControlNonResident(it: CurrentControl?) =
        it?.let {
            CurrencyControlEntity(
                kvvo = it.kvvo,
                contractCurrency = contractCurrencyToPaymentCurrency(it.contractCurrency),
                amount = it.amount,
                unk = it.unk,
                expectDate = it.expectDate,
                limitFlag = it.limitFlag
            )
        }

    /**
     * Maps a nullable flag to the localized yes or no label; null stays null, so the display row
     * gets no value.
     */
    private fun getUIBoolValue(flag: Boolean?): String? = when {
        flag == false -> DOCUMENT_CONVERTER_NO
        flag == true -> DOCUMENT_CONVERTER_YES
        else -> null
    }

    /**
     * Prefers Confident and falls back to OtherPerson only when Confident is null. A null type
     * becomes the string "0", and name, address, inn and kpp default to empty strings.
     */
    private fun curConfidentToConfident(it: Confident?, or: OtherPerson?): ConfidentEntity? {
        return it?.run {
            ConfidentEntity(
                (type ?: 0).toString(), name ?: "", address ?: "", inn ?: "", kpp ?: "",
                proxyNumber, proxyDate, isResident
            )
        } ?: or?.run {
            ConfidentEntity(
                (type ?: 0).toString(), name ?: "", address ?: "", inn ?: "", kpp ?: "",
                proxyNumber, proxyDate, isResident
            )
        }
    }

    /**
     * Maps a stored payment entity back into the operation document model. Missing parts become
     * nulls or defaults rather than failures. The document number is parsed leniently: "125" gives
     * 125, while "A12" or "" give 0. currency, confidant and otherPerson are always null here, and
     * the recipient company never carries non-resident codes.
     */
    fun paymentToDocument(paymentModel: PaymentEntity): OperationDocument {
        val number = paymentModel.document.number.toLongOrNull() ?: 0L

        return OperationDocument(
            document = ru.cyritec.base_interfaces.operations.Document(
                number,
                paymentModel.document.createDate,
                null,
                paymentModel.document.isDraft
            ),
            payer = Payer(
                bank = Bank(
                    name = paymentModel.payer.bank.name, bik = paymentModel.payer.bank.bik,
                    corrAccount = paymentModel.payer.bank.corrAccount
                ),
                company = paymentModel.payer.company?.let { it ->
                    Company(
                        name = it.name ?: "", inn = it.inn ?: "", kpp = it.kpp ?: "",
                        nonResidentRegistrationCode = it.nonResidentRegistrationCode,
                        nonResidentCountryAlpha2Code = it.nonResidentCountryAlpha2Code
                    )
                },
                individual = paymentModel.payer.individual?.let { it ->
                    Individual(
                        fullname = it.fullname ?: "", inn = it.inn, kpp = it.kpp, address = it.address
                    )
                },
                account = paymentModel.payer.account
            ),
            recipient = Recipient(
                individual = paymentModel.recipient.individual?.let { it ->
                    Individual(
                        fullname = it.fullname ?: "", inn = it.inn, kpp = it.kpp, address = it.address
                    )
                },
                bank = Bank(
                    name = paymentModel.recipient.bank.name, bik = paymentModel.recipient.bank.bik,
                    corrAccount = paymentModel.recipient.bank.corrAccount
                ),
                company = paymentModel.recipient.company?.let { it ->
                    Company(
                        name = it.name ?: "", inn = it.inn ?: "", kpp = it.kpp ?: "", null, null
                    )
                },
                account = paymentModel.recipient.account
            ),
            details = Details(
                priority = paymentModel.details.priority,
                amount = paymentModel.details.amount.replace(",", "."),
                ndsAmount = paymentModel.details.ndsAmount,
                ndsRate = paymentModel.details.ndsRate?.toIntOrNull() ?: 0,
                comment = paymentModel.details.comment,
                expectDate = paymentModel.details.expectDate,
                confident = paymentModel.details.confident?.let {
                    // The confident type is stored as a string in the entity. toIntOrNull turns
                    // "2" into 2 and any non-numeric text into null.
                    Confident(
                        type = it.type?.toIntOrNull(), name = it.name, address = it.address, inn = it.inn,
                        kpp = it.kpp, proxyNumber = it.proxyNumber, proxyDate = it.proxyDate
                    )
                },
                beneficiary = paymentModel.details.beneficiary?.let {
                    // Null beneficiary fields become empty strings so the domain object always has
                    // text values.
                    Beneficiary(
                        name = it.name ?: "", account = it.account ?: "",
                        description = it.description ?: ""
                    )
                },
                beneficiaryPrivate = paymentModel.details.beneficiaryPrivate?.run {
                    // Same empty-string defaulting as Beneficiary. type is passed through
                    // unchanged.
                    BeneficiaryPrivate(
                        type = type,
                        name = name ?: "",
                        inn = inn ?: "",
                        reason = reason ?: "",
                        birthday = birthday ?: ""
                    )
                },
                currencyControl = paymentModel.details.currencyControl?.run {
                    // The contract currency is not restored and is always null. A missing
                    // limitFlag defaults to true, and kvvo, unk and expectDate default to empty
                    // strings.
                    CurrentControl(
                        contractCurrency = null,
                        limitFlag = limitFlag ?: true,
                        expectDate = expectDate ?: "",
                        amount = amount,
                        kvvo = kvvo ?: "",
                        unk = unk ?: ""
                    )
                },
                type = paymentModel.details.type,
                uipCode = paymentModel.details.uipCode,
                codeIncomeType = paymentModel.details.codeIncomeType?.toIntOrNull(),
                isUrgent = paymentModel.details.isUrgent,
                currency = null,
                isResident = paymentModel.details.isResident,
                confidant = null,
                otherPerson = null,
                declarant = paymentModel.details.declarant.let { dec ->
                    if (dec.isNullOrEmpty()) null else dec
                },
                number = paymentModel.details.number,
                date = paymentModel.details.date,
                status = paymentModel.details.status,
                uin = paymentModel.details.uin,
                kbk = paymentModel.details.kbk,
                oktmo = paymentModel.details.oktmo,
                reason = paymentModel.details.reason,
                period = paymentModel.details.period,
                customCode = paymentModel.details.customCode,
                isCurrencyOvervalue = paymentModel.details.isCurrencyOvervalue,
                sourceSystem = paymentModel.details.sourceSystem
            ),
            attachments = paymentModel.attachments?.map {
                // Attachment data defaults to an empty string; a null attachment list becomes an
                // empty ArrayList.
                Attachment(
                    fileId = it.fileId, originalName = it.originalName, size = it.size, data = it.data ?: ""
                )
            } ?: arrayListOf(),
            validationErrors = paymentModel.validationErrors
        )
    }

    /**
     * Builds the payment entity to be saved or sent from an operation document. Every nullable
     * part falls back to an empty string, 0, false or null. With withClear left at its default of
     * true, attachments are always dropped. isResident only controls whether the currency-control
     * limitFlag survives. payment selects how the recipient's party is represented.
     */
    fun documentToPayment(
        doc: OperationDocument,
        withClear: Boolean = true,
        isResident: Boolean,
        payment: Payment? = null,
    ): PaymentEntity {
        // The document number is converted with toString on a nullable Long; isDraft is true only
        // when it is explicitly true.
        return PaymentEntity(
            document = PaymentDocumentEntity(
                number = doc.document?.number.toString(), createDate = doc.document?.createDate ?: "",
                isDraft = doc.document?.isDraft == true
            ),
            payer = ClientEntity(
                companyToCompanyEntity(doc.payer?.company),
                bankToBankEntity(doc.payer?.bank),
                doc.payer?.account ?: "",
                individualToIndividualEntry(doc.payer?.individual)
            ),
            recipient = ClientEntity(
                if (payment == Payment.INDIVIDUAL || doc.recipient?.company != null)
                    companyToCompanyEntity(doc.recipient?.company)
                else
                    individualToCompanyEntity(doc.recipient?.individual),
                bankToBankEntity(doc.recipient?.bank),
                doc.recipient?.account ?: "",
                individualToIndividualEntry(doc.recipient?.individual),
                doc.recipient?.innStatus
            ),
            details = PaymentDetailsEntity(
                priority = doc.details?.priority ?: 0,
                amount = doc.details?.amount?.replace(",", ".") ?: "",
                ndsAmount = doc.details?.ndsAmount,
                ndsRate = doc.details?.ndsRate?.toString(),
                comment = doc.details?.comment ?: "",
                expectDate = null,
                currencyControl = curControlToCurrencyControl(
                    doc.details?.currencyControl,
                    isResident
                ),
                beneficiary = beneficiaryToBeneficiaryEntity(doc.details?.beneficiary),
                uipCode = doc.details?.uipCode,
                codeIncomeType = doc.details?.codeIncomeType?.toString(),
                isUrgent = doc.details?.isUrgent == true,
                uin = doc.details?.uin,
                status = doc.details?.status,
                number = doc.details?.number,
                date = doc.details?.date,
                reason = doc.details?.reason,
                period = doc.details?.period.let {
                    // An empty or missing period is replaced by customCode, so one field carries
                    // both. For example, period "" and customCode "10" gives period "10", and
                    // customCode below is always sent as null.
                    if (it.isNullOrEmpty()) {
                        // The customs code fills the period slot when no period is set.
                        doc.details?.customCode
                    } else {
                        // A non-empty period wins over any customCode.
                        doc.details?.period
                    }
                },
                customCode = null,
                payerStatusCode = null,
                kbk = doc.details?.kbk,
                oktmo = doc.details?.oktmo,
                type = doc.details?.type,
                isResident = doc.details?.isResident,
                declarant = doc.details?.declarant.let { dec ->
                    if (dec.isNullOrEmpty()) {
                        // An empty declarant is normalized to null so it is not sent as a blank
                        // value.
                        null
                    } else {
                        // A non-empty declarant is passed through unchanged.
                        doc.details?.declarant
                    }
                },
                isCurrencyOvervalue = doc.details?.isCurrencyOvervalue,
                beneficiaryPrivate = beneficiaryPrivateToBeneficiaryEntity(
                    doc.details?.beneficiaryPrivate,
                    doc.details?.confidant
                ),
                confident = curConfidentToConfident(doc.details?.confident, doc.details?.otherPerson),
                sourceSystem = doc.details?.sourceSystem,
            ),
            attachments = if (withClear) emptyList() else doc.attachments?.map {
                // Runs only when withClear is false. Attachment data is copied as-is, and a null
                // list still gives an empty list.
                AttachmentEntity(
                    fileId = it.fileId, originalName = it.originalName, size = it.size, data = it.data
                )
            } ?: emptyList(),
            validationErrors = doc.validationErrors
        )
    }

    /**
     * Builds a saved template from an operation document. Unlike documentToPayment, the recipient
     * always uses the company mapping and has no innStatus, and attachments are not carried over.
     * Whether the recipient account is a customs account decides the bd type, whether period or
     * customCode is filled, and is checked before any other field is built. The last Template
     * argument is true only when the recipient bank BIK equals the fixed value compared below.
     */
    fun documentToTemplate(
        doc: OperationDocument,
        name: String,
        payment: Payment,
        isResident: Boolean,
    ): Template {
        // A missing recipient account is checked as an empty string, so the result is always a
        // plain Boolean.
        val customsAccount = PaymentUtil.isCustomsAccount(doc.recipient?.account ?: "")
        // The template type comes from the payment kind combined with the customs flag, replacing
        // doc.details.type.
        val bdType = payment.getBdType(customsAccount)
        // resident conversion only when the details are marked resident and the payer has no non-resident codes
        val currencyControl = if (doc.details?.isResident != null && doc.details?.isResident != false &&
            doc.payer?.company?.nonResidentCountryAlpha2Code.isNullOrEmpty() &&
            doc.payer?.company?.nonResidentRegistrationCode.isNullOrEmpty()
        ) {
            // isResident is passed here too, so even on this branch limitFlag is dropped when the
            // caller's isResident is false.
            curControlToCurrencyControl(doc.details?.currencyControl, isResident)
        } else {
            // Non-resident payers keep limitFlag unconditionally.
            curControlToCurrencyControlNonResident(doc.details?.currencyControl)
        }
        // The Template constructor takes its arguments positionally: name, payer, recipient,
        // details, then the BIK check.
        return Template(
            name,
            ClientEntity(
                companyToCompanyEntity(doc.payer?.company),
                bankToBankEntity(doc.payer?.bank),
                doc.payer?.account ?: "",
                individualToIndividualEntry(doc.payer?.individual)
            ),
            ClientEntity(
                companyToCompanyEntity(doc.recipient?.company),
                bankToBankEntity(doc.recipient?.bank),
                doc.recipient?.account ?: "",
                individualToIndividualEntry(doc.recipient?.individual)
            ),
            PaymentDetailsEntity(
                priority = doc.details?.priority ?: 0,
                amount = doc.details?.amount?.replace(",", ".") ?: "",
                ndsAmount = doc.details?.ndsAmount,
                ndsRate = doc.details?.ndsRate?.toString(),
                comment = doc.details?.comment ?: "",
                expectDate = null,
                currencyControl = currencyControl,
                beneficiary = beneficiaryToBeneficiaryEntity(doc.details?.beneficiary),
                uipCode = doc.details?.uipCode,
                codeIncomeType = doc.details?.codeIncomeType?.toString(),
                isUrgent = doc.details?.isUrgent == true,
                uin = doc.details?.uin,
                status = doc.details?.status,
                number = doc.details?.number,
                date = doc.details?.date,
                reason = doc.details?.reason,
                period = if (!customsAccount) doc.details?.period else null,
                customCode = if (customsAccount) doc.details?.period else null,
                payerStatusCode = null,
                kbk = doc.details?.kbk,
                oktmo = doc.details?.oktmo,
                type = bdType,
                isResident = doc.details?.isResident ?: doc.details?.confident?.isResident ?: isResident,
                declarant = doc.details?.declarant.let { dec ->
                    if (dec.isNullOrEmpty()) {
                        null
                    } else {
                        doc.details?.declarant
                    }
                },
                isCurrencyOvervalue = doc.details?.isCurrencyOvervalue,
                beneficiaryPrivate = beneficiaryPrivateToBeneficiaryEntity(
                    doc.details?.beneficiaryPrivate,
                    doc.details?.confidant
                ),
                confident = curConfidentToConfident(doc.details?.confident, doc.details?.otherPerson),
                sourceSystem = doc.details?.sourceSystem,
            ),
            doc.recipient?.bank?.bik == "044525659"
        )
    }

    /**
     * Copies the report name, source and share value into a BodyFile.
     */
    fun printFormToFile(it: PrintForm) = BodyFile(it.reportName, it.reportSource, it.share)

    /**
     * Flattens a document into display rows in a fixed order. Type 1 carries no content, 2 holds
     * payer fields, 3 holds recipient fields with the light status, and 4 holds payment details.
     * These are followed by one type 5 row per linked document, an optional type 6 row, and one
     * type 7 row per attachment. Most text fields turn empty strings into null.
     */
    fun objectRequestToList(
        it: OperationDocument,
        light: Int? = null,
        status: Long,
        currencyCode: String?,
    ): Document {
        // The explicit LIGHT_OK, LIGHT_MIDDLE and LIGHT_BAD branches are tested before the
        // LIGHT_NOT_FOUND and LIGHT_NONE lookups. Null stays null, and any other value becomes "disable".
        val lightStatus = when (light) {
            BankRemoteDataSourceImpl.LIGHT_OK -> "ok"
            BankRemoteDataSourceImpl.LIGHT_MIDDLE -> "middle"
            BankRemoteDataSourceImpl.LIGHT_BAD -> "bad"
            in BankRemoteDataSourceImpl.LIGHT_NOT_FOUND -> "not_found"
            in BankRemoteDataSourceImpl.LIGHT_NONE -> "none"
            // null is matched only after the lookups above, so a null light yields a null status
            // rather than "disable".
            null -> null
            else -> "disable"
        }
        // the first OpItem argument is the item type
        val values = mutableListOf<OpItem>()
        // A row with only the type and no content.
        values += OpItem(1)

        // Content is positional: the list order is the order the payer fields are shown, so
        // entries must not be reordered or removed without matching the consumer.
        values += OpItem(
            2,
            content = listOf(
                it.payer?.company?.name.let { if (it == "") null else it },
                it.payer?.account?.toMaskedAccount().let { if (it == "") null else it },
                CountryDictionary.getNameByCode(it.payer?.company?.nonResidentCountryAlpha2Code.let { if (it.isNullOrEmpty()) null else it }),
                it.payer?.company?.nonResidentRegistrationCode.let { if (it.isNullOrEmpty()) null else it },
                it.payer?.company?.kpp.let { if (it.isNullOrEmpty()) null else it },
                it.details?.declarant.let { if (it.isNullOrEmpty()) null else it },
                it.details?.beneficiaryPrivate?.type?.let {
                    // Converts the numeric private beneficiary type to its dictionary text.
                    BeneficiaryPrivateTypeDictionary.intValueToString(it)
                },
                it.details?.beneficiaryPrivate?.name,
                it.details?.beneficiaryPrivate?.inn,
                it.details?.beneficiaryPrivate?.birthday,
                it.details?.beneficiaryPrivate?.reason,
                it.details?.confident?.type?.toString()?.let {
                    // The confident type is converted to a string before the dictionary lookup,
                    // unlike the beneficiary type above.
                    ConfidentTypeDictionary.intValueToString(it)
                },
                it.details?.confident?.name,
                it.details?.confident?.inn,
                it.details?.confident?.kpp,
                it.details?.confident?.address.let { if (it.isNullOrEmpty()) null else it },
                it.details?.confident?.proxyNumber,
                it.details?.confident?.proxyDate,
                getUIBoolValue(it.details?.confident?.isResident)
            )
        )

        // Type 3 passes lightStatus as the fifth positional argument. The recipient name falls
        // back from company name to the individual's fullname, and the INN falls back the same way
        // whenever the company INN is null or empty.
        values += OpItem(
            3,
            null,
            null,
            null,
            lightStatus,
            listOf(
                it.recipient?.company?.name ?: it.recipient?.individual?.fullname,
                it.recipient?.account?.toMaskedAccount(),
                it.recipient?.company?.inn.let { inn -> if (inn.isNullOrEmpty()) it.recipient?.individual?.inn else it.recipient?.company?.inn },
                it.recipient?.company?.kpp.let { if (it.isNullOrEmpty()) null else it },
                it.recipient?.individual?.address.let { if (it.isNullOrEmpty()) null else it },
                it.recipient?.bank?.name.let { if (it.isNullOrEmpty()) null else it },
                it.details?.beneficiary?.account,
                it.details?.beneficiary?.name,
                it.details?.beneficiary?.description
            )
        )
        // Details row: contents mix raw values with formatted amounts, dictionary lookups and yes
        // or no labels, again in a fixed positional order.
        values += OpItem(
            4,
            content = listOf(
                it.details?.comment,
                it.details?.ndsRate?.let { rate ->
                    val ndsRate = rate.toString()
                    // An NDS amount that is missing or does not parse counts as 0.0. It is
                    // formatted with the symbol of currencyCode, not of the contract currency.
                    val ndsAmount = CurrencyUtil.getOperationSpannableSumAndCurrency(
                        CurrencyUtil.getSymbol(currencyCode), it.details?.ndsAmount?.toDoubleOrNull() ?: 0.0
                    ).toString()
                    // The rate is shown only when ndsRate is non-null; otherwise this entry is
                    // null.
                    NdsUIUtil.convertToPaymentUINDSRateValueForEDocument(ndsRate, ndsAmount)
                },
                (it.details?.priority ?: 1).toString(),
                it.details?.uin.let { if (it.isNullOrEmpty()) null else it },
                it.details?.uipCode.let { if (it.isNullOrEmpty()) null else it },
                it.details?.type?.toString(),
                it.details?.currencyControl?.kvvo,
                it.details?.currencyControl?.unk,
                CurrencyUtil.getCurrencyByCode(it.details?.currencyControl?.contractCurrency?.iso)?.name,
                it.details?.currencyControl?.amount?.let { amount ->
                    "$amount ${CurrencyUtil.getSymbol(it.details?.currencyControl?.contractCurrency?.name)}"
                },
                it.details?.currencyControl?.expectDate,
                getUIBoolValue(it.details?.currencyControl?.limitFlag),
                it.details?.status.let { if (it.isNullOrEmpty()) null else it },
                it.details?.kbk.let { if (it.isNullOrEmpty()) null else it },
                it.details?.oktmo.let { if (it.isNullOrEmpty()) null else it },
                it.details?.reason.let { if (it.isNullOrEmpty()) null else it },
                it.details?.period.let { period ->
                    if (period.isNullOrEmpty()) {
                        // Mirrors documentToPayment: when period is empty, customCode is shown in
                        // its place, and an empty customCode gives null.
                        it.details?.customCode?.let { customCode ->
                            if (customCode.isNullOrEmpty()) null else customCode
                        }
                    } else {
                        // A non-empty period is shown as is.
                        period
                    }
                },
                it.details?.number.let { if (it.isNullOrEmpty()) null else it },
                it.details?.date,
                it.details?.expectDate,
                getUIBoolValue(it.details?.isUrgent)
            )
        )
        // Each linked document becomes its own row, with its type name as text and the linked
        // object itself as payload.
        it.linkedDocuments?.forEach {
            values += OpItem(5, null, it.documentTypeName, null, it)
        }
        // The extra type 6 row is added only for status codes 14, 1 or 3; any other status omits
        // it.
        if (listOf(14L, 1L, 3L).contains(status)) {
            values += OpItem(6)
        }
        // Each attachment row carries its original name, its data and the attachment itself.
        it.attachments?.forEach {
            values += OpItem(7, null, it.originalName, it.data, it)
        }
        // The source document is kept next to the rows so callers can reach the full model.
        return Document(
            data = values,
            docInfo = it
        )
    }

    /**
     * A history entry becomes a row of type 0, or -1 when it has a cancel reason. The cancel
     * reason replaces the event text, and the user name appears as the only content item, or the
     * content is empty when the name is null or empty.
     */
    fun historyToOpItem(it: HistoryItem) = OpItem(
        if (it.cancelReason == null) 0 else -1,
        it.getDateCorrect(),
        null,
        it.cancelReason ?: it.eventText,
        null,
        if (it.updateUserName.isNullOrEmpty()) emptyList() else listOf(it.updateUserName)
    )
}
