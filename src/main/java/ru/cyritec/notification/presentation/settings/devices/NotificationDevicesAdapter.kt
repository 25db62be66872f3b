/*
 * Shows device notification settings as rows with a name, a system label, an icon and a switch,
 * and keeps each row's switch state in a map keyed by device id. submitList replaces the rows,
 * seeds that map from each entry's isEnable and then redraws every row. Each bound switch writes
 * its new value to the map and reports it twice: once as a single changed copy, and once as the
 * whole list rebuilt from the map.
 */
package ru.cyritec.notification.presentation.settings.devices

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.notification.R
import ru.cyritec.notification.databinding.ItemSettingDeviceBinding
import ru.cyritec.notification.domain.entity.DeviceSetting

internal class NotificationDevicesAdapter :
    RecyclerView.Adapter<NotificationDevicesAdapter.ViewHolder>() {

    private val items: ArrayList<DeviceSetting> = arrayListOf()
    /**
     * Holds the current switch state for each device id. It outlives view recycling, so a row
     * scrolled back into view shows the user's last choice rather than the value from the original
     * entry. When two entries share an id, the later entry's value wins in submitList.
     */
    private var checkedDevices: HashMap<String, Boolean> = hashMapOf()

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<DeviceSetting>?) {
        // Both collections are rebuilt from scratch, so a null list leaves the adapter empty. A
        // null isEnable is seeded as false, so an entry A with isEnable null starts unchecked.
        items.clear()
        checkedDevices.clear()
        list?.forEach {
            checkedDevices[it.id] = it.isEnable ?: false
        }
        items.addAll(list ?: emptyList())
        notifyDataSetChanged()
    }

    fun setOnCheckedChangeListener(listener: ((DeviceSetting) -> Unit)?) {
        this.onCheckedChangeListener = listener
    }

    fun setonCheckedUpdateListener(listener: ((List<DeviceSetting>) -> Unit)?) {
        this.onCheckedUpdateListener = listener
    }

    private var onCheckedChangeListener: ((DeviceSetting) -> Unit)? = null
    private var onCheckedUpdateListener: ((List<DeviceSetting>) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemSettingDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemSettingDeviceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DeviceSetting, position: Int) {
            with(binding) {
                name.text = item.name
                systemName.text = getSystemName(item)
                icon.setImageResource(getDeviceIcon(item))
                // The old listener is removed first. Otherwise, setting isChecked on a recycled
                // view could fire the previous row's listener, which captured the previous item.
                itemSwitch.setOnCheckedChangeListener(null)
                itemSwitch.isChecked = checkedDevices[item.id] ?: item.isEnable ?: false
                // Only the last row hides its divider.
                divider.isVisible = position != items.lastIndex
                // Tapping anywhere on the row toggles the switch through performClick, which runs
                // the listener set below.
                itemView.setDebouncedClickListener {
                    itemSwitch.performClick()
                }
                // Example: entries A(false) and B(true). Turning A on stores A=true, sends A with
                // isEnable true to the change listener, then sends [A true, B true] to the update
                // listener. An entry missing from the map keeps its own isEnable.
                itemSwitch.setOnCheckedChangeListener { _, isChecked ->
                    checkedDevices[item.id] = isChecked
                    onCheckedChangeListener?.invoke(item.copy(isEnable = isChecked))
                    onCheckedUpdateListener?.invoke(
                        items.map {
                            it.copy(
                                isEnable = checkedDevices[it.id] ?: it.isEnable
                            )
                        }
                    )
                }
            }
        }

        @DrawableRes
        private fun getDeviceIcon(item: DeviceSetting) = when {
            item.systemName.equals("IOS", true) -> R.drawable.ic_apple
            item.systemName.equals("Android", true) -> R.drawable.ic_android
            else -> R.drawable.ic_disable_maintenance
        }

        /**
         * For the current device, the system name is passed as a format argument to a string
         * resource. Other devices show the raw name.
         */
        private fun getSystemName(item: DeviceSetting): String {
            return if (item.isCurrentDevice) {
                itemView.context.getString(R.string.notification_current_switch, item.systemName)
            } else {
                item.systemName
            }
        }
    }

    private companion object DiffUserCallback : DiffUtil.ItemCallback<DeviceSetting>() {
        override fun areItemsTheSame(
            oldItem: DeviceSetting,
            newItem: DeviceSetting
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: DeviceSetting,
            newItem: DeviceSetting
        ): Boolean {
            return oldItem == newItem
        }
    }

}
