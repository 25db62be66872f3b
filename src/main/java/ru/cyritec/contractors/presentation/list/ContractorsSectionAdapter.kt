/*
 * Shows the contractor list as a vertical list of sections, choosing one of three row layouts from
 * each section's item type: a looping loading animation, a not-found message, or a letter header
 * with its own nested list of contractors. Each section row builds a fresh ContractorsAdapter for
 * its nested list on every bind, passes it the section's query and contractors, and forwards
 * contractor clicks to the callback given to this adapter. DiffCallback decides which sections are
 * the same row between submitted lists.
 */
package ru.cyritec.contractors.presentation.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.contractors.R
import ru.cyritec.contractors.databinding.RvContractorItemProgressBinding
import ru.cyritec.contractors.databinding.RvContractorNotFoundDescBinding
import ru.cyritec.contractors.databinding.RvContractorSectionItemBinding
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.contractors.model.ContractorSection

/**
 * onContractorClick is shared by every section row, so a click in any nested list reaches this one
 * callback.
 */
internal class ContractorsSectionAdapter(
    private val onContractorClick: (Contractor) -> Unit
) : ListAdapter<ContractorSection, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * viewType is the ordinal of the item's type, as returned by getItemViewType, so the ordinals
     * tested here must stay in step with ItemType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ContractorSection.Companion.ItemType.LOADING.ordinal -> {
                val binding = RvContractorItemProgressBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                LoadingViewHolder(binding)
            }
            // Both not-found types use one layout; the holder picks the message text from the item
            // type when it binds.
            ContractorSection.Companion.ItemType.NOT_FOUND_SEARCH.ordinal,
            ContractorSection.Companion.ItemType.NOT_FOUND_FILTERS.ordinal -> {
                val binding = RvContractorNotFoundDescBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                NotFoundSearchViewHolder(binding)
            }
            else -> {
                // Any type not named above, which includes the contractor sections themselves,
                // gets the letter-header layout.
                val binding = RvContractorSectionItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ContractorSectionViewHolder(binding)
            }
        }
    }

    /**
     * The ordinal changes if ItemType's entries are reordered, but both sides of the mapping read
     * it from the same enum, so they stay consistent.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let { item ->
            when (holder) {
                is LoadingViewHolder -> holder.bindItem()
                is ContractorSectionViewHolder -> holder.bindItem(item)
                is NotFoundSearchViewHolder -> holder.bindItem(item)
            }
        }
    }

    companion object DiffCallback : DiffUtil.ItemCallback<ContractorSection>() {
        override fun areItemsTheSame(oldItem: ContractorSection, newItem: ContractorSection): Boolean {
            // A row keeps its identity while its type and letter stay the same, so new contractors
            // or a new query under the same letter rebind that row instead of replacing it.
            return oldItem.itemType == newItem.itemType && oldItem.letter == newItem.letter
        }

        override fun areContentsTheSame(oldItem: ContractorSection, newItem: ContractorSection): Boolean {
            // Any difference found by the section's equals, such as a changed contractor list or
            // query, causes a rebind.
            return oldItem == newItem
        }

    }

    inner class ContractorSectionViewHolder(private val binding: RvContractorSectionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: ContractorSection) {
            // A new nested adapter is made on each bind, so nothing from the section previously
            // bound to this holder remains in the nested list.
            val adapter = ContractorsAdapter { onContractorClick.invoke(it) }
            with(binding) {
                tvSectionLetter.text = item.letter
                rvContractors.apply {

                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    // The nested list's own size does not follow from its items, so its layout
                    // size comes from the parent row's layout.
                    setHasFixedSize(true)
                    this.adapter = adapter
                }
                // The query is set before the list is submitted, so the nested rows are bound with
                // the current query.
                adapter.setQuery(item.query)
                adapter.submitList(item.contractors)
            }

        }

    }

    inner class LoadingViewHolder(private val binding: RvContractorItemProgressBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem() {
            with(binding.motionLayout) {
                // The transition runs between the start and end states and takes 500 ms in each
                // direction.
                setTransition(R.id.contractorsStart, R.id.contractorsEnd)
                setTransitionDuration(500)
                // The view first moves back to the start state; the listener below then reverses
                // direction after each completed transition.
                transitionToStart()
                // Setting a listener replaces the one from an earlier bind, so a recycled holder
                // does not collect extra listeners.
                setTransitionListener(object : MotionLayout.TransitionListener {
                    override fun onTransitionChange(
                        motionLayout: MotionLayout?,
                        startId: Int,
                        endId: Int,
                        progress: Float
                    ) {
                    }

                    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                        // Keep the loading animation running back and forth
                        if (currentId == R.id.contractorsStart) {
                            transitionToEnd()
                        } else transitionToStart()
                    }

                    override fun onTransitionStarted(
                        motionLayout: MotionLayout?,
                        startId: Int,
                        endId: Int
                    ) {
                    }

                    override fun onTransitionTrigger(
                        motionLayout: MotionLayout?,
                        triggerId: Int,
                        positive: Boolean,
                        progress: Float
                    ) {
                    }

                })
            }
        }

    }

    inner class NotFoundSearchViewHolder(private val binding: RvContractorNotFoundDescBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: ContractorSection) {
            // If the item type has no message resource, the generic unknown-error text is shown.
            binding.tvMessage.setText(item.itemType.messageResId ?: R.string.error_unknown)
        }

    }
}
