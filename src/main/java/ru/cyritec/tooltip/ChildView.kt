/*
 * Horizontal row of an icon followed by a text view, built in code by init from every constructor.
 * Both children get the same attrs and style as the row and are exposed through textView and
 * imageView for the owner to fill. The icon starts hidden, so only the text shows until a caller
 * makes imageView visible.
 */
package ru.cyritec.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

internal class ChildView : LinearLayout {
    lateinit var textView: TextView
        private set
    private lateinit var icon: ImageView

    val imageView: ImageView
        get() = icon

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Creates a hidden icon followed by a text view that fills the remaining width.

     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        textView = TextView(context, attrs, defStyleAttr)
        icon = ImageView(context, attrs, defStyleAttr)

        val iconParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // Zero width with weight 1 makes the text take all the width left after the icon and its
        // end margin.
        val textParams = LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT,
            1.0f
        )

        iconParams.marginEnd =
            context.resources.getDimensionPixelSize(R.dimen.iconRightMargin)
        textParams.gravity = Gravity.CENTER
        iconParams.gravity = Gravity.CENTER

        // GONE rather than INVISIBLE, so the hidden icon and its margin take no space.
        icon.visibility = View.GONE

        addView(icon, iconParams)
        addView(textView, textParams)
    }
}
