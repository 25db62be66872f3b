/*
 * Assembles the composite list adapter for payment forms by registering 56 delegate adapters on a
 * DiffUtilCompositeAdapter builder. The registrations are split into four private builder
 * extensions: payer, recipient, requisite, and simple items. build applies them in that fixed
 * order and then finishes the builder. Every delegate is constructed with the one
 * PaymentFormClickListener passed to build, so all of them report to the same listener. Nothing is
 * cached, and each build call constructs a new composite adapter with new delegate instances.
 */
package ru.cyritec.payment_forms.presentation.builder.adapter

import ru.cyritec.delegate_adapter.diff.DiffUtilCompositeAdapter
import ru.cyritec.payment_forms.presentation.adapter.AttachmentDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.ButtonDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.SelectDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.SwitchDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.TitleExpandableDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.payer.PayerAccountDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.payer.PayerCountryDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.payer.PayerINNDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.payer.PayerKPPDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.payer.PayerNameDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.payer.PayerTaxCodeDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.recipient.RecipientAccountDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.recipient.RecipientAddressDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.recipient.RecipientBankDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.recipient.RecipientINNCheckDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.recipient.RecipientINNDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.recipient.RecipientKPPDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.recipient.RecipientNameDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteAmountPaymentDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteAmountTransactionContractCurrencyDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteBeneficiaryAccountDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteBeneficiaryNameDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteBeneficiaryPrivateBirthdayDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteBeneficiaryPrivateINNDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteBeneficiaryPrivateNameDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteBeneficiaryPrivateReasonDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteBeneficiaryPrivateTypeDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteConfidentAddressDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteConfidentINNDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteConfidentKPPDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteConfidentNameDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteConfidentProxyDateDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteConfidentProxyNumberDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteConfidentTypeDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteContentsOperationDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteContractCurrencyCodeDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteCurrencyTransactionCodeDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteDate109DelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteDeclarantDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteDocumentDateDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteDocumentNumberDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteDueDateDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteExpectedDurationDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteIncomeTypeCodeDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteKBK104DelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteNDSDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteNumber108DelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteOKTMO105DelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisitePaymentPriorityDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisitePeriod107DelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisitePurposePaymentDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteReason106DelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteStatus101DelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteUINCodeDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteUIPCodeDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.requisites.RequisiteUNKDelegateAdapter
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener

/**
 * Holds no state of its own, so a singleton object is enough. The helpers below are private and
 * can only be reached through build.
 */
internal object PaymentFormAdapterBuilder {
    /**
     * Registers the 6 payer delegates and hands the same builder back, so build can chain the next
     * group onto it. To add another payer delegate, append an add call here and give it the shared
     * listener like the others.
     */
    private fun DiffUtilCompositeAdapter.Builder.addPayerAdapters(
        listener: PaymentFormClickListener
    ): DiffUtilCompositeAdapter.Builder {
        // The function returns the result of the last add call, whose type is the builder, so the
        // whole chain evaluates to the builder this helper hands back.
        return this
            .add(PayerNameDelegateAdapter(listener))
            .add(PayerAccountDelegateAdapter(listener))
            .add(PayerKPPDelegateAdapter(listener))
            .add(PayerINNDelegateAdapter(listener))
            .add(PayerCountryDelegateAdapter(listener))
            .add(PayerTaxCodeDelegateAdapter(listener))
    }

    /**
     * Registers the 7 recipient delegates. RecipientINNCheckDelegateAdapter is added alongside
     * RecipientINNDelegateAdapter, so both are present in the builder and neither replaces the
     * other.
     */
    private fun DiffUtilCompositeAdapter.Builder.addRecipientAdapters(
        listener: PaymentFormClickListener
    ): DiffUtilCompositeAdapter.Builder {
        return this
            .add(RecipientAccountDelegateAdapter(listener))
            .add(RecipientNameDelegateAdapter(listener))
            .add(RecipientINNDelegateAdapter(listener))
            .add(RecipientKPPDelegateAdapter(listener))
            .add(RecipientBankDelegateAdapter(listener))
            .add(RecipientAddressDelegateAdapter(listener))
            .add(RecipientINNCheckDelegateAdapter(listener))
    }

