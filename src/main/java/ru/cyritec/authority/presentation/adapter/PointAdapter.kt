/*
 * Lists PointData items using three row layouts chosen by item type: an empty placeholder for -1,
 * a metro row for 5, and a regular point row for any other type. Each row shows its distance from
 * the adapter's current lat and lng, and setLocation updates these before rebinding every row.
 * Text search goes through a PointFilter that is built lazily over currentList. setFilter first
 * shows a single placeholder row, then hands over the filter criteria and starts filtering. Every
 * submitList reports the new list size through callback. When withTitleGroup is set, a group title
 * appears on the first row of each run of equal types.
 */
package ru.cyritec.authority.presentation.adapter

import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.authority.R
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.authority.databinding.ItemAtmEmptyBinding
import ru.cyritec.authority.databinding.ItemMetroBinding
import ru.cyritec.authority.databinding.ItemPointBinding
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class PointAdapter(
    private var lat: Double,
    private var lng: Double,
    private val listener: PointListener,
    private val withTitleGroup: Boolean = false,
    private val callback: (count: Int) -> Unit
) : ListAdapter<PointData, RecyclerView.ViewHolder>(DiffUserCallback), Filterable {

    /**
     * This is built on first use from currentList as it stands at that moment. getFilter and
     * setFilter both use this same instance.
     */
    val filterPoint by lazy {
        PointFilter(currentList, this)
    }

    override fun getFilter(): Filter = filterPoint

    /**
     * The item type doubles as the view type, so onCreateViewHolder receives the same codes that
     * onBindViewHolder switches on, and the casts there match the holder that was created.
     */
    override fun getItemViewType(position: Int) = getItem(position).type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = getItem(i)
        // With group titles off, the previous type is set to the item's own type, so the header
        // flag is false. Row 0 gets null and therefore always shows a header. For example, types
        // 0, 0, 5 with titles on show headers at rows 0 and 2 only.
        val previousItemType = when {
            !withTitleGroup -> item.type
            i == 0 -> null
            else -> getItem(i - 1).type
        }
        // -1: empty placeholder, 5: metro station, anything else: regular point
        when (item.type) {
            -1 -> (holder as EmptyViewHolder).bind()
            5 -> (holder as MetroViewHolder)
                .bind(item, withTitleGroup && (previousItemType == null || previousItemType != item.type))
            else -> (holder as PointViewHolder)
                .bind(item, withTitleGroup && (previousItemType == null || previousItemType != item.type))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            -1 -> EmptyViewHolder(
                ItemAtmEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            5 -> MetroViewHolder(
                ItemMetroBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), listener
            )
            else -> PointViewHolder(
                ItemPointBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), listener
            )
        }

    fun setFilter(text: String, point: FilterPoint? = null) {
        // A single placeholder row is shown before filtering starts, so callback reports a size of
        // 1 at this point.
        submitList(listOf(PointData.emptyItem))
        filter.let {
            (it as? PointFilter)?.filterPoint = point
        }
        filter.let {
            (it as? PointFilter)?.filterPoint = point
        }
        // Filtering uses the filterPoint criteria set just above, so those criteria must be
        // assigned before this call.
        filter.filter(text)
    }

    fun setLocation(location: Location) {
        lat = location.latitude
        lng = location.longitude
        // Every row is rebound so that each distance text is recomputed from the new coordinates,
        // while the list itself stays unchanged.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun submitList(list: List<PointData>?) {
        super.submitList(list)
        // The callback receives the size of the list passed in right away, without waiting for the
        // diff to finish. A null list reports 0.
        callback(list?.size ?: 0)
    }

    inner class PointViewHolder(
        private val binding: ItemPointBinding,
        val listener: PointListener
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PointData, reapeat: Boolean) {
            // The click listener is set again on each bind, so a recycled row always reports the
            // item it currently shows.
            binding.rootView.setDebouncedClickListener {
                listener.onItem(item)
            }
            binding.txtTitle.text = item.title.trim()
            binding.txtContent.text = item.address.trim()
            binding.txtLocation.text = item.getDistance(lat, lng)
            // Type 0 picks an image by partnerId, and any partner other than 1, 2 or 3 gets the
            // last drawable. Types 1 and 4 share one image, and any type not listed uses the
            // terminal image.
            binding.imgMain.setImageResource(
                when (item.type) {
                    0 -> when (item.partnerId) {
                        1 -> R.drawable.img_alpha
                        2 -> R.drawable.img_raiffeisen
                        3 -> R.drawable.img_unicredit
                        else -> R.drawable.img_mkb
                    }
                    1 -> R.drawable.img_department
                    2 -> R.drawable.img_terminal
                    3 -> R.drawable.img_casher
                    4 -> R.drawable.img_department
                    else -> R.drawable.img_terminal
                }
            )
            binding.imgMain.setBackgroundResource(R.drawable.bg_cursor_trans)
            // Types 1 and 4 share a group title, and any type not listed falls back to the type 0
            // title.
            binding.txtGroupTitle.setText(
                when (item.type) {
                    0 -> R.string.points_atm
                    1 -> R.string.points_department
                    2 -> R.string.points_terminal
                    3 -> R.string.points_casher
                    4 -> R.string.points_department
                    else -> R.string.points_atm
                }
            )
            // The title is collapsed with GONE rather than hidden, so rows without a header take
            // no space for it.
            binding.txtGroupTitle.visibility = if (reapeat) View.VISIBLE else View.GONE
        }
    }

    inner class MetroViewHolder(
        private val binding: ItemMetroBinding,
        val listener: PointListener
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PointData, reapeat: Boolean) {
            binding.rootView.setDebouncedClickListener {
                listener.onItem(item)
            }
            binding.txtTitle.text = item.title.trim()
            binding.txtLocation.text = item.getDistance(lat, lng)
            binding.imgMain.setImageResource(R.drawable.ic_metro)
            binding.imgMain.setBackgroundResource(R.drawable.bg_metro)
            binding.txtGroupTitle.setText(R.string.points_metro_near)
            binding.txtGroupTitle.visibility = if (reapeat) View.VISIBLE else View.GONE
        }
    }

    inner class EmptyViewHolder(binding: ItemAtmEmptyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {}
    }

    /**
     * Rows match only when the PointData objects are equal. Once matched, their contents are
     * judged by id alone.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<PointData>() {
        override fun areItemsTheSame(oldItem: PointData, newItem: PointData): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: PointData, newItem: PointData): Boolean {
            return oldItem.id == newItem.id
        }
    }

}
