/*
 * Adapter callbacks: a click reports the operation and its position, a selection only the
 * operation.
 */
package ru.cyritec.signing_documents.presentation.adapter

import ru.cyritec.base_interfaces.operations.Operation

interface OperationAdapterListener {
    fun onItemClick(item: Operation, position: Int)
    fun onItemSelect(item: Operation)
}
