/*
 * Renders a mixed RecyclerView list of products: own SBP products with an expandable nested list
 * of companies and their TSPs, pending claims, recommendations, and two animated loading
 * placeholders. Each model's viewType selects the holder in onCreateViewHolder, and
 * onBindViewHolder casts the item to the model type that holder expects. Row clicks leave through
 * the three constructor callbacks. Expansion state lives on the MyProductSBP model itself and is
 * redrawn with notifyItemChanged. CompanyStorage.isMulti() is read again on every bind, so the
 * layout follows its current value.
 */
package ru.cyritec.products.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.products.R
import ru.cyritec.products.databinding.RvClaimSbpProductItemBinding
import ru.cyritec.products.databinding.RvLoadingMyProductItemBinding
import ru.cyritec.products.databinding.RvLoadingProductItemBinding
import ru.cyritec.products.databinding.RvMySbpProductItemBinding
import ru.cyritec.products.databinding.RvRecommendationSbpProductItemBinding
import ru.cyritec.products.model.ProductModel
import ru.cyritec.sbp.domain.entity.tsp.CompanyTspData
import ru.cyritec.sbp.domain.entity.tsp.ProductTsp
import ru.cyritec.sbp.presentation.tsp.CompanyTspAdapter

/**
 * listener receives the bound model when a details button or a claim or recommendation row is
 * clicked. onCompanyMoreClick and onTspClick are only forwarded into each nested
 * CompanyTspAdapter.
 */
