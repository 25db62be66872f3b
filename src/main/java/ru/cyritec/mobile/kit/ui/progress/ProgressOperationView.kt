/*
 * Shows the same kind of blinking placeholder, built from ItemOperationProgressBinding, without
 * separators. Construction inflates the layout and, by default, blinks every item. startStopAnim
 * starts or clears the shared blink animation on each child of each LinearLayout row under llRoot.
 */
package ru.cyritec.mobile.kit.ui.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.core.view.children
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ItemOperationProgressBinding

class ProgressOperationView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ItemOperationProgressBinding = ItemOperationProgressBinding.inflate(LayoutInflater.from(context), this, true)
    private val anim by lazy { AnimationUtils.loadAnimation(context, R.anim.blink) }

    init {
        // Inflating with attachToParent already added the root, so clearing and re-adding keeps
        // exactly one copy.
        removeAllViews()
        addView(binding.root)
        val typeArray =
            context.obtainStyledAttributes(attrs, R.styleable.ProgressOperationView)
        // startOperationAnim defaults to true, so items blink from construction unless the XML
        // disables it.
        startStopAnim(typeArray.getBoolean(R.styleable.ProgressOperationView_startOperationAnim, true))
        typeArray.recycle()
    }

    /**
     * A call with no argument stops the blink. Children of llRoot that are not LinearLayouts are
     * skipped and never animated.
     */
    fun startStopAnim(isStart: Boolean = false) {
        val linearList = arrayListOf<LinearLayout>()
        linearList.addAll(binding.llRoot.children.mapNotNull { it as? LinearLayout })
        linearList.forEach {  ll ->
            ll.children.forEach { image ->
                when(isStart) {
                    true -> {
                        image.startAnimation(anim)
                    }
                    else -> {
                        image.clearAnimation()
                    }
                }
            }
        }


    }
}
