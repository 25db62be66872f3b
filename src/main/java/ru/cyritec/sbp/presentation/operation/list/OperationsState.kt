/*
 * Closed set of states for the operations list: objects with no data mark idle and filter steps,
 * while the other cases carry the filters or Operation to act on.
 */
package ru.cyritec.sbp.presentation.operation.list

import ru.cyritec.filters.data.QrOperationFilters
import ru.cyritec.sbp.domain.entity.Operation

sealed class OperationsState {

    object None : OperationsState()

    object ShowQrFilters : OperationsState()

    class FiltersSet(val filters: QrOperationFilters) : OperationsState()

    object FiltersCloseSearch : OperationsState()

    /**
     * These are plain classes rather than data classes, so two instances holding the same
     * operation are equal only when they are the same instance.
     */
    class ShowPreviewOperation(val operation: Operation) : OperationsState()

    class ShowRefundOperation(val operation: Operation) : OperationsState()

    class ShowEditRefundOperation(val operation: Operation) : OperationsState()

    class ShowRemoveOperation(val operation: Operation) : OperationsState()
}
