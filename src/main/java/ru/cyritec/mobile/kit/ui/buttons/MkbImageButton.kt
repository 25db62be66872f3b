/*
 * Builds an outlined icon button from a LinearLayout: a transparent rectangle with a 1dp stroke
 * forms the background, and a single ImageView filling it shows the icon. setupView recreates the
 * background and, when an icon exists, calls setupImage. setupImage clears all children and adds a
 * fresh ImageView, so each rebuild leaves exactly one image child. The stroke and icon tint switch
 * between the enabled and disabled color resources. setupView is re-run from setEnabled,
 * onFinishInflate and both setIcon overloads.
 */
package ru.cyritec.mobile.kit.ui.buttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ru.cyritec.mobile.kit.utils.MetricUtils
import ru.cyritec.uikit.R

class MkbImageButton : LinearLayout {
    /**
     * Stays null only with the context-only constructor. The attribute read defaults it to 0,
     * which still counts as non-null and gives square corners.
     */
    private var customRadius: Float? = null
    private var iconDrawable: Drawable? = null

    constructor(context: Context) : super(context) {
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        handleAttributes(context, attrs)

        setupView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        handleAttributes(context, attrs)

        setupView()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        setupView()
    }

    fun handleAttributes(context: Context, attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.MkbImageButton)

        customRadius = attributes.getDimension(R.styleable.MkbImageButton_cardCornerRadius, 0.0f)

        // This goes through the overridden setEnabled, so setupView runs here once before
        // iconDrawable is read and adds no image yet.
        isEnabled = attributes.getBoolean(R.styleable.MkbImageButton_enabled, true)

        // Falls back to the clear icon resource when iconRes is absent.
        iconDrawable = ContextCompat.getDrawable(context, attributes.getResourceId(R.styleable.MkbImageButton_iconRes, R.drawable.ic_clear_black_24dp))

        attributes.recycle()
    }

    private fun setupView() {
        val shape = GradientDrawable()

        shape.gradientType = GradientDrawable.LINEAR_GRADIENT
        shape.shape = GradientDrawable.RECTANGLE

        if (isEnabled) {
            // A dash width and gap of 0 draw a solid stroke. The 1dp width is converted to pixels
            // by MetricUtils.dp2px.
            shape.setStroke(MetricUtils.dp2px(context, 1f), ContextCompat.getColor(context, R.color.btnStrokeColor), 0f, 0f)
            shape.setColor(ContextCompat.getColor(context, android.R.color.transparent))
            if (customRadius != null) {
                shape.cornerRadius = customRadius!!
            }

            background = shape

            // With a null icon no child is touched, so an ImageView added by an earlier call keeps
            // showing.
            if (iconDrawable != null) {
                iconDrawable!!.mutate().setTint(ContextCompat.getColor(context, R.color.btnEnabledColor))
                setupImage(iconDrawable!!)
            }
        } else {
            shape.setStroke(MetricUtils.dp2px(context, 1f), ContextCompat.getColor(context, R.color.btnDisabledColor), 0f, 0f)
            shape.setColor(ContextCompat.getColor(context, android.R.color.transparent))
            if (customRadius != null) {
                shape.cornerRadius = customRadius!!
            }

            background = shape

            if (iconDrawable != null) {
                iconDrawable!!.mutate().setTint(ContextCompat.getColor(context, R.color.btnDisabledColor))
                setupImage(iconDrawable!!)
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        setupView()
    }

    private fun setupImage(drawable: Drawable) {
        // This repeats the tint from setupView with the same enabled or disabled color, so the
        // result is correct when setupImage is called on its own.
        val internalDrawable = drawable.mutate()

        if (isEnabled) {
            internalDrawable.setTint(ContextCompat.getColor(context, R.color.btnEnabledColor))
        } else {
            internalDrawable.setTint(ContextCompat.getColor(context, R.color.btnDisabledColor))
        }

        val iconView = ImageView(context)

        iconView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        iconView.setImageDrawable(internalDrawable)

        // Removes every child, including any declared in XML or added by callers, before adding
        // the new image.
        removeAllViews()
        addView(iconView)
    }

    fun setIcon(drawable: Drawable) {
        iconDrawable = drawable

        setupView()
    }

    /**
     * If getDrawable returns null, the previous image stays in place.
     */
    fun setIcon(@DrawableRes drawable: Int) {
        iconDrawable = ContextCompat.getDrawable(context, drawable)

        setupView()
    }
}
