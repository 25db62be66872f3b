/*
 * Extends MaterialButton into a button with two styles, filled or outlined ("empty"). setupView
 * rebuilds the colors, typeface, stroke and elevation animation from private fields each time it
 * runs. XML attributes are copied into those fields by handleAttributes, which each attribute-set
 * constructor calls before setupView. Any color left unset keeps a sentinel value, and setupView
 * swaps it for a resource or fixed default. Every color is applied as a single-color
 * ColorStateList rather than a per-state list, so the enabled and disabled looks change only when
 * setupView runs again. That is why setEnabled, onFinishInflate and every public setter call it
 * after updating their field.
 */
package ru.cyritec.mobile.kit.ui.buttons

import android.animation.StateListAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import ru.cyritec.uikit.R

class MkbButton : MaterialButton {

    companion object {

        const val FILLED = 0
        const val EMPTY = 1
        /**
         * Sentinel for "not supplied". setupView overwrites a field still holding it with a
         * default, and the default then stays for all later calls.
         */
        private var UNDEFINED = -100
    }

    /**
     * The animator the button had before setupView first replaced it, captured in
     * handleAttributes. It stays null with the context-only constructor, where an empty animator
     * is used instead.
     */
    private var defaultAnimator: StateListAnimator? = null
    private var btnStyle = 0
    private var showShadow = false
    private var enabledFillColor = UNDEFINED
    private var disabledFillColor = UNDEFINED
    private var enabledEmptyColor = UNDEFINED
    private var disabledEmptyColor = UNDEFINED
    private var enabledFillTextColor = UNDEFINED
    private var disabledFillTextColor = UNDEFINED
    private var enabledEmptyTextColor = UNDEFINED
    private var disabledEmptyTextColor = UNDEFINED

    /**
     * Used as the stroke width in pixels for the EMPTY style in both the enabled and disabled
     * states.
     */
    private var disabledEmptyStrokeWidth = UNDEFINED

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

