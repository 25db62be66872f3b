/*
 * Shows a loading placeholder of ConstraintLayout rows in which only each row's imgFront image
 * blinks. The constructor inflates the layout and reads startCabinetAnim, which defaults to true,
 * to decide whether blinking starts. startStopAnim can be called again later; called with no
 * argument, it stops the animation.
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
import ru.cyritec.uikit.databinding.ItemCabinetProgressBinding

class ProgressCabinetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ItemCabinetProgressBinding =
        ItemCabinetProgressBinding.inflate(LayoutInflater.from(context), this, true)

    private val anim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.blink)
    }

    init {
        // binding.root was already attached by inflate, so it is removed first and then added back
        // once.
        removeAllViews()
        addView(binding.root)

        context
            .obtainStyledAttributes(attrs, R.styleable.ProgressCabinetView)
            .apply {
                startStopAnim(
                    getBoolean(
                        R.styleable.ProgressCabinetView_startCabinetAnim,
                        true
                    )
                )
                recycle()
            }
    }


    fun startStopAnim(anim: Boolean = false) {
        val nl = mutableListOf<ImageView>()

        binding
            .llRoot
            .children
            .mapNotNull { it as? ConstraintLayout }
            .mapNotNull {
                // first throws when a row has no child with id imgFront, so each ConstraintLayout
                // row needs one. A match that is not an ImageView becomes null and is skipped.
                it.children.first { child -> child.id == R.id.imgFront } as? ImageView
            }
            .toList()
            .apply(nl::addAll)

        nl.forEach {
            if (anim) {
                // Every image gets the same lazily loaded Animation instance.
                it.startAnimation(this.anim)
            } else {
                it.clearAnimation()
            }
        }

    }

}
