/*
 * Serves ViewPager pages from a list fixed at construction: either a card page or a loading
 * placeholder with a blinking animation. instantiateItem inflates the page and adds it to the
 * container. It returns the view itself as the page key, so isViewFromObject is an equality check
 * and destroyItem only removes that view. getItemPosition keeps the PagerAdapter default, which
 * reports pages as unchanged. Each card page keeps its own status-hint state in a view tag, so
 * pages share no state.
 */
package ru.cyritec.cards.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.cards.R
import ru.cyritec.cards.databinding.ItemCardLoadingBinding
import ru.cyritec.cards.databinding.ItemCardPageBinding
import ru.cyritec.data_card.cards.util.toMaskedCard
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

/**
 * Pager adapter showing cards and loading placeholders.
 **/
class CardsPageAdapter(
    private val symbol: String,
    private val itemList: List<BaseItem>
) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The when needs no else branch because BaseItem is sealed and has only these two
        // subclasses.
        val result: ViewGroup = when (val item = itemList[position]) {
            is BaseItem.CardItem -> {
                val binding = ItemCardPageBinding.inflate(LayoutInflater.from(container.context), container, false)
                binding.bind(item.card)
                binding.rootView
            }

            is BaseItem.Loading -> {
                val animation = AnimationUtils.loadAnimation(container.context, R.anim.blink_short)
                val binding = ItemCardLoadingBinding.inflate(LayoutInflater.from(container.context), container, false)
                // The animation starts when the page is created and runs until the view is
                // removed.
                binding.blinkingView.startAnimation(animation)
                binding.root
            }
        }
        container.addView(result)
        return result
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = (view == obj)

    override fun getItemPosition(obj: Any): Int = super.getItemPosition(obj)

    override fun getCount(): Int = itemList.size

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    fun getItemByPosition(position: Int): BaseItem? = itemList.getOrNull(position)

    private fun ItemCardPageBinding.bind(model: Card) {
        with(this) {
            txtUser.text = model.ownerCorrect
            txtNumber.text = model.cardNumber?.toMaskedCard()
            txtDate.text = model.dateFormat

            imgLogo.setImageResource(model.getTypeCard())
            rootView.setBackgroundResource(model.getTypeBgCard())
            imgStatus.setImageResource(model.getStatusImg())

            txtBalance.text = model.getSumFormat(symbol)
            // Clearing the tag and hiding the hint makes every newly created page start with the
            // hint closed.
            txtHintStatus.tag = null
            txtHintStatus.setText(model.getStatusName())
            txtHintStatus.isVisible = false

            imgStatus.setDebouncedClickListener {
                // The tag serves as an "open" flag. For a card with nonzero status, the first tap
                // sees tag null, shows the hint and sets tag to true. The next tap sees tag true,
                // hides the hint and sets tag back to null.
                val isVisible = txtHintStatus.tag != null && model.status != 0
                txtHintStatus.isVisible = !isVisible
                txtHintStatus.tag = if (isVisible) null else true
            }
        }
    }

    sealed class BaseItem {
        object Loading : BaseItem()
        class CardItem(val card: Card) : BaseItem()
    }
}
