/*
 * Shows a blinking placeholder built from the ItemKeysProgressBinding layout. Construction
 * inflates it and, by default, starts the blink on every item. startStopAnim walks the rows under
 * llRoot, shows a separator under every row except the last, and starts or clears the shared blink
 * animation on each item of each row.
 */
package ru.cyritec.mobile.kit.ui.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.core.view.children
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ItemKeysProgressBinding

class ProgressKeyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ItemKeysProgressBinding = ItemKeysProgressBinding.inflate(LayoutInflater.from(context), this, true)
    private val anim by lazy { AnimationUtils.loadAnimation(context, R.anim.blink) }

    /**
     * Inflating with attachToParent already added the root, so clearing and re-adding leaves
     * exactly that one child.
     */
    init {
        removeAllViews()
        addView(binding.root)
        val typeArray =
            context.obtainStyledAttributes(attrs, R.styleable.ProgressKeyView)
        // startKeysAnim defaults to true, so the blink runs unless the XML sets it to false.
        startStopAnim(typeArray.getBoolean(R.styleable.ProgressKeyView_startKeysAnim, true))
        typeArray.recycle()
    }

    /**
     * Calling with no argument stops the animation. Only LinearLayout children of llRoot count as
     * rows. For example, with three rows, rows 0 and 1 show sepB and row 2 hides it. All items
     * share one Animation instance, so they blink in step.
     */
    fun startStopAnim(isStart: Boolean = false) {
        val linearList = arrayListOf<LinearLayout>()
        linearList.addAll(binding.llRoot.children.mapNotNull { it as? LinearLayout })
        linearList.forEach {  ll ->
            // The separator is hidden on the last row only
            ll.findViewById<View>(R.id.sepB)?.setVisibility(if (linearList.indexOf(ll) < linearList.size-1) VISIBLE else GONE)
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
