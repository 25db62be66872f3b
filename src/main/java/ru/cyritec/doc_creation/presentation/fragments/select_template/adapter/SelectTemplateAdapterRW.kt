/*
 * Shows templates as rows with an icon picked by payment type and forwards each row and menu click
 * to a TempListener. ListAdapter diffs each submitted list with DiffUserCallback. The same adapter
 * is Filterable, and its TemplFilter searches its own copy of the templates. submitList keeps that
 * copy in step with lists that come from outside, and setFilter starts a search with the given
 * text.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_template.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment_templates.common_dto.TemplateHeaderDto
import ru.cyritec.doc_creation.R
import ru.cyritec.doc_creation.databinding.ItemTemplateBinding

class SelectTemplateAdapterRW(
    private val listener: TempListener
) : ListAdapter<TemplateHeaderDto, SelectTemplateAdapterRW.SelectTemplateVH>(DiffUserCallback), Filterable {

    /**
     * Built on first access from a copy of the list shown at that moment. Each list submitted from
     * outside later replaces the templates it searches.
     */
    val filterTempl: TemplFilter by lazy {
        TemplFilter(currentList.toList(), this)
    }

    override fun getFilter(): Filter = filterTempl
    /**
     * Runs the text through the filter returned by getFilter, which is the lazily built
     * filterTempl.
     */
    fun setFilter(text: String) {
        filter.filter(text)
    }

    override fun submitList(list: List<TemplateHeaderDto>?) {
        super.submitList(list)
        // The identity check skips the list held in filterTempl.published, so showing filter
        // results does not shrink the searched data. A null list becomes empty, and toList copies
        // the rest so later changes to the caller's list do not reach the filter.
        if (list !== filterTempl.published) filterTempl.data = list.orEmpty().toList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectTemplateVH =
        SelectTemplateVH(
            binding = ItemTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener = listener
        )

    override fun onBindViewHolder(holder: SelectTemplateVH, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class SelectTemplateVH(
        private val binding: ItemTemplateBinding,
        private val listener: TempListener
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun initMenu(model: TemplateHeaderDto): View.OnClickListener {
            // adapterPosition is read at click time, so the listener gets the row's current
            // position even if items moved after binding. The view id tells the receiver which
            // view was tapped, and resetStatus on swlMain follows each click.
            val listener = View.OnClickListener { view ->
                this@SelectTemplateVH.listener.onItem(
                    model,
                    adapterPosition,
                    view.id
                )
                binding.swlMain.resetStatus()
            }

            // Every view of the right-hand menu forwards its click to the listener
            val views = ArrayList<View?>()
            // children yields only the direct children of llRight, so views nested inside them get
            // no listener of their own.
            views.addAll(binding.llRight.children)
            views.forEach {
                it?.setOnClickListener(listener)
            }

            // The row body shares the same listener, so it also reports the model, with its own
            // view id.
            binding.clContainer.setOnClickListener(listener)
            return listener
        }

        fun bind(model: TemplateHeaderDto): View.OnClickListener {
            binding.templateTextView.text = model.name
            val paymentType = Payment.getPaymentType(model.resourceLocation)
            // A resourceLocation that maps to none of the listed payment types falls through to
            // the generic template icon.
            val image = when (paymentType) {
                Payment.INDIVIDUAL -> R.drawable.ic_template_individual_payment
                Payment.LEGAL_ENTITY -> R.drawable.ic_template_legal_entity_payment
                Payment.LETTER -> R.drawable.ic_template_letter
                Payment.PAYMENT_UTILITIES -> R.drawable.ic_template_payment_utilities
                Payment.CURRENCY_EXCHANGE -> R.drawable.ic_template_currency_exchange
                Payment.CURRENCY_TRANSFERS -> R.drawable.ic_template_currency_transfers
                Payment.PAYMENT_BUDGET -> R.drawable.ic_template_budget_payment
                Payment.BETWEEN_ACCOUNTS -> R.drawable.ic_template_between_accounts
                Payment.PAYROLL -> R.drawable.ic_template_payroll
                Payment.SCAN -> R.drawable.ic_template_scan
                else -> R.drawable.ic_template
            }
            binding.icon.setImageResource(image)
            return initMenu(model)
        }
    }

    /**
     * Passed to the ListAdapter constructor as the item callback used when a new list is diffed
     * against the one shown.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<TemplateHeaderDto>() {
        override fun areItemsTheSame(oldItem: TemplateHeaderDto, newItem: TemplateHeaderDto): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: TemplateHeaderDto, newItem: TemplateHeaderDto): Boolean =
            oldItem.id == newItem.id
    }
}
