/*
 * Shows a card-shaped loading placeholder whose rows each contain one blinking imgFront image.
 * During construction, the startCardAnim attribute (true when absent) starts or skips the
 * blinking. Afterwards, startStopAnim(true) restarts it, and startStopAnim() or
 * startStopAnim(false) clears it.
 */
package ru.cyritec.mobile.kit.ui.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ItemCardProgressBinding

class ProgressCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ItemCardProgressBinding =
        ItemCardProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Not loaded until the first startStopAnim(true), and then shared by all images.
     */
    private val anim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.blink)
    }

    init {
        removeAllViews()
        // Undoes the attachment made by inflate and re-adds the root, so it is attached exactly
        // once.
        addView(binding.root)

        context
            .obtainStyledAttributes(attrs, R.styleable.ProgressCardView)
            .apply {
                startStopAnim(
                    getBoolean(
                        R.styleable.ProgressCardView_startCardAnim,
                        true
                    )
                )
                recycle()
            }
    }


    fun startStopAnim(anim: Boolean = false) {
        val nl = mutableListOf<ImageView>()

        // Children of llRoot that are not ConstraintLayout are ignored. Each remaining row must
        // contain an imgFront child, otherwise first throws.
        binding
            .llRoot
            .children
            .mapNotNull { it as? ConstraintLayout }
            .mapNotNull { lr ->
                lr.children.first { child -> child.id == R.id.imgFront } as? ImageView
            }
            .toList()
            .apply(nl::addAll)

        nl.forEach {
            if (anim) {
                it.startAnimation(this.anim)
            } else {
                // Clearing also works on images that were never animated.
                it.clearAnimation()
            }
        }

    }

}
