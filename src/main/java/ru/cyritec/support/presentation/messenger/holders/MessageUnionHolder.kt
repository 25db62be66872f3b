/*
 * Holds the view binding of a union message row and binds no data.
 */
package ru.cyritec.support.presentation.messenger.holders

import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.support.databinding.ItemUnionMessageBinding

class MessageUnionHolder(val binding: ItemUnionMessageBinding
) : RecyclerView.ViewHolder(binding.root) {

}
