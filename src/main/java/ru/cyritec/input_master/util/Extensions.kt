/*
 * Turns payment form models (payer, recipient and requisite items) into editable input items with
 * validation check options, and offers lookups over the resulting list.
 * WizardNavigationModels.toInputItems converts the payer, recipient and requisite sections in that
 * order through List.toInputItems, which calls BaseSimpleItem.toInputItem for each model.
 * toInputItem picks a concrete input class by model type and fills it through the private helpers
 * setData, createInn, createKPP and createName. INN check models produce no item; their status is
 * applied afterwards to an INN item already in the list. The ArrayList extensions at the end find
 * items by their string inputItemId and return null, false or an empty string when nothing
 * matches.
 */
package ru.cyritec.input_master.util


import java.util.Calendar

import ru.cyritec.base.components.decodo.toNumberAccount
import ru.cyritec.base.components.decodo.toNumberUNK
import ru.cyritec.base.data.dictionary.ConfidentTypeDictionary
import ru.cyritec.base.data.dictionary.CountryDictionary
import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.base.util.toBackendFormatAmount
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.input_master.R
import ru.cyritec.input_master.data.checkOptions.BaseCheckOption
import ru.cyritec.input_master.data.items.AmountInputItem
import ru.cyritec.input_master.data.items.BankInputItem
import ru.cyritec.input_master.data.items.BeneficiaryPrivateTypeInputItem
import ru.cyritec.input_master.data.items.CommonInputItem
import ru.cyritec.input_master.data.items.ConfidentTypeInputItem
import ru.cyritec.input_master.data.items.CountryInputItem
import ru.cyritec.input_master.data.items.CurrencyInputItem
import ru.cyritec.input_master.data.items.CurrencyTransactionCodeInputItem
import ru.cyritec.input_master.data.items.DeclarantInputItem
import ru.cyritec.input_master.data.items.DocumentNumberItem
import ru.cyritec.input_master.data.items.IInputItem
import ru.cyritec.input_master.data.items.IncomeTypeCodeInputItem
import ru.cyritec.input_master.data.items.InnInputItem
import ru.cyritec.input_master.data.items.KBK104InputItem
import ru.cyritec.input_master.data.items.MaskedAccountInputItem
import ru.cyritec.input_master.data.items.MaskedUNKInputItem
import ru.cyritec.input_master.data.items.MultilineCommonInputItem
import ru.cyritec.input_master.data.items.NdsInputItem
import ru.cyritec.input_master.data.items.PayerAccountInputItem
import ru.cyritec.input_master.data.items.PayerNameInputItem
import ru.cyritec.input_master.data.items.PaymentPriorityInputItem
import ru.cyritec.input_master.data.items.PickerEditableInputItem
import ru.cyritec.input_master.data.items.PickerInputItem
import ru.cyritec.input_master.data.items.PurposePaymentInputItem
import ru.cyritec.input_master.data.items.Reason106InputItem
import ru.cyritec.input_master.data.items.Status101InputItem
import ru.cyritec.input_master.data.items.TaxCodeInputItem
import ru.cyritec.input_master.data.items.UIPCommonInputItem
import ru.cyritec.input_master.data.items.simple.ButtonAttachmentsItem
import ru.cyritec.input_master.data.items.simple.SelectMasterItem
import ru.cyritec.input_master.data.items.simple.SwitchMasterItem
import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType
import ru.cyritec.payment_models.presentation.model.BaseSimpleItem
import ru.cyritec.payment_models.presentation.model.ButtonItem
import ru.cyritec.payment_models.presentation.model.SelectItem
import ru.cyritec.payment_models.presentation.model.SwitchItem
import ru.cyritec.payment_models.presentation.model.payer.PayerAccountItem
import ru.cyritec.payment_models.presentation.model.payer.PayerCountryItem
import ru.cyritec.payment_models.presentation.model.payer.PayerINNItem
import ru.cyritec.payment_models.presentation.model.payer.PayerKPPItem
import ru.cyritec.payment_models.presentation.model.payer.PayerNameItem
import ru.cyritec.payment_models.presentation.model.payer.PayerTaxCodeItem
import ru.cyritec.payment_models.presentation.model.recipient.BeneficiaryPrivateINNCheckItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientAccountItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientAddressItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientBankItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNCheckItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientKPPItem
import ru.cyritec.payment_models.presentation.model.recipient.RecipientNameItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteAmountPaymentItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteAmountTransactionContractCurrencyItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryAccountItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryNameItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateBirthdayItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateINNItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateNameItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateReasonItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateTypeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentAddressItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentINNItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentKPPItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentNameItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentProxyDateItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentProxyNumberItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentTypeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteContentsOperationItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteContractCurrencyCodeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteCurrencyTransactionCodeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDate109Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDeclarantItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDocumentDateItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDocumentNumberItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDueDateItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteExpectedDurationItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteIncomeTypeCodeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteKBK104Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteNDSItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteNumber108Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteOKTMO105Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisitePaymentPriorityItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisitePeriod107Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisitePurposePaymentItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteReason106Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteStatus101Item
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteUINCodeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteUIPCodeItem
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteUNKItem
import ru.cyritec.payment_models.presentation.model.transfer.WizardNavigationModels

