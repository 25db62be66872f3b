/*
 * Lays out a fixed list of action buttons, sizing every button from the given screen width and a
 * device-dependent count, then styling each one by its position. The holder sets its width once
 * when it is created; bind picks a background and margins, dims inactive actions and passes
 * debounced clicks on active ones to callback.
 */
package ru.cyritec.mobile.kit.ui.bottom.details.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ViewButtonBinding

class ButtonsAdapter(
    private val items: List<BaseItem.Buttons.Action>,
    private val widthScreen: Int,
    val callback: (BaseItem.Buttons.Action) -> (Unit)
) : RecyclerView.Adapter<ButtonsAdapter.ButtonHolder>() {

    /**
     * Divisor for the button width: 4.4 on phones, 5.4 where the isTablet resource is true.
     */
    private fun getMaxCountBtns(context: Context) =
        if (context.resources.getBoolean(R.bool.isTablet)) MAX_ACTION_BTN_TABLET else MAX_ACTION_BTN

    /**
     * Example: six actions on a phone exceed 4.4, so each gets (widthScreen - getPx(30)) / 4.4;
     * with two actions, each gets half of that remaining width. Only holder creation calls this,
     * so an empty list never reaches the division.
     */
    private fun getItemWidth(context: Context): Int {
        return if (items.size > getMaxCountBtns(context)) {
            ((widthScreen - DisplayUtils.getPx(30)) / getMaxCountBtns(context)).toInt()
        } else {
            ((widthScreen - DisplayUtils.getPx(30)) / items.size.toFloat()).toInt()
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ButtonHolder, position: Int) = holder.bind(items[holder.adapterPosition])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonHolder {
        val binding = ViewButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ButtonHolder(binding)
    }

    inner class ButtonHolder(private val binding: ViewButtonBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Width depends only on the list size and the screen, so it is fixed once per holder
            // here rather than on every bind.
            binding.root.layoutParams.width = getItemWidth(binding.root.context)
        }

        fun bind(item: BaseItem.Buttons.Action) = with(binding) {
            ivIcon.setImageResource(item.icon)
            tvButton.setText(item.text)

            // Checked first so that a lone button gets the full shape and margins of 15 on both
            // sides instead of the end shape; with three actions, positions 0, 1 and 2 get start,
            // middle and end.
            if (items.lastIndex == 0) {
                rootView.setBackgroundResource(R.drawable.bg_action_btn_full)
                with(DisplayUtils) { rootView.setMargin(start = DisplayUtils.getPx(15), end = DisplayUtils.getPx(15)) }
            } else if (items.lastIndex == adapterPosition) {
                rootView.setBackgroundResource(R.drawable.bg_action_btn_end)
                with(DisplayUtils) { rootView.setMargin(start = DisplayUtils.getPx(0), end = DisplayUtils.getPx(15)) }
            } else if (adapterPosition == 0) {
                rootView.setBackgroundResource(R.drawable.bg_action_btn_start)
                with(DisplayUtils) { rootView.setMargin(start = DisplayUtils.getPx(15), end = DisplayUtils.getPx(0)) }
            } else {
                rootView.setBackgroundResource(R.drawable.bg_action_btn_middle)
                with(DisplayUtils) { rootView.setMargin(start = DisplayUtils.getPx(0), end = DisplayUtils.getPx(0)) }
            }

            val btnsAlpha = if (item.isActive) 1f else 0.5f

            ivIcon.alpha = btnsAlpha
            tvButton.alpha = btnsAlpha

            // Inactive actions still receive clicks but drop them here, and repeat clicks are
            // debounced over 1200 ms.
            rootView.setDebouncedClickListener({
                if (item.isActive) {
                    callback.invoke(item)
                }
            }, 1200L, true)
        }
    }

    companion object {
        private const val MAX_ACTION_BTN = 4.4f
        private const val MAX_ACTION_BTN_TABLET = 5.4f
    }
}
