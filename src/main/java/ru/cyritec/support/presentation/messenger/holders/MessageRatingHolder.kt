/*
 * Shows an item's rating as five star images, each filled or empty by comparing the rating with
 * that star's position.
 */
package ru.cyritec.support.presentation.messenger.holders

import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.support.R
import ru.cyritec.support.databinding.ItemOutRatingBinding
import ru.cyritec.support.domain.entity.MessageAdapterItem

class MessageRatingHolder(val binding: ItemOutRatingBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: MessageAdapterItem) {
        with(model.original) {

            // Example: rating 3 fills stars 1 to 3 and leaves 4 and 5 empty; a rating of 0 or less
            // leaves all five empty.
            binding.imgRate5.setImageResource(if(model.rating == 5) R.drawable.ic_rating else R.drawable.ic_rating_empty )
            binding.imgRate4.setImageResource(if(model.rating >= 4) R.drawable.ic_rating else R.drawable.ic_rating_empty )
            binding.imgRate3.setImageResource(if(model.rating >= 3) R.drawable.ic_rating else R.drawable.ic_rating_empty )
            binding.imgRate2.setImageResource(if(model.rating >= 2) R.drawable.ic_rating else R.drawable.ic_rating_empty )
            binding.imgRate1.setImageResource(if(model.rating >= 1) R.drawable.ic_rating else R.drawable.ic_rating_empty )

        }
    }
}