/**
 * Builds an INN input item from loose fields, not from a model object, so recipient and
 * private-beneficiary INN models can share it. The loaded flag is true only for the exact string
 * "1", so "0", "" or "true" all give false. The 12-character size check is added only when
 * isChecked is true, and it is added as non-mandatory, so an empty INN still passes that check.
 */
private fun createInn(
    id: String,
    title: String,
    value: String,
    hint: String,
    prompt: String,
    baseItemType: BaseItemType,
    isLoaded: String,
    status: String,
    isChecked: Boolean
): InnInputItem {
    return InnInputItem(id, isLoaded == "1", status).apply {
        this.title = title
        this.value = value
        this.hint = hint
        this.prompt = prompt
        additionalInformation = baseItemType
        if (isChecked) {
            setMandatorySizeCheckOption(maxInputLength = 12, isMandatory = false)
        }
    }
}

/**
 * Builds a KPP field with the model's data already copied in. The 9-character size limit is always
 * added. The plain mandatory check is added only when mandatory is true, and the regex check gets
 * the same flag. Because the regex allows zero characters, the plain check is what rejects an
 * empty value. Every call in this file passes false.
 */
private fun BaseItem.createKPP(mandatory: Boolean): CommonInputItem {
    return MultilineCommonInputItem(id, true).apply {
        setData(this@createKPP)
        if (mandatory) {
            setMandatoryCheckOption()
        }
        setMandatorySizeCheckOption(maxInputLength = 9)
        // KPP: up to 9 latin letters or digits
        setMandatoryCheckOption("^[0-9A-Za-z]{0,9}$", mandatory)
    }
}

/**
 * Builds a required name field limited to 1..160 characters. Recipient, private-beneficiary and
 * confident name models all go through here, so changing these limits changes all three fields.
 */
private fun BaseItem.createName(): CommonInputItem {
    return MultilineCommonInputItem(id, true).apply {
        setData(this@createName)
        setMandatoryCheckOption()
        setMandatorySizeCheckOption(1, 160)
    }
}


/**
 * Copies title, value, prompt, item type and icon from the model and returns the same item, so it
 * can be chained inside list.add. It overwrites value and icon. Any branch that reformats the
 * value or sets its own icon must do so after this call, as the country, amount, confident-type
 * and UNK branches do.
 */
private fun CommonInputItem.setData(item: BaseItem): CommonInputItem {
    title = item.title
    value = item.value
    prompt = item.prompt
    additionalInformation = item.baseItemType
    icon = item.image
    return this
}


/**
 * Returns a list that holds one item, or none when the model type is not handled. The when
 * branches are tested from top to bottom, so the catch-all BaseItem branch must stay below every
 * more specific model type. Otherwise those models would silently become plain CommonInputItems.
 * currency is used only by the amount and NDS branches, and payment only by the recipient-account
 * branch.
 */
