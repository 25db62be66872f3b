/*
 * A compound view that shows its progress layout, lets callers change the inner item's background,
 * and blinks or stops blinking the text inside that item.
 */
package ru.cyritec.currencies.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import ru.cyritec.currencies.R
import ru.cyritec.currencies.databinding.ViewCurrencyProgressBinding

class ProgressCurrencyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        ViewCurrencyProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Loaded on first use, then shared by every text view that is animated.
     */
    private val anim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.blink)
    }

    init {
        // Inflating already attached the layout; clearing and adding the root again leaves it as
        // the only child.
        removeAllViews()
        addView(binding.root)
        context.obtainStyledAttributes(attrs, R.styleable.ProgressCurrencyView).apply {
            recycle()
        }
    }

    fun setBg(resId: Int) {
        binding.clItem.setBackgroundResource(resId)
    }

    /**
     * Only TextViews that are direct children of clItem are affected, so nested ones never blink.
     * The default of false stops the animation.
     */
    fun startStopAnim(flag: Boolean = false) {
        binding.clItem.children.filter { it is TextView }.forEach { view ->
            if(flag)
                view.startAnimation(anim)
            else
                view.clearAnimation()
        }
    }
}
