/*
 * Actions from an operation preview; only EditOperation carries an Operation, and the other cases
 * are singletons with no data.
 */
package ru.cyritec.sbp.presentation.operation.preview

import ru.cyritec.sbp.domain.entity.Operation

sealed class SbpOperationsAction {

    class EditOperation(val operation: Operation) : SbpOperationsAction()

    object RemoveOperation : SbpOperationsAction()

    object RefundOperation : SbpOperationsAction()

    object ChangedOperation : SbpOperationsAction()

    object NoneOperation : SbpOperationsAction()
}