fun BaseSimpleItem.toInputItem(
    currency: String? = null,
    payment: Payment
): List<IInputItem> {
    val list = ArrayList<IInputItem>()
    when (this) {
        is PayerNameItem -> {
            list.add(PayerNameInputItem(id).setData(this))
        }
        is PayerINNItem -> {
            // Payer INN is required and limited to 1..12 characters. Unlike recipient INN, it is a
            // plain CommonInputItem, not an InnInputItem, so the INN safety update in
            // WizardNavigationModels.toInputItems never reaches it.
            list.add(CommonInputItem(id, 2).setData(this).apply {
                setMandatoryCheckOption()
                setMandatorySizeCheckOption(1, 12)
            })
        }
        is PayerKPPItem -> {
            list.add(createKPP(false))
        }
        is PayerCountryItem -> {
            list.add(CountryInputItem(id).setData(this).apply {
                // The model holds a country code, while the field shows the dictionary name for
                // it. An unknown code leaves the field empty, and the mandatory check then rejects
                // it.
                value = CountryDictionary.getNameByCode(this@toInputItem.value) ?: ""
                setMandatoryCheckOption()
            })
        }
        is PayerTaxCodeItem -> {
            list.add(TaxCodeInputItem(id).setData(this).apply {
                setMandatoryCheckOption()
            })
        }
        is RecipientKPPItem -> {
            list.add(createKPP(false).apply {
                // createKPP has already copied the item's value through setData. This call
                // overwrites it with the first 9 characters of the item's name.
                value = this@toInputItem.name.take(9)
            })
        }
        is PayerAccountItem -> {
            list.add(PayerAccountInputItem(id).setData(this))
        }
        is RecipientAccountItem -> {
            // Only when the model's listAccounts flag is set and the payment is BETWEEN_ACCOUNTS
            // does the recipient account become an account picker of the payer type. In every
            // other case it is a masked free-entry field. getRecipientAccount finds this item only
            // in the picker case.
            if(listAccounts && payment == Payment.BETWEEN_ACCOUNTS){
                list.add(PayerAccountInputItem(id).setData(this))
            } else
            list.add(MaskedAccountInputItem(id, true).setData(this))
        }
        is RequisiteBeneficiaryAccountItem -> {
            // A simple account uses the masked field. Otherwise the value is free text, required,
            // and at most 34 characters.
            if (simpleAccount)
                list.add(MaskedAccountInputItem(id).setData(this))
            else
                list.add(CommonInputItem(id).setData(this).apply {
                    setMandatoryCheckOption()
                    setMandatorySizeCheckOption(maxInputLength = 34)
                })
        }
        is RecipientNameItem -> {
            list.add(createName())
        }
        is RequisiteBeneficiaryPrivateNameItem -> {
            list.add(createName())
        }
        is RequisiteBeneficiaryNameItem -> {
            list.add(
                MultilineCommonInputItem(id, true).apply {
                    // The size limit comes from the model's maxSize. It can be set before setData
                    // because setData does not touch check options.
                    setMandatorySizeCheckOption(maxInputLength = this@toInputItem.maxSize)
                    setData(this@toInputItem)
                }
            )
        }
        is RecipientINNItem -> {
            // Recipient INN always passes isChecked = true, so it always gets the optional
            // 12-character limit.
            list.add(
                createInn(
                    id,
                    title,
                    value,
                    hint,
                    prompt,
                    baseItemType,
                    isLoadedData,
                    status,
                    true
                )
            )
        }
        is RecipientBankItem -> {
            // The bank field is seeded with an Item built from the model's value, BIK and account,
            // for use when the bank list is empty. The fixed title is assigned after setData on
            // purpose, so it replaces whatever title the model carried.
            list.add(BankInputItem(id).apply {
                setData(this@toInputItem)
                setInitValueForEmptyList(
                    Item(this@toInputItem.value, this@toInputItem.bik, this@toInputItem.account)
                )
                title = "БИК или наименование Банка получателя"
                setMandatoryCheckOption()
            })
        }
        is RecipientAddressItem -> {
            // The address is optional, since the minimum is 0, and limited to 100 characters.
            list.add(MultilineCommonInputItem(id, true).setData(this).apply {
                setMandatorySizeCheckOption(0, 100)
            })
        }
        is RequisiteContentsOperationItem -> {
            // The operation contents field is optional and limited to 140 characters.
            list.add(MultilineCommonInputItem(id, true).setData(this).apply {
                setMandatorySizeCheckOption(0, 140)
            })
        }
        is RequisiteDocumentNumberItem -> {
            // The document number gets a 1..10 size check but no separate mandatory option.
            list.add(DocumentNumberItem(id).setData(this).apply {
                setMandatorySizeCheckOption(1, 10)
            })
        }
        is RequisiteDocumentDateItem -> {
            list.add(PickerInputItem(id).setData(this))
        }
        is RequisiteAmountPaymentItem -> {
            // The amount text is reformatted with toBackendFormatAmount after setData has copied
            // the raw value. The icon then replaces the model image: USD and EUR get their own
            // icons, while RUB, RUR, any other code and a null currency all get the rouble icon.
            list.add(AmountInputItem(id).setData(this).apply {
                value = this@toInputItem.value.toBackendFormatAmount()
                icon = when (currency) {
                    "USD" -> R.drawable.ic_currency_usd_round_gray
                    "EUR" -> R.drawable.ic_currency_eur_round_gray
                    "RUB" -> R.drawable.ic_currency_rub_round_gray
                    "RUR" -> R.drawable.ic_currency_rub_round_gray
                    else -> R.drawable.ic_currency_rub_round_gray
                }
                setMandatoryCheckOption()
            })
        }
        is RequisiteAmountTransactionContractCurrencyItem -> {
            // The contract-currency amount is reformatted the same way but keeps the icon copied
            // from the model.
            list.add(AmountInputItem(id).setData(this).apply {
                value = this@toInputItem.value.toBackendFormatAmount()
                setMandatoryCheckOption()
            })
        }
        is RequisiteNDSItem -> {
            // The NDS item gets the formatted amountHint, the percent and the currency. A percent
            // of exactly "-5" is passed as an empty string, and any other percent is passed
            // unchanged. A null currency becomes "".
            list.add(NdsInputItem(id).apply {
                setData(this@toInputItem)
                setAmount(this@toInputItem.amountHint.toBackendFormatAmount(),
                    if (this@toInputItem.percent == "-5") {
                        ""
                    } else {
                        this@toInputItem.percent
                    },currency.orEmpty()
                )
                setMandatoryCheckOption()
            })
        }
        is RequisitePurposePaymentItem -> {
            // purposeMaxSize and the size check both come from the model's maxSize, so they stay
            // in step. canClose is forced to false.
            list.add(PurposePaymentInputItem(id, true).apply {
                setData(this@toInputItem)
                purposePrompt = this@toInputItem.purposePrompt
                purposeMaxSize = this@toInputItem.maxSize
                setMandatorySizeCheckOption(maxInputLength = this@toInputItem.maxSize)
                canClose = false
            })
        }
        is RequisiteUINCodeItem -> {
            // The UIN field is optional in effect: there is no mandatory option, only a 1..25 size
            // check.
            list.add(MultilineCommonInputItem(id, true, 2).setData(this).apply {
                setMandatorySizeCheckOption(1, 25)
            })
        }
        is RequisiteStatus101Item -> {
            // Status 101 must be exactly 2 characters.
            list.add(Status101InputItem(id).setData(this).apply {
                setMandatoryCheckOption()
                setMandatorySizeCheckOption( 2,2)

            })
        }
        is RequisiteKBK104Item -> {
            list.add(KBK104InputItem(id).setData(this))
        }
        is RequisiteOKTMO105Item -> {
            // OKTMO is required and limited to 11 characters.
            list.add(MultilineCommonInputItem(id, true, 2).setData(this).apply {
                setMandatoryCheckOption()
                setMandatorySizeCheckOption(maxInputLength = 11)
            })
        }
        is RequisiteReason106Item -> {
            // Reason 106 requires a selection and takes 1 or 2 characters.
            list.add(Reason106InputItem(id).apply {
                setData(this@toInputItem)
                mandatorySelect = true
                setMandatoryCheckOption()
                setMandatorySizeCheckOption(1, 2)
            })
        }
        is RequisitePeriod107Item -> {
            // Field 107 is required, 1..10 characters.
            list.add(MultilineCommonInputItem(id, true).setData(this).apply {
                setMandatoryCheckOption()
                setMandatorySizeCheckOption( 1,10)
            })
        }
        is RequisiteNumber108Item -> {
            // Field 108 is required, 1..34 characters.
            list.add(MultilineCommonInputItem(id, true).setData(this).apply {
                setMandatoryCheckOption()
                setMandatorySizeCheckOption( 1,34)
            })
        }
        is RequisiteDate109Item -> {
            // The checks are added inside also, and setData is applied last. setData returns the
            // item itself, so the list still receives the PickerEditableInputItem with both checks
            // in place.
            list.add(PickerEditableInputItem(id).also {
                it.setMandatoryCheckOption()
                it.setMandatorySizeCheckOption(maxInputLength = 10)
            }.setData(this))
        }
        is RequisiteDueDateItem -> {
            // The allowed range runs from now to now plus 10 days. It is measured when the list is
            // built, so a form left open keeps the range from that moment. There is no mandatory
            // check, and the clear button lets the user empty the field.
            list.add(PickerInputItem(id, false).apply {
                setData(this@toInputItem)
                maxTime = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 10) }.timeInMillis
                minTime = Calendar.getInstance().timeInMillis
                showClearButton = true
            })
        }
        is RequisiteExpectedDurationItem -> {
            list.add(PickerInputItem(id).setData(this).apply {
                setMandatoryCheckOption()
            })
        }
        is RequisitePaymentPriorityItem -> {
            // Two extra checks follow the plain mandatory one. The first only requires digits 0..5
            // and has an empty error text. The second requires exactly one character in 1..5. For
            // example, "0" passes the first check but fails the second, "7" fails both, and "3"
            // passes both.
            list.add(PaymentPriorityInputItem(id).setData(this).apply {
                setMandatoryCheckOption()
                checkOptions.apply {
                    add(BaseCheckOption().apply {
                        mandatory = true
                        regex = "[0-5]+"
                        error = ""
                    })
                    add(BaseCheckOption().apply {
                        mandatory = true
                        maxLength = 1
                        minLength = 1
                        regex = "[1-5]+"
                        error = "Неверное значение поля, проверьте данные."
                    })
                }
            })
        }
        is RequisiteUIPCodeItem -> {
            // The UIP field is required only when the model's mandatory flag is set. The
            // 25-character limit always applies.
            list.add(UIPCommonInputItem(id, true).setData(this).apply {
                if (this@toInputItem.mandatory)
                    setMandatoryCheckOption()
                setMandatorySizeCheckOption(maxInputLength = 25)
            })
        }
        is RequisiteIncomeTypeCodeItem -> {
            // The income type code takes at most one character and may be empty.
            list.add(IncomeTypeCodeInputItem(id).setData(this).apply {
                setMandatorySizeCheckOption( 0,1)
            })
        }
        is RequisiteConfidentTypeItem -> {
            // The model stores the confident type as a numeric string. The field shows the
            // dictionary text for it, and getConfidentTypeValue later reads that displayed value
            // back.
            list.add(ConfidentTypeInputItem(id).setData(this).apply {
                value = ConfidentTypeDictionary.intValueToString(this@toInputItem.value)
                setMandatoryCheckOption()
            })
        }
        is RequisiteConfidentNameItem -> {
            list.add(createName())
        }
        is RequisiteConfidentINNItem -> {
            // The confident INN has a 1..12 size check and no mandatory option.
            list.add(MultilineCommonInputItem(id, true, 2).setData(this).apply {
                setMandatorySizeCheckOption( 1,12)
            })
        }
        is RequisiteConfidentKPPItem -> {
            list.add(createKPP(false))
        }
        is RequisiteConfidentAddressItem -> {
            // The confident address is required and limited to 160 characters.
            list.add(MultilineCommonInputItem(id, true).setData(this).apply {
                setMandatoryCheckOption()
                setMandatorySizeCheckOption(maxInputLength = 160)
            })
        }
        is RequisiteConfidentProxyNumberItem -> {
            // The proxy number gets the number-only keyboard before setData. The size check allows
            // 0..25 characters, with its third argument passed as false.
            list.add(MultilineCommonInputItem(id, false, 18).apply {
                onlyNumberKeyboardMode = true
                setData(this@toInputItem)
                setMandatorySizeCheckOption(0, 25, false)
            })
        }
        is RequisiteConfidentProxyDateItem -> {
            list.add(PickerInputItem(id, false).setData(this))
        }
        is RequisiteBeneficiaryPrivateTypeItem -> {
            list.add(BeneficiaryPrivateTypeInputItem(id).setData(this).apply {
                setMandatoryCheckOption()
            })
        }
        is RequisiteContractCurrencyCodeItem -> {
            // uniqueHint is switched on, and the list is seeded with an Item built from the
            // model's value and subValue, for use when no currency list is loaded.
            list.add(CurrencyInputItem(id).apply {
                setData(this@toInputItem)
                uniqueHint = true
                setInitValueForEmptyList(Item(this@toInputItem.value, this@toInputItem.subValue))
            })
        }
        is RequisiteBeneficiaryPrivateINNItem -> {
            // Here the model's own isChecked flag decides whether the optional 12-character INN
            // limit is added.
            list.add(
                createInn(
                    id,
                    title,
                    value,
                    hint,
                    prompt,
                    baseItemType,
                    isLoadedData,
                    status,
                    this.isChecked
                )
            )
        }
        is RequisiteBeneficiaryPrivateBirthdayItem -> {
            list.add(PickerInputItem(id).setData(this))
        }
        is RequisiteBeneficiaryPrivateReasonItem -> {
            list.add(MultilineCommonInputItem(id, true).setData(this).apply {
                // The reason text is 1..210 characters, with no mandatory option.
                setMandatorySizeCheckOption( 1,210)
            })
        }
        is RequisiteCurrencyTransactionCodeItem -> {
            // The currency transaction code is required and must be exactly 5 characters.
            list.add(CurrencyTransactionCodeInputItem(id).setData(this).apply {
                setMandatoryCheckOption()
                setMandatorySizeCheckOption( 5,5)
            })
        }
        is RequisiteUNKItem -> {
            // The UNK value is converted with toNumberUNK after setData has copied the raw value.
            list.add(MaskedUNKInputItem(id).setData(this).apply {
                value = this@toInputItem.value.toNumberUNK()
            })
        }
        is RequisiteDeclarantItem -> {
            list.add(DeclarantInputItem(id).setData(this))
        }
        is SwitchItem -> {
            // Switch, select and button items skip setData because they are not CommonInputItems.
            // Each one copies its own fields by hand, together with the item type and prompt.
            list.add(SwitchMasterItem(id).apply {
                title = this@toInputItem.title
                select = this@toInputItem.select
                comment = this@toInputItem.comment
                showCommentAlways = this@toInputItem.showCommentAlways
                additionalInformation = this@toInputItem.baseItemType
                prompt = this@toInputItem.prompt
            })
        }
        is SelectItem -> {
            list.add(SelectMasterItem(id).apply {
                positiveText = this@toInputItem.positiveText
                negativeText = this@toInputItem.negativeText
                comment = this@toInputItem.comment
                positiveSelect = this@toInputItem.positiveSelect
                additionalInformation = this@toInputItem.baseItemType
                prompt = this@toInputItem.prompt
            })
        }
        is ButtonItem -> {
            list.add(ButtonAttachmentsItem(id).apply {
                icon = this@toInputItem.icon
                this.text = this@toInputItem.text
                additionalInformation = this@toInputItem.baseItemType
                prompt = this@toInputItem.prompt
            })
        }
        is BaseItem -> {
            // Catch-all for any other BaseItem. It becomes a plain field using the model's own
            // inputType and gets no check options.
            list.add(CommonInputItem(id, inputType).setData(this))
        }
        else -> {
            // A model that is not a BaseItem and matches no branch yields an empty list, so it
            // simply drops out of the form.
            return list

        }
    }
    return list
}

