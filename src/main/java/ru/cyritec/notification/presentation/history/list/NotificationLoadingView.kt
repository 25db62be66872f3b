/*
 * Shows placeholder rows that blink while notifications load. The rows are the ConstraintLayout
 * children of llRoot in the bound layout. Building the view inflates the layout and starts the
 * blink at once. Calling startStopAnim with no argument later stops it.
 */
package ru.cyritec.notification.presentation.history.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.children
import androidx.core.view.isVisible
import ru.cyritec.notification.databinding.ViewNotificationLoaderBinding
import ru.cyritec.uikit.R

class NotificationLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * One Animation instance is loaded on first use and shared by every animated child, so all
     * rows blink in step.
     */
    private val anim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.blink) }

    private val binding =
        ViewNotificationLoaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Clears whatever inflate attached and re-adds binding.root, so it ends up as this view's
        // only child.
        removeAllViews()
        addView(binding.root)

        startStopAnim(true)
    }

    fun startStopAnim(animate: Boolean = false) {
        val list = ArrayList<ConstraintLayout>()
        list.addAll(binding.llRoot.children.mapNotNull { it as? ConstraintLayout })

        list.forEach {
            // The divider is shown for every row except the last one
            it.findViewById<View?>(R.id.divider)?.isVisible = (list.indexOf(it) < list.size - 1)

            // Dividers and Guidelines are left out, so only the row content blinks. The default
            // argument false clears the animation instead of starting it.
            it.children
                .filter { it.id != R.id.divider && it !is Guideline }
                .forEach {
                    if (animate) {
                        it.startAnimation(anim)
                    } else {
                        it.clearAnimation()
                    }
                }
        }
    }
}
