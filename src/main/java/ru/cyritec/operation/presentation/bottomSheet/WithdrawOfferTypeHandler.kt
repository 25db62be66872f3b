/*
 * Callback that hides the fragment's progress indicator, then shows the key-issuing offer for the
 * received type.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.paycontrol.util.KeyIssuingUtils

internal class WithdrawOfferTypeHandler(
    private val fragment: OperationBottomSheetFragment
) : (KeyIssuingUtils.OfferType) -> Unit {
    override fun invoke(type: KeyIssuingUtils.OfferType) {
        fragment.setProgressVisibility(false)
        // requireContext throws if the fragment is detached when this runs.
        KeyIssuingUtils.showIssuingOffer(fragment.requireContext(), type)
    }
}