/**
 * Converts every model in order and flattens the results, so the input list keeps the models'
 * order. Skipped models leave no gap.
 */
fun List<BaseSimpleItem>.toInputItems(currency: String? = null, payment: Payment): List<IInputItem> {
    val list = ArrayList<IInputItem>()
    this.forEach {
        list.addAll(it.toInputItem(currency,payment))
    }
    return list
}

/**
 * The order of steps matters. Each section is converted first, and only then is the first matching
 * INN check status applied, because updateSafety needs the InnInputItem to be in the list already.
 * The lookups search only the items converted so far, and nothing happens if no INN item with the
 * expected id is found. Requisites come last because their conversion needs the currency taken
 * from the payer account.
 */
fun WizardNavigationModels.toInputItems(payment: Payment): List<IInputItem> {

    val list =  ArrayList<IInputItem>()
    list.addAll(
        payerItems.filter { it !is BeneficiaryPrivateINNCheckItem }.toInputItems(payment = payment)
    )
    // Only the first check model is used. Any further ones are ignored.
    val beneficiaryPrivateINNCheckItem = payerItems.filterIsInstance<BeneficiaryPrivateINNCheckItem>().firstOrNull()
    if (beneficiaryPrivateINNCheckItem != null) {
        list.filterIsInstance<InnInputItem>()
            .firstOrNull { it.inputItemId == "details.beneficiaryPrivate.inn" }
            ?.updateSafety(beneficiaryPrivateINNCheckItem.status)
    }
    list.addAll(
        recipientItems.filter { it !is RecipientINNCheckItem }.toInputItems(payment = payment)
    )
    // The recipient check status goes only to the InnInputItem whose id is
    // "recipient.company.inn", built from RecipientINNItem.
    val recipientInnCheckItem = recipientItems.filterIsInstance<RecipientINNCheckItem>().firstOrNull()
    if (recipientInnCheckItem != null) {
        list.filterIsInstance<InnInputItem>()
            .firstOrNull { it.inputItemId == "recipient.company.inn" }
            ?.updateSafety(recipientInnCheckItem.status)
    }
    // The payer account's currency code is read from characters 6..8 of its value
    val payerAccountItems = payerItems.filterIsInstance<PayerAccountItem>()
    val accountValue = payerAccountItems.firstOrNull()?.value.orEmpty()
    var currency: String? = null
    // substring(5, 8) needs at least 8 characters, so the guard requires length above 7. For
    // "12345678901234567890" it reads "678". When there is no payer account or the value is
    // shorter, currency stays null. The amount field then falls back to the rouble icon, and the
    // NDS field gets an empty currency.
    if (payerAccountItems.isNotEmpty() && accountValue.length > 7) {
        // The derived currency is passed only to the requisite conversion. Payer and recipient
        // items are always converted with a null currency.
        currency = CurrencyUtil.getCodeName(accountValue.substring(5, 8))
    }
    list.addAll(requisiteItems.toInputItems(currency, payment))
    return list
}


