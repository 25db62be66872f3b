/*
 * Shows letter, progress and error rows in a RecyclerView. setItems replaces the whole list and
 * triggers a full rebind. getItemViewType passes the row's Types ordinal to onCreateViewHolder,
 * which picks the matching holder, and onBindViewHolder casts that holder back based on the item's
 * subtype, so the ordinals in BaseItem and these when branches must stay aligned. Letter rows show
 * a status icon, a read marker, the counterpart, a relative date and an attachment icon, and they
 * report taps through onLetterClick. Progress rows run an endless back-and-forth animation.
 */
package ru.cyritec.letters.ui.main.adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base.util.DateUtil
import ru.cyritec.letters.R
import ru.cyritec.letters.databinding.ViewLetterBinding
import ru.cyritec.letters.databinding.ViewNoLettersBinding
import ru.cyritec.letters.databinding.ViewProgressBinding
import ru.cyritec.letters.entities.Letter
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class LettersAdapter(private val onLetterClick: (Letter) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list owned by the adapter; only setItems changes it.
     */
    private val items = ArrayList<BaseItem>()
    
    init {
        // Row ids come from BaseItem.adapterId, so a letter row keeps its letter id across full
        // refreshes.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].adapterId

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[holder.adapterPosition]
        // Each cast relies on onCreateViewHolder having built the holder for this item's type
        // ordinal.
        when (item) {
            is BaseItem.Letter -> (holder as LetterHolder).bindItem(item)
            is BaseItem.Progress -> (holder as ProgressHolder).bindItem()
            is BaseItem.Error -> (holder as ErrorHolder).bindItem(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown ordinal throws, because each of the three BaseItem subtypes maps to one
        // branch here.
        return when (viewType) {
            BaseItem.Types.Letter.ordinal -> LetterHolder(ViewLetterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            BaseItem.Types.Error.ordinal -> ErrorHolder(ViewNoLettersBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            BaseItem.Types.Progress.ordinal -> ProgressHolder(ViewProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw Exception("Unknown type $viewType")
        }
    }

    fun setItems(newItems: List<BaseItem>) {
        items.clear()
        items.addAll(newItems)
        // The whole list is rebound at once, and the stable ids let RecyclerView match existing
        // rows to their ids.
        notifyDataSetChanged()
    }

    inner class LetterHolder(private val binding: ViewLetterBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(item: BaseItem.Letter) {
            // Status codes 9 and 15 get the ok icon, 10 gets the denied icon, and any other code
            // gets the wait icon.
            binding.ivStatus.setImageResource(when (item.letter.status.code) {
                9L, 15L -> R.drawable.ic_item_operation_ok
                10L -> R.drawable.ic_item_operation_denied
                else -> R.drawable.ic_item_operation_wait
            })
            // A read letter gets color 0, which is fully transparent, while an unread letter gets
            // colorUnreaded.
            binding.vIsRead.setBackgroundColor(if (item.letter.isRead) 0 else ContextCompat.getColor(binding.root.context, R.color.colorUnreaded))
            // When directionType is 0 the row shows the from field; any other value shows the to
            // field.
            binding.tvFrom.text = if (item.letter.directionType == 0) item.letter.from else item.letter.to
            binding.tvSubj.text = item.letter.subject
            binding.tvMessage.text = item.letter.messageBody
            // The checks run in order: today, then yesterday, then current year, then older. A
            // date earlier this year that is neither today nor yesterday gets day and month plus
            // time, while a date from an earlier year gets day, month and year with no time.
            val parsedDate = DateUtil.parseYYYYMMddTHHmmss(item.letter.date)
            if (parsedDate == null) {
                // An unparsable date is shown as stored, or as the text "null" when it is absent.
                binding.tvDate.text = item.letter.date ?: "null"
            } else if (DateUtils.isToday(parsedDate.time)) {
                binding.tvDate.text = binding.root.context.getString(R.string.placeholder_date_time_today, DateUtil.timeToHHmm(parsedDate.time))
            } else if (DateUtil.isYesterday(parsedDate)) {
                binding.tvDate.text = binding.root.context.getString(R.string.placeholder_date_time_yesterday, DateUtil.timeToHHmm(parsedDate.time))
            } else if (DateUtil.isCurrentYear(parsedDate)) {
                binding.tvDate.text = binding.root.context.getString(R.string.placeholder_date_time_current_year,
                        DateUtil.timeTodMMMM(parsedDate.time),
                        DateUtil.timeToHHmm(parsedDate.time))
            } else {
                binding.tvDate.text = binding.root.context.getString(R.string.placeholder_date_time_previous_year, DateUtil.timeTodMMMMyyyy(parsedDate.time))
            }
            // The listener is set again on each bind so it captures the current item, and repeated
            // taps within 1200 ms are debounced.
            binding.root.setDebouncedClickListener({
                onLetterClick.invoke(item.letter)
            }, 1200L, true)
            // GONE rather than INVISIBLE, so a letter without attachments leaves no empty space.
            binding.icAttach.visibility = if (item.letter.isAttachment) View.VISIBLE else View.GONE
        }
    }

    class ErrorHolder(private val binding: ViewNoLettersBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: BaseItem.Error) {
            binding.tvText.text = item.text
            binding.ivLetter.setImageResource(item.icon)
        }
    }

    class ProgressHolder(private val binding: ViewProgressBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem() {
            val root = binding.root
            // Each bind resets the transition to 500 ms, jumps back to the start state and
            // replaces any listener set by an earlier bind.
            root.setTransition(R.id.start, R.id.end)
            root.setTransitionDuration(500)
            root.transitionToStart()
            // Bounces the animation back and forth between start and end
            root.setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {

                }

                override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {

                }

                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                    // Every completed run starts the opposite transition, so the loop keeps going
                    // without any outside trigger.
                    if (currentId == R.id.start) {
                        root.transitionToEnd()
                    } else {
                        root.transitionToStart()
                    }
                }

                override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {

                }
            })
        }
    }
}
