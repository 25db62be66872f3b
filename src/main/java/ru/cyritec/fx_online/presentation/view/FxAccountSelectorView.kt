/*
 * Shows an account selector as a MotionLayout with a hint, an account line and a balance, whose
 * starting texts come from XML attributes. setupWithAccount fills the account line and balance,
 * then animates from the empty state to the end state. revertView animates back to the start and
 * clears both texts once the transition completes. Both animations attach a one-shot transition
 * listener that runs an optional callback and then removes itself. Clicks on the inner motion
 * layout are debounced and passed to the listener that setClickListener last stored.
 */
package ru.cyritec.fx_online.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import ru.cyritec.base.components.decodo.toHiddenAccountNumber
import ru.cyritec.base_interfaces.fx_online.FxAccountListItem
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.databinding.ViewAccountSelectorBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class FxAccountSelectorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attributeSet, defStyleAttr) {
    private val binding: ViewAccountSelectorBinding = ViewAccountSelectorBinding
        .inflate(LayoutInflater.from(context), this, true)
    /**
     * Read at click time, so it can be set or replaced at any point after construction; while it
     * is null, clicks do nothing.
     */
    private var clickListener: OnClickListener? = null

    init {
        // Removes the views that inflation attached and adds the binding root back, so the root is
        // the only child.
        removeAllViews()
        addView(binding.root)
        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.FxAccountSelectorView
        ).apply {
            binding.tvHint.text = getText(R.styleable.FxAccountSelectorView_hint)
            binding.tvText.text = getText(R.styleable.FxAccountSelectorView_text)
            binding.tvBalance.text = getText(R.styleable.FxAccountSelectorView_balance)
            // Only clicks on the inner motion layout are debounced here, with an interval of 600.
            binding.motionLayout.setDebouncedClickListener(
                action = { clickListener?.onClick(it) },
                interval = 600L
            )
            recycle()
        }
    }

    /**
     * The transition starts only from the empty state. In any other state nothing moves, and the
     * listener stays attached until some later transition completes, so the callback may run at
     * that point.
     */
    private fun animateMotion(onAnimationEnd: (() -> Unit)? = null) {
        binding.motionLayout.addTransitionListener(object : TransitionListener {
            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) = Unit

            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                start: Int,
                end: Int
            ) = Unit

            override fun onTransitionCompleted(
                motionLayout: MotionLayout?,
                currentState: Int
            ) {
                onAnimationEnd?.invoke()
                motionLayout?.removeTransitionListener(this)
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                start: Int,
                end: Int,
                progress: Float
            ) = Unit

        })
        if (binding.motionLayout.currentState == R.layout.layout_account_selector_empty) {
            binding.motionLayout.transitionToEnd()
        }
    }

    /**
     * EXACTLY takes the spec size, AT_MOST takes the smaller of the desired and spec sizes, and
     * UNSPECIFIED takes the desired size. With desired 100, AT_MOST 80 gives 80 and AT_MOST 300
     * gives 100.
     */
    private fun measureDimension(desiredSize: Int, measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            MeasureSpec.EXACTLY -> {
                specSize
            }
            MeasureSpec.AT_MOST -> {
                if (desiredSize > specSize) specSize else desiredSize
            }
            else -> {
                desiredSize
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Super measures the children first, and this view's own size is then replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The desired width is 0, so only an EXACTLY spec gives a non-zero width. The desired
        // height is 100 raw pixels, with no density scaling.
        val newWidth: Int = measureDimension(0, widthMeasureSpec)
        val newHeight: Int = measureDimension(100, heightMeasureSpec)
        setMeasuredDimension(newWidth, newHeight)
    }

    /**
     * Runs the transition only from the selected state back to the start, and clears the texts
     * only when that transition completes.
     */
    fun revertView(onAnimationEnd: (() -> Unit)? = null) {
        binding.motionLayout.addTransitionListener(object : TransitionListener {
            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) = Unit

            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                start: Int,
                end: Int
            ) = Unit

            override fun onTransitionCompleted(
                motionLayout: MotionLayout?,
                currentState: Int
            ) {
                binding.tvText.text = ""
                binding.tvBalance.text = ""
                onAnimationEnd?.invoke()
                motionLayout?.removeTransitionListener(this)
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                start: Int,
                end: Int,
                progress: Float
            ) = Unit

        })
        if (binding.motionLayout.currentState == R.layout.layout_account_selector_selected) {
            binding.motionLayout.transitionToStart()
        }
    }

    fun setClickListener(clickListener: OnClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Returns null and changes nothing when account is null. Otherwise it builds the account line
     * from the country emoji, the currency name and the hidden account number, sets the balance,
     * and starts the animation.
     */
    fun setupWithAccount(account: FxAccountListItem?): Unit? =
        account?.let {
            binding.tvText.text = context.getString(
                ru.cyritec.uikit.R.string.placeholder_account_number_with_currency_flagged,
                it.getCountryEmoji(),
                it.getCurrencyName(),
                account.id.toHiddenAccountNumber()
            )
            binding.tvBalance.text = it.formattedBalance()
            animateMotion()
        }
}