/**
 * Returns the first switch with the given id, or null. Items of other types with the same id are
 * ignored.
 */
fun ArrayList<IInputItem>.getSwitchItemItem(id: String): SwitchMasterItem? {
    return this.filterIsInstance<SwitchMasterItem>().firstOrNull { it.inputItemId == id }
}

/**
 * Looks up the switch with the id "details.beneficiaryPrivate".
 */
fun ArrayList<IInputItem>.getBeneficiaryPrivateItemsItem(): SwitchMasterItem? {
    return this.getSwitchItemItem("details.beneficiaryPrivate")
}

/**
 * Returns false when no item has this id. When one does, it is cast to SwitchMasterItem without a
 * check, so the id must belong to a switch, or a ClassCastException is thrown.
 */
fun ArrayList<IInputItem>.getIsPaymentForAnotherPerson(itemId: String): Boolean {
    this.firstOrNull { it.inputItemId == itemId } ?: return false

    return this.firstOrNull { it.inputItemId == itemId }?.let {
        (it as SwitchMasterItem).isSelected()
    } ?: false
}

/**
 * Gives "" when no item has the id, so callers cannot tell a missing item from an empty value.
 */
fun ArrayList<IInputItem>.getInputItemValue(itemId: String): String {
    return this.firstOrNull { it.inputItemId == itemId }?.getInputItemValue() ?: ""
}

