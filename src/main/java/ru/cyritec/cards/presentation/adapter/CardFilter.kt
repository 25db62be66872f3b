/*
 * Filters a list of cards by free text and hands the result to CardsAdapter. android.widget.Filter
 * runs performFiltering off the main thread to build the result from data, then runs
 * publishResults on the main thread to store and submit it.
 */
package ru.cyritec.cards.presentation.adapter

import android.widget.Filter
import ru.cyritec.base_interfaces.card.Card

/**
 * Filters the cards last given to the adapter from outside, not the results it published itself.
 */
class CardFilter(var data: List<Card>, private val adapter: CardsAdapter) : Filter() {

    /** The list last published, which the adapter does not take as its cards. */
    var published: List<Card>? = null

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val filterResults = FilterResults()
        // A null or empty constraint returns a copy of every card. A constraint of only spaces is
        // not empty here, but after trimming it matches every card too.
        if (constraint?.toString().isNullOrEmpty()) {
            filterResults.values = ArrayList(data)
            filterResults.count = data.size
        } else {
            val filterItems = ArrayList<Card>()
            // The constraint is trimmed of spaces and control characters. A card matches if its
            // number, owner name or dateFormat contains the trimmed text, ignoring case, so " 1234
            // " matches a number containing 1234. A null number or name never matches.
            data.forEach { item ->
                if ((item.cardNumber?.contains(
                        constraint.toString().trim { it <= ' ' },
                        ignoreCase = true
                    ) == true) || (item.ownerName?.contains(
                        constraint.toString().trim { it <= ' ' },
                        ignoreCase = true
                    ) == true) || (item.dateFormat.contains(constraint.toString().trim { it <= ' ' }, ignoreCase = true))
                ) {
                    filterItems.add(item)
                }

            }
            filterResults.values = filterItems
            filterResults.count = filterItems.size
        }
        return filterResults
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        // A result that is not an ArrayList becomes null and is submitted as null.
        published = results.values as? ArrayList<Card>
        adapter.submitList(published)
        adapter.notifyDataSetChanged()
    }

}
