/*
 * Draws a horizontal bar whose filled part is a child view sized to a percentage of this layout's
 * width. The child is added when the view is built, and XML attributes set its background and
 * height. Each size change or setProgress call then recomputes the child's layout params from the
 * current width and the stored percentage.
 */
package ru.cyritec.mobile.kit.ui.step_progress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import ru.cyritec.uikit.R

/**
 * Кастомный вью, представляющий собой линию произвольной длины с произвольным цветом заливки.
 * Заливка осуществляется в процентном соотношении [progress].
 * [progressView] - вью, цвет заливки которой будет содержать цвет из аттрибута [progressColor].
 * [progress] - целое число в диапазоне от 0 до 100. По умолчанию = 0.
 */
class LineProgressView : LinearLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // This runs after the property initializers and the init block, so progressView already
        // exists and is attached here.
        initAttributes(attrs)
    }

    private val progressView = View(context)
    private var progressHeight: Int = 0
    private var progress: Int = 0

    init {
        addView(progressView)
    }

    private fun updateProgressView() {
        val params = progressView.layoutParams as LayoutParams
        params.height = progressHeight
        // Integer math truncates: a width of 300 and progress 45 give 135 px. Before the first
        // layout the width is 0, so the fill stays empty until onSizeChanged runs.
        params.width = width * progress / 100
        progressView.layoutParams = params
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted so the layout params change after this size callback returns, not during it.
        post { updateProgressView() }
    }

    private fun initAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val array = context.obtainStyledAttributes(attrs, R.styleable.LineProgressView, 0, 0)

            val progressColor = array.getResourceId(R.styleable.LineProgressView_progressColor, 0)
            if (progressColor != 0) {
                progressView.setBackgroundResource(progressColor)
            }

            // Read as a resource id, so only a reference to a dimen resource sets the height.
            // Otherwise it stays 0 and the fill has no height.
            val progressHeight = array.getResourceId(R.styleable.LineProgressView_progressHeight, 0)
            if (progressHeight > 0) {
                this.progressHeight = context.resources.getDimensionPixelSize(progressHeight)
            }

            array.recycle()
        }

        updateProgressView()
    }

    fun setProgress(progress: Int) {
        // Clamped to 0..100, for example 150 becomes 100 and -5 becomes 0.
        this.progress = when {
            progress < 0 -> 0
            progress > 100 -> 100
            else -> progress
        }

        updateProgressView()
    }
}