/**
 * Reads the displayed value of the confident-type field, which is the dictionary text set during
 * conversion, not the original number. Gives "" when the field is missing.
 */
fun ArrayList<IInputItem>.getConfidentTypeValue(): String {
    return this.firstOrNull { it.inputItemId == "details.confident.type" }?.getInputItemValue() ?: ""
}


/**
 * Returns the first item with the id, of any type, or null.
 */
fun ArrayList<IInputItem>.getItem(itemId: String): IInputItem? {
    return this.firstOrNull { it.inputItemId == itemId }
}

/**
 * Returns the payer INN item as a plain IInputItem, since it is built as a CommonInputItem rather
 * than an InnInputItem.
 */
fun ArrayList<IInputItem>.getPayerINN(): IInputItem? {
    return this.firstOrNull { it.inputItemId == "payer.company.inn" }
}

fun ArrayList<IInputItem>.getPayerName(): PayerNameInputItem? {
    return this.filterIsInstance<PayerNameInputItem>()
        .firstOrNull { it.inputItemId == "payer.company.name" }
}

fun ArrayList<IInputItem>.getPayerAccount(): PayerAccountInputItem? {
    return this.filterIsInstance<PayerAccountInputItem>()
        .firstOrNull { it.inputItemId == "payer.account" }
}

