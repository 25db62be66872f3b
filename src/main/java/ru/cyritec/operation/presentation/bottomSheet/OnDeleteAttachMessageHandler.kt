/*
 * Hides progress and shows the received message with the showMessage flag set to true, which other
 * handlers pass for failures.
 */
package ru.cyritec.operation.presentation.bottomSheet

internal class OnDeleteAttachMessageHandler(
    private val fragment: OperationBottomSheetFragment
) : Function1<String, Unit> {
    override operator fun invoke(message: String) {
        fragment.setProgressVisibility(false)
        fragment.showMessage(message, true)
    }
}
