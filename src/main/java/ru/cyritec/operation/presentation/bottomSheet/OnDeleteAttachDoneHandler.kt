/*
 * When invoked, this only hides the fragment's progress indicator and does nothing else.
 */
package ru.cyritec.operation.presentation.bottomSheet

internal class OnDeleteAttachDoneHandler(
    private val fragment: OperationBottomSheetFragment
) : Function0<Unit> {
    override operator fun invoke() = fragment.setProgressVisibility(false)
}
