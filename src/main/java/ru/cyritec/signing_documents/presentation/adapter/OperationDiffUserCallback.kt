/*
 * Tells DiffUtil how to compare operations. Item identity uses full equality of the objects, while
 * content sameness compares only id, so changing any field makes DiffUtil treat the entry as a
 * different item.
 */
package ru.cyritec.signing_documents.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import ru.cyritec.base_interfaces.operations.Operation

class OperationDiffUserCallback: DiffUtil.ItemCallback<Operation>() {
    override fun areItemsTheSame(oldItem: Operation, newItem: Operation): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Operation, newItem: Operation): Boolean {
        return oldItem.id == newItem.id
    }
}
