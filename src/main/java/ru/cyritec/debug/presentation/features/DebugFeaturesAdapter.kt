/*
 * Shows a list of feature toggles in a RecyclerView and reports taps on them to a caller-supplied
 * listener. ListAdapter compares submitted lists with DiffUserCallback, and each ViewHolder fills
 * one row with the feature's name, its storage source, a modified marker and its enabled state.
 */
package ru.cyritec.debug.presentation.features

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.ItemFeaturesBinding
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.feature_toggle.domain.entity.FeaturePath
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

internal class DebugFeaturesAdapter : ListAdapter<Feature, DebugFeaturesAdapter.ViewHolder>(DiffUserCallback) {

    /**
     * Stays null until setOnClickListener is called, and taps on rows are ignored while it is
     * null.
     */
    private var onClickListener: ((Feature) -> Unit)? = null

    fun setOnClickListener(listener: ((Feature) -> Unit)) {
        this.onClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFeaturesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemFeaturesBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: Feature) {
            binding.apply {
                // takeUnless turns a null or empty name into null, so a feature with name "" and
                // id "x" is shown as "x".
                name.text = model.name.takeUnless { it.isNullOrEmpty() } ?: model.id
                path.text = getPath(model)
                tvModified.isVisible = isModified(model)
                featureStatus.isChecked = model.isEnable
                // The listener is read when the tap happens, not when the row is bound, so a
                // listener set after binding still receives taps; 1200 ms is passed as the
                // debounce interval.
                binding.rootView.setDebouncedClickListener({ onClickListener?.invoke(model) }, 1200L)
            }
        }

        /**
         * Any path that is not Local, User or Remote falls to the else branch and gets the
         * unknown-store label.
         */
        private fun getPath(feature: Feature) = itemView.context.getString(
            when (feature.path) {
                is FeaturePath.Local -> R.string.debug_app_features_store_local
                is FeaturePath.User -> R.string.debug_app_features_store_user
                is FeaturePath.Remote -> R.string.debug_app_features_store_remote
                else -> R.string.debug_app_features_store_un
            }
        )

        private fun isModified(feature: Feature) = feature.path == FeaturePath.User
    }

    /**
     * Rows are matched by id, then compared with equals, so a feature whose enabled state changes
     * under the same id is rebound in place.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<Feature>() {
        override fun areItemsTheSame(oldItem: Feature, newItem: Feature) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Feature, newItem: Feature) = oldItem == newItem
    }
}
