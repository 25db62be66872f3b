/*
 * Supplies one ViewPager page per Rate, inflating and filling a page layout when the pager asks
 * for it and removing it when the pager drops it. instantiateItem binds the page, adds it to the
 * container and returns its root view as the page key, which isViewFromObject matches by equality.
 * Cost and transfer texts are formatted with the currency symbol given to the constructor.
 */
package ru.cyritec.rate.presentation.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import ru.cyritec.base_interfaces.rate.Rate
import ru.cyritec.rate.R
import ru.cyritec.rate.databinding.ItemRatePageBinding

class RatePageAdapter(
    private val context: Context,
    private val rates: List<Rate>,
    private val symbol: String
) : PagerAdapter() {

    override fun getCount() = rates.size

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    fun bind(binding: ItemRatePageBinding, model: Rate) {
        binding.txtTitle.text = model.name
        binding.txtSubTitle.text = model.type
        binding.txtCost.text = binding.root.context.getString(R.string.rate_page_item_cost, model.getCostFormat(symbol))
        binding.txtTransfer.text = binding.root.context.getString(R.string.rate_page_item_transfer_cost, model.getTransferFormat(symbol))
        // bgColor is used as a single tint for every state of the image background.
        binding.imgBg.backgroundTintList = ColorStateList.valueOf(model.bgColor)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemRatePageBinding.inflate(LayoutInflater.from(context), container, false)
        bind(binding, rates[position])
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast relies on the root returned by instantiateItem being a ConstraintLayout.
        container.removeView(obj as ConstraintLayout)
    }

}
