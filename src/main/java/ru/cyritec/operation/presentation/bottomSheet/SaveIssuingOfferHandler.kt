/*
 * Hides progress and opens the key issuing offer of the received type. requireContext throws if
 * the fragment is detached.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.paycontrol.util.KeyIssuingUtils

internal class SaveIssuingOfferHandler(
    private val fragment: OperationBottomSheetFragment
) : Function1<KeyIssuingUtils.OfferType, Unit> {
    override operator fun invoke(offerType: KeyIssuingUtils.OfferType) {
        fragment.setProgressVisibility(false)
        KeyIssuingUtils.showIssuingOffer(fragment.requireContext(), offerType)
    }
}
