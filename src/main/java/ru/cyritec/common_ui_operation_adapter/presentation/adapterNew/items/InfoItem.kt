/*
 * Shows an operation totals block whose extra part expands or collapses under an arrow. bind fills
 * the total texts from OperationTotal, then sets the arrow icon and constraints from the item's
 * own expansion flag; tapping the arrow flips the flag and reruns that same update. The flag sits
 * outside the data-class constructor, so it is left out of equals, hashCode and the default id.
 */
package ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items

import android.transition.TransitionManager
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible

import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.common_ui_operation_adapter.R
import ru.cyritec.common_ui_operation_adapter.databinding.ItemOperationTotalBinding
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.OperationAdapterNew
import ru.cyritec.data_operations.entities.OperationTotal

data class InfoItem(
    val operationTotal: OperationTotal?
) : BaseItem<ItemOperationTotalBinding>(Types.Info.ordinal) {

    /**
     * Expansion state kept per item instance, so it survives rebinding of the same instance;
     * false, the starting value, means collapsed with the down arrow.
     */
    private var arrowVisibility = false

    override fun bind(
        binding: ItemOperationTotalBinding,
        position: Int,
        listener: OperationAdapterNew.OperationAccountListener
    ) {
        // With no total, the whole totals block is hidden; the arrow state and click handler are still set.
        operationTotal?.let {
            binding.clTotal.isVisible = true
            // The date row is shown only when a last operation date exists, and its text is set
            // only in that case.
            binding.lastDateContainer.isVisible = operationTotal.lastOperationDate != null
            if (operationTotal.lastOperationDate != null) {
                binding.txtTotalDate.text = operationTotal.lastDay
            }
            binding.txtTotalEnd.text =
                CurrencyUtil.getSumFormat(operationTotal.symbol, operationTotal.outgoingBalance)
            binding.txtTotalStart.text =
                CurrencyUtil.getSumFormat(operationTotal.symbol, operationTotal.incomingBalance)
            binding.txtTotalIn.text =
                CurrencyUtil.getSumFormat(operationTotal.symbol, operationTotal.incomesSum)
            binding.txtTotalOut.text =
                CurrencyUtil.getSumFormat(operationTotal.symbol, operationTotal.outgoingsSum)
            binding.txtTotalCount.text = it.count
        } ?: run { binding.clTotal.isVisible = false }

        binding.imgTotal.setImageResource(if (arrowVisibility) R.drawable.ic_arrow_total_up else R.drawable.ic_arrow_total_down)
        // Reapplies the stored state without toggling it, so a freshly bound view matches the
        // flag.
        animShowHide(arrowVisibility, binding.clTotal)

        // Set again on each bind, so the click acts on the views from the latest bind.
        binding.imgTotal.setOnClickListener { changeMode(binding.imgTotal, binding.clTotal) }
    }

    private fun changeMode(view: ImageView, layout: ConstraintLayout) {
        arrowVisibility = !arrowVisibility
        view.setImageResource(if (arrowVisibility) R.drawable.ic_arrow_total_up else R.drawable.ic_arrow_total_down)
        animShowHide(arrowVisibility, layout)
    }

    /**
     * Edits a copy of the layout's current constraints and applies it with an animated transition.
     */
    private fun animShowHide(visible: Boolean = false, layout: ConstraintLayout) {
        ConstraintSet().also {
            it.clone(layout)
            if (visible) {
                // Expanded: the extra block's top is attached below the base block's bottom.
                it.clear(R.id.llExtraTotal, ConstraintSet.BOTTOM)
                it.connect(
                    R.id.llExtraTotal,
                    ConstraintSet.TOP, R.id.llBaseTotal, ConstraintSet.BOTTOM
                )
            } else {
                // Collapsed: the extra block's bottom is aligned with the base block's bottom
                // instead.
                it.clear(R.id.llExtraTotal, ConstraintSet.TOP)
                it.connect(
                    R.id.llExtraTotal,
                    ConstraintSet.BOTTOM,
                    R.id.llBaseTotal,
                    ConstraintSet.BOTTOM
                )
            }
            // Must come before applyTo so the constraint change is animated.
            TransitionManager.beginDelayedTransition(layout)
            it.applyTo(layout)
        }
    }
}
