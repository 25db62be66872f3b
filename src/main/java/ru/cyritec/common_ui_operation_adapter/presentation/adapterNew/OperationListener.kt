/*
 * Reports an operation with an integer type, but no list position.
 */
package ru.cyritec.common_ui_operation_adapter.presentation.adapterNew

import ru.cyritec.base_interfaces.operations.Operation

interface OperationListener {
    fun onItem(operation: Operation, type: Int)
}
