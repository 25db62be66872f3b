/*
 * Shows a contractor's accounts, contacts and add options in one RecyclerView list, with a section
 * header on the row that starts each run. onBindViewHolder decides whether a row starts a section
 * by checking the type of the item before it, then calls one of three bind methods on a single
 * view holder type. All three bind methods share one layout and switch its views on and off.
 * DiffCallback matches rows by per-subtype key fields. Clicks send the item and its current
 * adapter position back to the caller.
 */
package ru.cyritec.contractors.presentation.contractorCard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.util.toRussianPhone
import ru.cyritec.contractors.R
import ru.cyritec.contractors.databinding.RvContractorCardItemBinding
import ru.cyritec.contractors.model.ContractorPropertyModel
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

/**
 * onItemClick gets the bound model and the holder's adapter position as read when the click fires.
 */
class ContractorCardAdapter(
    private val onItemClick: (ContractorPropertyModel, Int) -> Unit,
) : ListAdapter<ContractorPropertyModel, ContractorCardAdapter.ContractorCardViewHolder>(DiffCallback) {
    /**
     * Declared inner so the bind methods can reach the adapter's onItemClick.
     */
    inner class ContractorCardViewHolder(private val binding: RvContractorCardItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once, when the holder is built from a freshly inflated layout. Bind methods later
         * set topMargin to 0 on non-first rows, so reading it from a recycled view could return 0.
         */
        private val defaultTopMargin = (binding.clContainer.layoutParams as ConstraintLayout.LayoutParams).topMargin

        fun bindAccount(item: ContractorPropertyModel.ContractorAccount, isFirst: Boolean){
            binding.tvHeader.isVisible = isFirst
            binding.tvHeader.text = binding.tvHeader.context.getString(R.string.accounts)
            binding.ivIcon.setImageResource(R.drawable.ic_contractor_account)
            binding.tvTitle.isVisible = true
            binding.viewDivider.isVisible = true
            binding.tvAdd.isGone = true
            binding.tvTitle.text = item.bankName
            binding.tvDescription.text = item.number.toMaskedAccount()
            // The first row of a section keeps the layout's top margin and later rows get 0, so a
            // section sits flush. For example, with two accounts A and B, A gets defaultTopMargin
            // and B gets 0.
            run {
                val params = binding.clContainer.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = if (isFirst) defaultTopMargin else 0
                binding.clContainer.layoutParams = params
            }
            // Account rows listen on rootView, with a 1200 ms debounce. adapterPosition is read
            // inside the lambda, so it reflects any moves made after binding.
            binding.rootView.setDebouncedClickListener({ onItemClick(item, adapterPosition) }, 1200L)
        }

        fun bindContact(item: ContractorPropertyModel.ContractorContact, isFirst: Boolean){
            binding.tvHeader.isVisible = isFirst
            binding.tvHeader.text = binding.tvHeader.context.getString(R.string.contacts)
            binding.ivIcon.setImageResource(R.drawable.ic_contractor_contact)
            binding.tvTitle.isVisible = true
            binding.viewDivider.isVisible = true
            binding.tvAdd.isGone = true
            val title = item.name
            val description = item.jobTitle
            // When a name exists, jobTitle goes in tvTitle and the name in tvDescription; a null
            // jobTitle hides tvTitle. Without a name, only the phone is shown, formatted by
            // toRussianPhone, and a null phone leaves the description text null.
            if (title != null) {
                if (description != null) {
                    binding.tvTitle.text = description
                } else binding.tvTitle.isGone = true
                binding.tvDescription.text = title
            } else {
                binding.tvTitle.isGone = true
                binding.tvDescription.text = item.phone?.toRussianPhone()
            }
            run {
                val params = binding.clContainer.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = if (isFirst) defaultTopMargin else 0
                binding.clContainer.layoutParams = params
            }
            binding.clContainer.setDebouncedClickListener({ onItemClick(item, adapterPosition) }, 1200L)
        }

        fun bindAddOption(item: ContractorPropertyModel.ContractorAddOption, isFirst: Boolean){
            if (isFirst) {
                binding.tvHeader.isVisible = true
                // An order of 0 selects the accounts header and any other order selects the
                // contacts header.
                if (item.order == 0) {
                    binding.tvHeader.text = binding.tvHeader.context.getString(R.string.accounts)
                } else {
                    binding.tvHeader.text = binding.tvHeader.context.getString(R.string.contacts)
                }
            } else binding.tvHeader.isGone = true

            // Add rows hide the divider and show tvAdd, labelled from the item's stringResId.
            binding.viewDivider.isGone = true
            binding.tvAdd.isVisible = true
            binding.tvAdd.text = binding.tvAdd.context.getString(item.stringResId)
            binding.ivIcon.setImageResource(R.drawable.ic_contractor_option_add)

            run {
                val params = binding.clContainer.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = if (isFirst) defaultTopMargin else 0
                binding.clContainer.layoutParams = params
            }

            binding.clContainer.setDebouncedClickListener({ onItemClick(item, adapterPosition) }, 1200L)
        }
    }

    companion object DiffCallback : DiffUtil.ItemCallback<ContractorPropertyModel>() {
        override fun areItemsTheSame(oldItem: ContractorPropertyModel, newItem: ContractorPropertyModel): Boolean {
            // Accounts match on number, corrAccount and bic; contacts match on phone, email and
            // name. Any other pairing, including two add options, returns false, so DiffUtil
            // removes and reinserts add options rather than matching them.
            return if (oldItem is ContractorPropertyModel.ContractorAccount && newItem is ContractorPropertyModel.ContractorAccount) {
                oldItem.number == newItem.number && oldItem.corrAccount == newItem.corrAccount && oldItem.bic == newItem.bic
            } else if (oldItem is ContractorPropertyModel.ContractorContact && newItem is ContractorPropertyModel.ContractorContact) {
                oldItem.phone == newItem.phone && oldItem.email == newItem.email && oldItem.name == newItem.name
            } else false
        }

        /**
         * Only runs for pairs that areItemsTheSame accepted, so the add option branch is never
         * reached with a match.
         */
        override fun areContentsTheSame(oldItem: ContractorPropertyModel, newItem: ContractorPropertyModel): Boolean {
            return if (oldItem is ContractorPropertyModel.ContractorAccount && newItem is ContractorPropertyModel.ContractorAccount) {
                // Contents compare the identity fields and bankName, so a change in bankName
                // rebinds the row.
                oldItem.number == newItem.number && oldItem.corrAccount == newItem.corrAccount && oldItem.bic == newItem.bic && oldItem.bankName == newItem.bankName
            } else if (oldItem is ContractorPropertyModel.ContractorContact && newItem is ContractorPropertyModel.ContractorContact) {
                // A change in jobTitle likewise rebinds the row.
                oldItem.phone == newItem.phone && oldItem.email == newItem.email && oldItem.name == newItem.name && oldItem.jobTitle == newItem.jobTitle
            } else false
        }
    }

    override fun onBindViewHolder(holder: ContractorCardViewHolder, position: Int) {
        when(val item = getItem(position)){
            is ContractorPropertyModel.ContractorContact -> {
                // Example list [Account, Account, AddOption, Contact]: index 0 starts the accounts
                // section and index 1 does not. Index 3 starts contacts because the item before it
                // is an AddOption.
                holder.bindContact(item, position == 0 || getItem(position - 1) !is ContractorPropertyModel.ContractorContact)
            }
            is ContractorPropertyModel.ContractorAccount -> {
                holder.bindAccount(item, position == 0 || getItem(position - 1) !is ContractorPropertyModel.ContractorAccount)
            }
            is ContractorPropertyModel.ContractorAddOption -> {
                // An add option directly after another add option gets its own header
                holder.bindAddOption(item, position == 0 || getItem(position - 1) is ContractorPropertyModel.ContractorAddOption)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractorCardViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the item view itself, while parent
        // still supplies the layout params.
        return ContractorCardViewHolder(RvContractorCardItemBinding.inflate(layoutInflater, parent, false))
    }
}