internal class ProductsAdapter(
    private val listener: (ProductModel) -> Unit,
    private val onCompanyMoreClick: (CompanyTspData) -> Unit,
    private val onTspClick: (ProductTsp) -> Unit,
) : ListAdapter<ProductModel, RecyclerView.ViewHolder>(DiffCallback) {

    inner class MySbpProductVH(
        private val binding: RvMySbpProductItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: ProductModel.MyProductSBP) {
            with(binding) {
                tvTitle.text = tvTitle.context.getString(item.nameResId)
                // Every bind builds a new nested adapter and layout manager, so a recycled row
                // shows only this item's companies, never those of the item it held before.
                val adapter = CompanyTspAdapter(
                    { onCompanyMoreClick.invoke(it) },
                    { onTspClick.invoke(it) }
                )
                rvCompanyTsp.layoutManager =
                    LinearLayoutManager(rvCompanyTsp.context, LinearLayoutManager.VERTICAL, false)
                rvCompanyTsp.adapter = adapter
                adapter.submitList(item.tspListModel.companyTspList)
                // Follows the model's isExpanded flag, which the clContent click below flips
                // before asking for a rebind.
                rvCompanyTsp.isVisible = item.isExpanded
                // The details button is shown only in single-company mode with at least one
                // company. For example, isMulti false with an empty companyTspList hides it.
                btnDetails.isVisible =
                    !CompanyStorage.isMulti() && item.tspListModel.companyTspList.isNotEmpty()
                // The ConstraintSet is cloned from clContent and applied back on every bind, so a
                // recycled row always gets the constraint for the current mode. In multi mode the
                // title's END constraint is cleared. Otherwise the title's end is tied to the
                // start of the center guideline.
                if (CompanyStorage.isMulti()) {
                    ConstraintSet().apply {
                        clone(binding.clContent)
                        clear(R.id.tvTitle, ConstraintSet.END)
                        applyTo(binding.clContent)
                    }
                } else {
                    ConstraintSet().apply {
                        clone(binding.clContent)
                        connect(
                            R.id.tvTitle,
                            ConstraintSet.END,
                            R.id.guideline_center_horizontal,
                            ConstraintSet.START
                        )
                        applyTo(binding.clContent)
                    }
                }
                // The position is read when the click happens rather than captured at bind,
                // because the row may have moved since. NO_POSITION, for example while the row is
                // being removed, ignores the click.
                clContent.setDebouncedClickListener {
                    val position = adapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setDebouncedClickListener
                    // Writes the negation of the bound item's flag into the model at the current
                    // position. notifyItemChanged then rebinds the row so rvCompanyTsp's
                    // visibility updates. The cast requires that position to still hold a
                    // MyProductSBP.
                    val collapsedItem = getItem(position) as ProductModel.MyProductSBP
                    collapsedItem.isExpanded = !item.isExpanded
                    notifyItemChanged(position)
                }
                // 1200L is the interval handed to setDebouncedClickListener, the same value used
                // by the claim and recommendation rows.
                btnDetails.setDebouncedClickListener({ listener.invoke(item) }, 1200L)
            }
        }
    }

    inner class ClaimSbpProductVH(
        private val binding: RvClaimSbpProductItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: ProductModel.ClaimProductSBP) {
            with(binding) {
                tvTitle.text = tvTitle.context.getString(item.nameResId)
                // processingFromDate is inserted into the placeholder_claim_in_processing_from
                // format string.
                tvSubtitle.text = tvSubtitle.context.getString(
                    R.string.placeholder_claim_in_processing_from, item.processingFromDate
                )
                // A null companyName is shown as empty text. In single-company mode the view's
                // height is set to 1 pixel and it is made invisible, so it keeps its place in the
                // layout while taking almost no height.
                if (CompanyStorage.isMulti()) {
                    tvCompanyName.text = item.companyName.orEmpty()
                    tvCompanyName.isVisible = true
                } else {
                    tvCompanyName.apply {
                        layoutParams = layoutParams.apply { height = 1 }
                        isInvisible = true
                    }
                }
                binding.clContent.setDebouncedClickListener({ listener.invoke(item) }, 1200L)
            }
        }
    }

    inner class RecommendationSbpProductVH(
        private val binding: RvRecommendationSbpProductItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: ProductModel.RecommendationProductSBP) {
            // Both texts are set directly from the resource ids carried by the model.
            binding.tvTitle.setText(item.nameResId)
            binding.tvSubtitle.setText(item.descriptionResId)
            binding.clContent.setDebouncedClickListener({ listener.invoke(item) }, 1200L)
        }
    }

    /**
     * areItemsTheSame uses the models' equals. areContentsTheSame is true only for two models of
     * the same SBP subtype with the same nameResId. Any other pair returns false and is rebound,
     * including two loading items. isExpanded is not compared, which is why the expand click calls
     * notifyItemChanged itself.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<ProductModel>() {
        override fun areItemsTheSame(oldItem: ProductModel, newItem: ProductModel) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ProductModel, newItem: ProductModel): Boolean {
            if (oldItem is ProductModel.MyProductSBP && newItem is ProductModel.MyProductSBP) {
                return oldItem.nameResId == newItem.nameResId
            } else if (oldItem is ProductModel.ClaimProductSBP && newItem is ProductModel.ClaimProductSBP) {
                return oldItem.nameResId == newItem.nameResId
            } else if (oldItem is ProductModel.RecommendationProductSBP && newItem is ProductModel.RecommendationProductSBP) {
                return oldItem.nameResId == newItem.nameResId
            }
            return false
        }
    }

    /**
     * On bind the placeholder sets a start-to-end transition of 500 ms and moves toward start. Its
     * listener then reverses direction at every completion, so the animation runs back and forth
     * for as long as the view lives. Each bind replaces the previous listener rather than adding
     * another.
     */
    inner class LoadingProductVH(private val binding: RvLoadingProductItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem() = with(binding) {
            binding.motionLayout.apply {
                setTransition(R.id.start, R.id.end)
                setTransitionDuration(500)
                transitionToStart()
                // Loops the shimmer animation back and forth
                setTransitionListener(object : MotionLayout.TransitionListener {

                    override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

                    }

                    override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {

                    }

                    override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                        // Reaching start sends it to end. Reaching any other state, such as end,
                        // sends it back to start.
                        if (currentId == R.id.start) this@apply.transitionToEnd()
                        else this@apply.transitionToStart()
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

    /**
     * Runs the same back-and-forth loop as LoadingProductVH but with the my-products placeholder
     * layout.
     */
    inner class LoadingMyProductVH(private val binding: RvLoadingMyProductItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem() = with(binding) {
            binding.motionLayout.apply {
                setTransition(R.id.start, R.id.end)
                setTransitionDuration(500)
                transitionToStart()
                // Loops the shimmer animation back and forth
                setTransitionListener(object : MotionLayout.TransitionListener {

                    override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

                    }

                    override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {

                    }

                    override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                        // Same reversal as in LoadingProductVH: start goes to end, anything else
                        // goes back to start.
                        if (currentId == R.id.start) this@apply.transitionToEnd()
                        else this@apply.transitionToStart()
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

    /**
     * The model's own viewType is the key that onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType

    /**
     * Four view types have dedicated holders. VIEW_TYPE_LOADING, like any unlisted value, falls
     * through to the else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ProductModel.VIEW_TYPE_LOADING_MY_PRODUCTS -> LoadingMyProductVH(
                binding = RvLoadingMyProductItemBinding.inflate(layoutInflater, parent, false)
            )
            ProductModel.VIEW_TYPE_SBP_MY -> MySbpProductVH(
                binding = RvMySbpProductItemBinding.inflate(layoutInflater, parent, false)
            )
            ProductModel.VIEW_TYPE_SBP_CLAIM -> ClaimSbpProductVH(
                binding = RvClaimSbpProductItemBinding.inflate(layoutInflater, parent, false)
            )
            ProductModel.VIEW_TYPE_SBP_RECOMMENDATION -> RecommendationSbpProductVH(
                binding = RvRecommendationSbpProductItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            // Any other view type shows the loading placeholder
            else -> LoadingProductVH(
                binding = RvLoadingProductItemBinding.inflate(layoutInflater, parent, false)
            )
        }
    }

    /**
     * The holder's class picks the cast. This is correct only while each SBP viewType value
     * belongs to the matching model subtype.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let { item ->
            when (holder) {
                is MySbpProductVH -> holder.bindItem(item as ProductModel.MyProductSBP)
                is ClaimSbpProductVH -> holder.bindItem(item as ProductModel.ClaimProductSBP)
                is RecommendationSbpProductVH -> holder.bindItem(item as ProductModel.RecommendationProductSBP)
                is LoadingProductVH -> holder.bindItem()
                is LoadingMyProductVH -> holder.bindItem()
            }
        }
    }

    /**
     * True only when the first item's viewType is VIEW_TYPE_LOADING, so
     * VIEW_TYPE_LOADING_MY_PRODUCTS at position 0 gives false. On an empty list getItem(0) throws,
     * and the catch turns that into false.
     */
    fun isLoading(): Boolean {
        return try {
            getItem(0).viewType == ProductModel.VIEW_TYPE_LOADING
        } catch (e: Exception) {
            false
        }
    }
}