    private fun setupView() {
        isAllCaps = false
        letterSpacing = 0.0f

        // A btnStyle other than FILLED or EMPTY skips both branches, leaving only the caps and
        // letter-spacing changes.
        if (btnStyle == FILLED) {
            // An empty StateListAnimator removes the elevation animation. The captured default is
            // restored only when showShadow is set and one was captured.
            val animator = if (showShadow) {
                defaultAnimator ?: StateListAnimator()
            } else {
                StateListAnimator()
            }
            stateListAnimator = animator

            typeface = Typeface.createFromAsset(
                context.resources.assets,
                "fonts/roboto_medium.ttf",
            )

            // Zero stroke keeps the filled style free of an outline, even after switching over
            // from EMPTY, which sets a stroke.
            strokeWidth = 0

            if (enabledFillColor == UNDEFINED) {
                enabledFillColor = ContextCompat.getColor(context, R.color.mainRed)
            }

            if (disabledFillColor == UNDEFINED) {
                disabledFillColor = ContextCompat.getColor(context, R.color.btnDisabledColor)
            }

            if (enabledFillTextColor == UNDEFINED) {
                enabledFillTextColor = Color.WHITE
            }

            if (disabledFillTextColor == UNDEFINED) {
                disabledFillTextColor = Color.WHITE
            }

            val bgColor: ColorStateList
            if (isEnabled) {
                setTextColor(enabledFillTextColor)
                bgColor = ColorStateList.valueOf(enabledFillColor)
            } else {
                setTextColor(disabledFillTextColor)
                bgColor = ColorStateList.valueOf(disabledFillColor)
            }
            backgroundTintList = bgColor

            // The ripple always uses the enabled fill color, even while the button is disabled.
            rippleColor = ColorStateList.valueOf(enabledFillColor)
        } else if (btnStyle == EMPTY) {
            typeface = Typeface.createFromAsset(
                context.resources.assets,
                "fonts/roboto_regular.ttf",
            )

            stateListAnimator = StateListAnimator()

            if (enabledEmptyColor == UNDEFINED) {
                enabledEmptyColor = ContextCompat.getColor(context, R.color.btnStrokeColor)
            }

            if (disabledEmptyColor == UNDEFINED) {
                disabledEmptyColor = ContextCompat.getColor(context, R.color.btnDisabledColor)
            }

            if (enabledEmptyTextColor == UNDEFINED) {
                enabledEmptyTextColor = ContextCompat.getColor(context, R.color.btnStrokeColor)
            }

            if (disabledEmptyTextColor == UNDEFINED) {
                disabledEmptyTextColor = ContextCompat.getColor(context, R.color.btnDisabledColor)
            }

            // Reached only when handleAttributes did not run, because its attribute read defaults
            // to 2 instead of the sentinel.
            if (disabledEmptyStrokeWidth == UNDEFINED) {
                disabledEmptyStrokeWidth = 2
            }

            strokeWidth = disabledEmptyStrokeWidth

            if (isEnabled) {
                setStrokeColorResource(R.color.btnStrokeColor)
                strokeColor = ColorStateList.valueOf(enabledEmptyColor)
                setTextColor(enabledEmptyTextColor)

                // mutate() gives this button its own drawable state, so the tint does not carry
                // over to other users of the same icon resource. Enabled icons are tinted black,
                // whatever the text color is.
                if (icon != null) {
                    val drawable = icon!!.mutate()
                    drawable.setTint(Color.BLACK)

                    setIcon(drawable)
                }
            } else {
                strokeColor = ColorStateList.valueOf(disabledEmptyColor)
                setTextColor(disabledEmptyTextColor)

                if (icon != null) {
                    val drawable = icon!!.mutate()
                    drawable.setTint(ContextCompat.getColor(context, R.color.btnDisabledColor))

                    setIcon(drawable)
                }
            }

            // A transparent fill leaves only the stroke, text and icon visible for the outlined
            // style.
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)

            rippleColor = ColorStateList.valueOf(enabledEmptyColor)
        }
    }

    fun handleAttributes(context: Context, attrs: AttributeSet) {
        // Must run before setupView first assigns stateListAnimator, or the MaterialButton default
        // would already be replaced.
        defaultAnimator = stateListAnimator

        // Color reads fall back to UNDEFINED so that setupView can tell absent attributes apart.
        // The style defaults to FILLED and the shadow to off.
        val  attributes = context.obtainStyledAttributes(attrs, R.styleable.MkbButton)

        btnStyle = attributes.getInt(R.styleable.MkbButton_btnStyle, FILLED)
        showShadow = attributes.getBoolean(R.styleable.MkbButton_showShadow, false)
        enabledFillColor = attributes.getColor(R.styleable.MkbButton_enabledFillColor, UNDEFINED)
        disabledFillColor = attributes.getColor(R.styleable.MkbButton_disabledFillColor, UNDEFINED)
        enabledEmptyColor = attributes.getColor(R.styleable.MkbButton_enabledEmptyColor, UNDEFINED)
        disabledEmptyColor = attributes.getColor(R.styleable.MkbButton_disabledEmptyColor, UNDEFINED)
        enabledFillTextColor = attributes.getColor(R.styleable.MkbButton_enabledFillTextColor, UNDEFINED)
        disabledFillTextColor = attributes.getColor(R.styleable.MkbButton_disabledFillTextColor, UNDEFINED)
        enabledEmptyTextColor = attributes.getColor(R.styleable.MkbButton_enabledEmptyTextColor, UNDEFINED)
        disabledEmptyTextColor = attributes.getColor(R.styleable.MkbButton_disabledEmptyTextColor, UNDEFINED)
        disabledEmptyStrokeWidth = attributes.getDimensionPixelOffset(R.styleable.MkbButton_disabledEmptyStrokeWidth, 2)

        attributes.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        setupView()
    }

    /**
     * Needed because the tints are single colors, not state lists. For example, setEnabled(false)
     * on a FILLED button switches the background to disabledFillColor and the text to
     * disabledFillTextColor.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        setupView()
    }

    /**
     * Any int is stored as is. Only FILLED and EMPTY produce a styled result.
     */
    fun setBtnStyle(btnStyle: Int) {
        this.btnStyle = btnStyle

        setupView()
    }

    /**
     * For FILLED, the new color also becomes the ripple color.
     */
    fun setEnabledFillColor(color: Int) {
        this.enabledFillColor = color

        setupView()
    }

    fun setEnabledEmptyColor(color: Int) {
        enabledEmptyColor = color

        setupView()
    }

    fun setEnabledEmptyTextColor(color: Int) {
        enabledEmptyTextColor = color

        setupView()
    }
}
