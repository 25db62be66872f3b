/*
 * Hides the fragment's progress and shows the key issuing offer of the given type. requireContext
 * throws if the fragment is not attached.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.paycontrol.util.KeyIssuingUtils

internal class CancelIssuingOfferHandler(
    private val fragment: OperationBottomSheetFragment
) : Function1<KeyIssuingUtils.OfferType, Unit> {
    override operator fun invoke(offerType: KeyIssuingUtils.OfferType) {
        fragment.setProgressVisibility(false)
        KeyIssuingUtils.showIssuingOffer(fragment.requireContext(), offerType)
    }
}
