/*
 * A loading placeholder that blinks its rows with the uikit blink animation. It inflates its
 * layout when constructed and starts blinking at once; startStopAnim later stops or restarts the
 * blinking.
 */
package ru.cyritec.notification.presentation.settings.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible

import ru.cyritec.notification.databinding.ViewSettingLoadingBinding
import ru.cyritec.uikit.R

class NotificationSettingsLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val anim by lazy { AnimationUtils.loadAnimation(context, R.anim.blink) }
    private val binding = ViewSettingLoadingBinding
        .inflate(LayoutInflater.from(context), this, true)

    init {
        removeAllViews()
        addView(binding.root)
        startStopAnim(true)
    }

    /**
     * With three row layouts, the separators on rows 0 and 1 stay visible and the last row's is
     * hidden. Every other child gets the shared animation when start is true and has it cleared
     * otherwise. Children of llRoot that are not LinearLayout become null and are skipped. Calling
     * with no argument stops the blinking.
     */
    fun startStopAnim(start: Boolean = false) {
        val list = arrayListOf<LinearLayout?>()
        list.addAll(binding.llRoot.children.map { it as? LinearLayout })
        list.forEach { item ->
            item?.findViewById<View>(R.id.sepB)?.isVisible = list.indexOf(item) < list.size - 1
            item?.children?.forEach { child ->
                if (child.id != R.id.sepB) {
                    if (start) {
                        child.startAnimation(anim)
                    } else {
                        child.clearAnimation()
                    }
                }
            }
        }
    }
}
