/*
 * Refreshes the payment purpose fields in fullItemsList: the prompt length limit depends on
 * whether the payment is inside the bank, then the purpose text is set as the prompt.
 */
package ru.cyritec.payment_forms.presentation.fragments.form

import ru.cyritec.payment_models.presentation.util.changeBeneficiaryPurposeEditable
import ru.cyritec.payment_models.presentation.util.setPurposePrompt
import ru.cyritec.payment_models.presentation.util.setPurposePromptMaxSize

private fun FormViewModel.updatePurposeFields(purpose: String) {
        val isPaymentInsideBank = paymentInsideBank == true
        fullItemsList.setPurposePromptMaxSize(isPaymentInsideBank)
        fullItemsList.setPurposePrompt(purpose)

        // A null properties counts as not required, so the beneficiary purpose stays editable.
        fullItemsList.changeBeneficiaryPurposeEditable(!(properties?.isBeneficiaryRequired ?: false))
    }