/**
 * Asks the payer account picker for the currency of its selected account. Gives "" when there is
 * no picker with the id "payer.account".
 */
fun ArrayList<IInputItem>.getPayerAccountItemCurrency(): String {
    return this.filterIsInstance<PayerAccountInputItem>()
        .firstOrNull { it.inputItemId == "payer.account" }?.let {
            it.getSelectedAccountCurrency()
        } ?: ""
}

/**
 * Takes the payer account text and converts it with toNumberAccount. A missing item gives ""
 * before the conversion.
 */
fun ArrayList<IInputItem>.getPayerAccountItemValue(): String {
    return this.getInputItemValue("payer.account").toNumberAccount()
}

/**
 * Finds the recipient account only when it was built as a PayerAccountInputItem, which happens
 * only for BETWEEN_ACCOUNTS with listAccounts set. Otherwise it returns null even though a masked
 * recipient account exists.
 */
fun ArrayList<IInputItem>.getRecipientAccount(): PayerAccountInputItem? {
    return this.filterIsInstance<PayerAccountInputItem>().firstOrNull { it.inputItemId == "recipient.account" }
}

/**
 * Reads the recipient account text whatever type of field it is, then converts it with
 * toNumberAccount.
 */
fun ArrayList<IInputItem>.getRecipientAccountItemValue(): String {
    return this.getInputItemValue("recipient.account").toNumberAccount()
}

