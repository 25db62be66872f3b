/*
 * Shows a loading placeholder made of LinearLayout rows whose children blink together. The
 * constructor inflates the layout and passes the startAccountAnim attribute to startStopAnim. That
 * attribute counts as true when it is missing. Callers may call startStopAnim again to start or
 * stop the blinking. Each call also re-evaluates which row separators are shown.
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
import ru.cyritec.uikit.databinding.ItemAccountsProgressBinding

class ProgressAccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ItemAccountsProgressBinding =
        ItemAccountsProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Loaded on first use, so R.anim.blink is loaded only when blinking is started; every animated
     * child receives this same Animation object.
     */
    private val anim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.blink)
    }

    init {
        // The inflate call above already attached binding.root; clearing and re-adding leaves it
        // as the only child.
        removeAllViews()
        addView(binding.root)

        context
            .obtainStyledAttributes(attrs, R.styleable.ProgressAccountView)
            .apply {
                startStopAnim(
                    getBoolean(
                        R.styleable.ProgressAccountView_startAccountAnim,
                        true
                    )
                )
                // Returns the TypedArray to the system, so nothing may read from it after this
                // line.
                recycle()
            }
    }


    fun startStopAnim(anim: Boolean = false) {
        val nl = mutableListOf<LinearLayout>()

        binding
            .llRoot
            .children
            .mapNotNull { it as? LinearLayout }
            .toList()
            .apply(nl::addAll)

        nl.forEach {
            val bb = it.findViewById<View>(R.id.sepB)
            if (bb != null) {
                // разделитель скрыт у последнего элемента
                val position = nl.indexOf(it)
                // Only the last row hides its separator: with three rows, rows 0 and 1 show sepB
                // and row 2 sets it to GONE.
                val predicate = position >= nl.size - 1
                val visibility = if (!predicate) View.VISIBLE else View.GONE
                bb.visibility = visibility
            }
            for (child in it.children) {
                if (anim) {
                    // this.anim is the lazy Animation property, because the bare name anim is the
                    // Boolean parameter.
                    child.startAnimation(this.anim)
                } else {
                    child.clearAnimation()
                }
            }
        }

    }

}
