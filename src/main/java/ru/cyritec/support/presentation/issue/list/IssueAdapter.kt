/*
 * Shows support issues and a loading row in a RecyclerView, choosing the layout from each item's
 * type value. onCreateViewHolder turns that value into an issue holder or a loader holder.
 * onBindViewHolder fills issue rows with status icon and label, creation time, id, name and text,
 * and decides whether left swipe is allowed. Two click areas forward the bound Issue to callbacks
 * stored by the setters, read only at click time, so setters may run before or after binding.
 */
package ru.cyritec.support.presentation.issue.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.support.databinding.ItemIssueBinding
import ru.cyritec.support.databinding.ItemLoaderBinding
import ru.cyritec.support.domain.entity.Issue
import ru.cyritec.support.domain.entity.IssueAdapterItem
import ru.cyritec.support.domain.entity.IssueStatus

class IssueAdapter(private val timeTransformer: TimeTransformer) :
    ListAdapter<IssueAdapterItem, RecyclerView.ViewHolder>(DiffIssueCallback) {
    /**
     * Called with the row's Issue when its info area is clicked; while null, clicks do nothing.
     */
    private var onClickListener: ((Issue) -> Unit)? = null
    /**
     * Called with the row's Issue when the llRight area is clicked; while null, clicks do nothing.
     */
    private var onClickCloseListener: ((Issue) -> Unit)? = null

    /**
     * Maps each status to one of three icons: open, in work and needing clarification show
     * waiting; closed and completed show done; canceled and unknown show failed.
     */
    private fun getImageStatus(status: IssueStatus) =
        when (status) {
            IssueStatus.OPEN, IssueStatus.IN_WORK, IssueStatus.NEED_CLARIFICATION -> ru.cyritec.support.R.drawable.ic_status_waiting
            IssueStatus.CLOSED, IssueStatus.COMPLETED -> ru.cyritec.support.R.drawable.ic_status_done
            IssueStatus.CANCELED, IssueStatus.UNKNOWN -> ru.cyritec.support.R.drawable.ic_status_failed
        }

    private fun getTitle(status: IssueStatus) =
        when (status) {
            IssueStatus.OPEN -> ru.cyritec.support.R.string.status_opened
            IssueStatus.IN_WORK -> ru.cyritec.support.R.string.status_in_process
            IssueStatus.NEED_CLARIFICATION -> ru.cyritec.support.R.string.status_need_clarification
            IssueStatus.CLOSED -> ru.cyritec.support.R.string.status_closed
            IssueStatus.COMPLETED -> ru.cyritec.support.R.string.status_completed
            IssueStatus.CANCELED -> ru.cyritec.support.R.string.status_canceled
            // UNKNOWN shares the canceled label, in line with its failed icon.
            IssueStatus.UNKNOWN -> ru.cyritec.support.R.string.status_canceled
        }

    /**
     * onCreateViewHolder compares this value with Types ordinals, so each item's type must equal
     * one of them.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is IssueHolder -> {
                // The cast holds only while issue holders are bound to Issues items; any other
                // item here throws ClassCastException.
                val issue = getItem(position) as IssueAdapterItem.Issues
                val currentIssue = issue.issue
                holder.binding.status.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getImageStatus(currentIssue.status),
                    0, 0, 0
                )
                holder.binding.status.setText(getTitle(currentIssue.status))
                holder.binding.time.setText(timeTransformer.millisToTimeString(currentIssue.timeCreate))
                holder.binding.title.setText("${currentIssue.id}. ${currentIssue.name}")
                holder.binding.description.setText(currentIssue.massage)
                // Left swipe stays enabled only for statuses other than canceled, closed and
                // completed; for example IN_WORK can swipe, COMPLETED cannot.
                holder.binding.swlMain.setCanLeftSwipe(
                    currentIssue.status != IssueStatus.CANCELED &&
                            currentIssue.status != IssueStatus.CLOSED &&
                            currentIssue.status != IssueStatus.COMPLETED
                )

                // Listeners are set again on every bind, so a recycled holder reports the issue it
                // shows now, not one bound earlier.
                holder.binding.infoIssues.setDebouncedClickListener {
                    onClickListener?.invoke(currentIssue)
                }

                holder.binding.llRight.setDebouncedClickListener {
                    onClickCloseListener?.invoke(currentIssue)
                }
            }
            is LoadingHolder -> {
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            IssueAdapterItem.Types.Issue.ordinal -> {
                val viewItem = ItemIssueBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IssueHolder(viewItem)
            }
            IssueAdapterItem.Types.Progress.ordinal -> {
                val viewLoading = ItemLoaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                LoadingHolder(viewLoading)
            }
            else -> {
                // A view type matching neither ordinal fails here.
                throw Exception("Данный viewType отсутствует")
            }
        }
    }

    fun setOnCloseClickListener(listener: (Issue) -> Unit) {
        onClickCloseListener = listener
    }

    fun setOnItemClickListener(listener: (Issue) -> Unit) {
        onClickListener = listener
    }

    class IssueHolder(val binding: ItemIssueBinding) : RecyclerView.ViewHolder(binding.root)
    class LoadingHolder(val binding: ItemLoaderBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Both checks use IssueAdapterItem equality, so how far an edited item can be matched to its
     * old version depends on that type's equals.
     */
    companion object DiffIssueCallback : DiffUtil.ItemCallback<IssueAdapterItem>() {
        override fun areItemsTheSame(
            oldItem: IssueAdapterItem, newItem: IssueAdapterItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: IssueAdapterItem, newItem: IssueAdapterItem
        ): Boolean {
            return oldItem == newItem
        }
    }
}
