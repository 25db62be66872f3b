/*
 * Shows FAQ entries as expandable question rows. Each row has an optional section title and an
 * answer that may contain one clickable link. The adapter keeps the expanded positions in a set.
 * Each view holder reports clicks as a position plus a link: a title tap sends a null link and
 * toggles that position, while a tap on the link passes the link to the outer callback. After each
 * click the row is rebound, so its arrow icon and answer visibility follow the set.
 */
package ru.cyritec.paycontrol.presentation.fragment.adapters

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.ItemFaqBinding
import ru.cyritec.paycontrol.entities.FaqItem

class FaqAdapter(private val callback: (link: String?) -> Unit) :
    ListAdapter<FaqItem, FaqAdapter.FaqViewHolder>(DiffUserCallback) {

    companion object DiffUserCallback : DiffUtil.ItemCallback<FaqItem>() {
        override fun areItemsTheSame(oldItem: FaqItem, newItem: FaqItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: FaqItem, newItem: FaqItem): Boolean {
            return oldItem.uuid == newItem.uuid
        }
    }

    /**
     * The positions of expanded rows. Entries are keyed by adapter position, not by item, so they
     * stay with a position when the list changes.
     */
    private val mapSel = HashSet<Int>()

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.bind(getItem(position), mapSel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        return FaqViewHolder(
            ItemFaqBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) { pos, link ->
            when {
                link != null -> callback(link)
                // Tapping an expanded row collapses it.
                pos in mapSel -> mapSel.remove(pos)
                // Expanding the last row also calls the outer callback with null, so the host
                // hears about it, for example to scroll to the end.
                pos == itemCount - 1 -> {
                    mapSel.add(pos)
                    callback(null)
                }
                else -> mapSel.add(pos)
            }
            // The row is rebound after every click so bind can read the updated set.
            notifyItemChanged(pos)
        }
    }

    class FaqViewHolder(
        private val binding: ItemFaqBinding,
        private val callback: (pos: Int, link: String?) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.tvTitle.setDebouncedClickListener {
                // NO_POSITION means the holder is no longer bound to an item, so the tap is
                // ignored.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) callback(pos, null)
            }
        }

        /**
         * The row's state comes from its adapterPosition being in mapSel. For example, with mapSel
         * = {2}, only row 2 shows its answer and the up arrow.
         */
        fun bind(model: FaqItem, mapSel: HashSet<Int>) {
            binding.tvTitleRoot.text = model.titleFaq
            binding.tvTitleRoot.isVisible = !model.titleFaq.isNullOrEmpty()
            // the separator is shown only when there is no section title
            binding.vSepTitleRoot.isVisible = model.titleFaq.isNullOrEmpty()
            binding.tvTitle.text = model.question
            binding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, if (adapterPosition in mapSel) R.drawable.bg_selector_up_h else R.drawable.bg_selector_down_h, 0
            )
            binding.tvContent.isVisible = adapterPosition in mapSel
            // With no link, the plain answer is shown. Otherwise the first occurrence of the link
            // text is made orange and clickable: in "see example here" with link "here", indexOf
            // gives 12 and the span covers 12 to 16. The link text must occur in the answer for
            // that range to be valid.
            binding.tvContent.text = model.link?.let { link ->
                val pos = model.answer.indexOf(link)
                SpannableString(model.answer).apply {
                    setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // The adapter lambda forwards this non-null link to the outer
                                // callback, then rebinds the row.
                                callback(adapterPosition, model.link)
                            }
                        }, pos, pos + link.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.orange
                            )
                        ), pos, pos + link.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } ?: model.answer
            // LinkMovementMethod is what sends taps inside the TextView to the ClickableSpan.
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
