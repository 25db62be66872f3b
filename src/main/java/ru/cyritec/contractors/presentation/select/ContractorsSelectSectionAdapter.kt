/*
 * Displays a list of contractor sections, where each section's itemType chooses one of three rows:
 * an animated loading row, a not-found message, or a letter header with a nested list of
 * contractors. getItemViewType returns the itemType's ordinal, and onCreateViewHolder maps it back
 * to a layout and holder. onBindViewHolder then binds by holder class. Clicks in every nested list
 * are sent to the onContractorClick lambda passed to the constructor. DiffCallback decides which
 * sections are updated in place.
 */
package ru.cyritec.contractors.presentation.select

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
import ru.cyritec.contractors.databinding.RvContractorSelectItemBinding
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.contractors.model.ContractorSection
import ru.cyritec.contractors.presentation.list.ContractorsAdapter

class ContractorsSelectSectionAdapter(private val onContractorClick: (Contractor) -> Unit) :
    ListAdapter<ContractorSection, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * The ordinal serves as the view type; onCreateViewHolder compares it with the same enum's
     * ordinals, so both sides stay consistent.
     */
    override fun getItemViewType(position: Int): Int {
        val section: ContractorSection = getItem(position)
        return section.itemType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section: ContractorSection = getItem(position) ?: return

        when (holder) {
            is LoadingViewHolder -> {
                // The loading row uses no section data; it only starts its animation.
                holder.bindItem()
            }
            is ContractorSectionViewHolder -> {
                holder.bindItem(section)
            }
            is NotFoundSearchViewHolder -> {
                holder.bindItem(section)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ContractorSection.Companion.ItemType.LOADING.ordinal -> {
                val binding = RvContractorItemProgressBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                LoadingViewHolder(binding)
            }
            // Both not-found types share one layout and holder; the message shown comes from the
            // section type's messageResId.
            ContractorSection.Companion.ItemType.NOT_FOUND_SEARCH.ordinal,
            ContractorSection.Companion.ItemType.NOT_FOUND_FILTERS.ordinal -> {
                val binding = RvContractorNotFoundDescBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NotFoundSearchViewHolder(binding)
            }
            else -> {
                // Any type not matched above, including the normal section type, gets the
                // contractor section layout.
                val binding =
                    RvContractorSelectItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ContractorSectionViewHolder(binding)
            }
        }
    }

    inner class LoadingViewHolder(private val binding: RvContractorItemProgressBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem() = binding.run {
            with(motionLayout) {
                // Each direction takes 500 ms, and the row starts by moving toward
                // contractorsStart. setTransitionListener replaces any earlier listener, so
                // binding the row again does not add another loop.
                this.setTransition(R.id.contractorsStart, R.id.contractorsEnd)
                this.setTransitionDuration(500)
                this.transitionToStart()
                // Loops the loading animation back and forth
                this.setTransitionListener(object : MotionLayout.TransitionListener {
                    override fun onTransitionStarted(
                        layout: MotionLayout?,
                        startId: Int,
                        endId: Int
                    ) {
                    }

                    override fun onTransitionChange(
                        layout: MotionLayout?,
                        startId: Int,
                        endId: Int,
                        progress: Float
                    ) {
                    }

                    override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                        // Reaching contractorsStart starts a run to the end state, and reaching
                        // any other state runs back to start. The animation therefore keeps
                        // bouncing for as long as this listener stays attached.
                        when (currentId) {
                            R.id.contractorsStart -> {
                                this@with.transitionToEnd()
                            }
                            else -> {
                                this@with.transitionToStart()
                            }
                        }

                    }

                    override fun onTransitionTrigger(
                        layout: MotionLayout?,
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
        fun bindItem(section: ContractorSection) = binding.run {
            // Uses the generic unknown-error text when the section type carries no message
            // resource.
            tvMessage.setText(section.itemType.messageResId ?: R.string.error_unknown)
        }
    }

    inner class ContractorSectionViewHolder(private val binding: RvContractorSelectItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(section: ContractorSection) = binding.run {
            // A new nested adapter is created on every bind, so a recycled row never keeps the
            // contractor list of the section it showed before.
            val adapter = ContractorsAdapter { contractor ->
                onContractorClick.invoke(contractor)
            }

            tvSectionLetter.setText(section.letter)
            rvContractors.apply {
                // Each section's contractors get their own vertical list inside this row.
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
            // The query is set before the list is submitted, so it is already in place when the
            // new contractors are bound.
            adapter.setQuery(section.query)
            adapter.submitList(section.contractors)
        }
    }

    /**
     * A section is the same item by its type and letter, so a changed section is rebound in place;
     * the content check compares the whole section.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<ContractorSection>() {
        override fun areItemsTheSame(
            oldItem: ContractorSection,
            newItem: ContractorSection
        ): Boolean {
            // For example, two sections of the same type with letter A count as the same item even
            // if their contractors differ; areContentsTheSame then reports the change, and that
            // row is rebound instead of removed and re-inserted.
            return oldItem.itemType == newItem.itemType && oldItem.letter == newItem.letter
        }

        override fun areContentsTheSame(
            oldItem: ContractorSection,
            newItem: ContractorSection
        ): Boolean {
            // Depends on ContractorSection's equals, so any field it compares, such as the query
            // or contractors, makes the row rebind when it changes.
            return oldItem == newItem
        }

    }
}
