/*
 * Shows points grouped by type in a RecyclerView, each row holding a group title, a count and up
 * to three point previews. The adapter keeps the user's coordinates so every preview can show its
 * distance. All taps go to one PointGroupListener: a preview tap passes that point and its type,
 * and a count tap passes null with the group type.
 */
package ru.cyritec.authority.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.authority.R
import ru.cyritec.authority.data.PointGroup
import ru.cyritec.authority.databinding.ItemBlockPointBinding
import ru.cyritec.authority.databinding.ItemPointBinding
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class PointGroupAdapter(
    private val lat: Double,
    private val lng: Double,
    private val listener: PointGroupListener,
) : ListAdapter<PointGroup, PointGroupAdapter.PointViewHolder>(DiffUserCallback) {

    /**
     * Inner so that bindChild can read the adapter's lat and lng.
     */
    inner class PointViewHolder(
        private val binding: ItemBlockPointBinding,
        val listener: PointGroupListener,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A null data, as for groups with fewer than three points, blanks the texts, falls back to
         * the terminal icon and makes a tap report null for both arguments.
         */
        private fun bindChild(binding: ItemPointBinding, data: PointData?) {
            binding.run {
                rootView.setDebouncedClickListener {
                    listener.onItem(data, data?.type)
                }
                txtTitle.text = data?.title?.trim()
                txtContent.text = data?.address?.trim()
                // The distance is computed by the point itself from the coordinates given to the
                // adapter.
                txtLocation.text = data?.getDistance(lat, lng)
                imgMain.setImageResource(
                    when (data?.type) {
                        // ATM icon depends on the partner bank
                        0 -> when (data?.partnerId) {
                            3 -> R.drawable.img_unicredit
                            2 -> R.drawable.img_raiffeisen
                            1 -> R.drawable.img_alpha
                            else -> R.drawable.img_mkb
                        }
                        1, 4 -> R.drawable.img_department
                        3 -> R.drawable.img_casher
                        2 -> R.drawable.img_terminal
                        else -> R.drawable.img_terminal
                    }
                )
            }
        }

        fun bind(item: PointGroup) = binding.run {
            txtTitle.setText(
                when (item.type) {
                    0 -> R.string.points_atm
                    1 -> R.string.points_department
                    2 -> R.string.points_terminal
                    3 -> R.string.points_casher
                    4 -> R.string.points_department
                    else -> R.string.points_atm
                }
            )
            txtCount.text = itemView.context.getString(R.string.points_group_count, item.count)
            txtCount.setDebouncedClickListener {
                listener.onItem(null, item.type)
            }
            // Only the first three points of a group are shown, while the count text reports
            // item.count.
            bindChild(incFirst, item.list.getOrNull(0))
            bindChild(incSecond, item.list.getOrNull(1))
            bindChild(incThird, item.list.getOrNull(2))
        }
    }

    /**
     * Rows are matched by ==, and a matched row is redrawn only when its list differs.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<PointGroup>() {
        override fun areItemsTheSame(
            oldItem: PointGroup,
            newItem: PointGroup
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: PointGroup,
            newItem: PointGroup
        ): Boolean = oldItem.list == newItem.list
    }

    override fun onBindViewHolder(holder: PointViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PointViewHolder(
        ItemBlockPointBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
        listener
    )
}