    /**
     * Registers the largest group, with 38 requisite delegates. It mixes document fields such as
     * number, date, amount and purpose with the numbered ones from Status101 to Date109. It also
     * includes the currency and contract entries and the Confident, BeneficiaryPrivate and
     * Declarant groups.
     */
    private fun DiffUtilCompositeAdapter.Builder.addRequisiteAdapters(
        listener: PaymentFormClickListener
    ): DiffUtilCompositeAdapter.Builder {
        // Every delegate in this chain takes only the listener, so none of them receives form data
        // when it is constructed here.
        return this
            .add(RequisiteDocumentNumberDelegateAdapter(listener))
            .add(RequisiteDocumentDateDelegateAdapter(listener))
            .add(RequisiteAmountPaymentDelegateAdapter(listener))
            .add(RequisiteNDSDelegateAdapter(listener))
            .add(RequisitePurposePaymentDelegateAdapter(listener))
            .add(RequisiteUINCodeDelegateAdapter(listener))
            .add(RequisiteStatus101DelegateAdapter(listener))
            .add(RequisiteKBK104DelegateAdapter(listener))
            .add(RequisiteOKTMO105DelegateAdapter(listener))
            .add(RequisiteReason106DelegateAdapter(listener))
            .add(RequisitePeriod107DelegateAdapter(listener))
            .add(RequisiteNumber108DelegateAdapter(listener))
            .add(RequisiteDate109DelegateAdapter(listener))
            .add(RequisiteDueDateDelegateAdapter(listener))
            .add(RequisitePaymentPriorityDelegateAdapter(listener))
            .add(RequisiteUIPCodeDelegateAdapter(listener))
            .add(RequisiteIncomeTypeCodeDelegateAdapter(listener))
            .add(RequisiteCurrencyTransactionCodeDelegateAdapter(listener))
            .add(RequisiteUNKDelegateAdapter(listener))
            .add(RequisiteContractCurrencyCodeDelegateAdapter(listener))
            .add(RequisiteAmountTransactionContractCurrencyDelegateAdapter(listener))
            .add(RequisiteExpectedDurationDelegateAdapter(listener))
            .add(RequisiteBeneficiaryAccountDelegateAdapter(listener))
            .add(RequisiteBeneficiaryNameDelegateAdapter(listener))
            .add(RequisiteContentsOperationDelegateAdapter(listener))
            .add(RequisiteConfidentAddressDelegateAdapter(listener))
            .add(RequisiteConfidentINNDelegateAdapter(listener))
            .add(RequisiteConfidentKPPDelegateAdapter(listener))
            .add(RequisiteConfidentNameDelegateAdapter(listener))
            .add(RequisiteConfidentProxyDateDelegateAdapter(listener))
            .add(RequisiteConfidentProxyNumberDelegateAdapter(listener))
            .add(RequisiteConfidentTypeDelegateAdapter(listener))
            .add(RequisiteBeneficiaryPrivateTypeDelegateAdapter(listener))
            .add(RequisiteBeneficiaryPrivateNameDelegateAdapter(listener))
            .add(RequisiteBeneficiaryPrivateINNDelegateAdapter(listener))
            .add(RequisiteBeneficiaryPrivateBirthdayDelegateAdapter(listener))
            .add(RequisiteBeneficiaryPrivateReasonDelegateAdapter(listener))
            .add(RequisiteDeclarantDelegateAdapter(listener))
    }

    /**
     * Registers the 5 delegates whose names do not belong to the payer, recipient or requisite
     * groups. It is kept last in build's chain.
     */
    private fun DiffUtilCompositeAdapter.Builder.addSimpleItemsAdapters(
        listener: PaymentFormClickListener
    ): DiffUtilCompositeAdapter.Builder {
        return this
            .add(TitleExpandableDelegateAdapter(listener))
            .add(SwitchDelegateAdapter(listener))
            .add(SelectDelegateAdapter(listener))
            .add(ButtonDelegateAdapter(listener))
            .add(AttachmentDelegateAdapter(listener))
    }

    /**
     * Entry point that starts an empty builder, applies the four groups in the order payer,
     * recipient, requisite and simple items, and then calls build to get the adapter. With the
     * counts above, the result holds 6 + 7 + 38 + 5 = 56 delegates. A delegate added to any helper
     * changes this total and is automatically included, because build calls every helper.
     */
    fun build(listener: PaymentFormClickListener): DiffUtilCompositeAdapter {
        // A new Builder is made on every call, so two adapters returned by separate calls never
        // share a builder or any delegate instance.
        return DiffUtilCompositeAdapter.Builder()
            .addPayerAdapters(listener)
            .addRecipientAdapters(listener)
            .addRequisiteAdapters(listener)
            .addSimpleItemsAdapters(listener)
            .build()
    }
}