fun ArrayList<IInputItem>.getRecipientBankItem(): BankInputItem? {
    return this.filterIsInstance<BankInputItem>().firstOrNull { it.inputItemId == "recipient.bank.name" }
}

/**
 * Returns the bank's BIC rather than the displayed text. Gives "" when the item is missing or is
 * not a BankInputItem.
 */
fun ArrayList<IInputItem>.getRecipientBankItemValue(): String {
    return (this.firstOrNull { it.inputItemId == "recipient.bank.name" } as? BankInputItem)?.bicCode
        ?: ""
}

/**
 * Returns the private-beneficiary type field, or null when it is missing.
 */
fun ArrayList<IInputItem>.getRecipientBeneficiaryPrivateTypeItem(): BeneficiaryPrivateTypeInputItem? {
    return this.filterIsInstance<BeneficiaryPrivateTypeInputItem>()
        .firstOrNull { it.inputItemId == "details.beneficiaryPrivate.type" }
}

fun ArrayList<IInputItem>.getPayerCountryItem(): CountryInputItem? {
    // Returns the payer country field, whose value holds the country name set during conversion.
    return this.filterIsInstance<CountryInputItem>()
        .firstOrNull { it.inputItemId == "payer.company.nonResidentCountryAlpha2Code" }
}

/**
 * Returns the payment amount field, not the contract-currency amount, which is matched by type but
 * has a different id.
 */
fun ArrayList<IInputItem>.getAmount(): AmountInputItem? {
    return this.filterIsInstance<AmountInputItem>().firstOrNull { it.inputItemId == "details.amount" }
}

/**
 * Returns the NDS field with the id "details.ndsRate", or null when it is missing.
 */
fun ArrayList<IInputItem>.getNDSItem(): NdsInputItem? {
    return this.filterIsInstance<NdsInputItem>().firstOrNull { it.inputItemId == "details.ndsRate" }
}

/**
 * Returns the document number field with the id "document.number", or null when it is missing.
 */
fun ArrayList<IInputItem>.getRequisiteDocumentNumberItem(): DocumentNumberItem? {
    return this.filterIsInstance<DocumentNumberItem>().firstOrNull { it.inputItemId == "document.number" }
}

/**
 * Matches a CurrencyInputItem whose id is "19". A currency field with any other id is not found.
 */
fun ArrayList<IInputItem>.getCurrencyCodeItem(): CurrencyInputItem? {
    return this.filterIsInstance<CurrencyInputItem>().firstOrNull { it.inputItemId == "19" }
}

/**
 * Returns true only when a select item with this id exists and its positive option is not
 * selected. A missing item gives false. An item with this id but of another type makes the cast
 * throw.
 */
fun ArrayList<IInputItem>.isNonResidentChoosen(itemId: String): Boolean {
    (this.firstOrNull { it.inputItemId == itemId } as SelectMasterItem?).also {
        return if (it != null) !it.positiveSelect else false
    }
}
