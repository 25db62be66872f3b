/*
 * Draws a curved hump across the top of a layout, fills it with a background color and outlines it
 * with a 2dp border. It also hosts an inflated center layout as its child. Colors are resolved
 * once during construction, from XML attributes or fallbacks. The shape is rebuilt on every draw
 * from the width captured in onMeasure and a fixed 17.5dp height.
 */
package ru.cyritec.mobile.kit.ui.navbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import ru.cyritec.mobile.kit.utils.MetricUtils
import ru.cyritec.uikit.R

class RoundedSectionView : RelativeLayout {
	private val path = Path()
	private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val paintBorder: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
	/**
	 * Height of the curve in pixels, derived from 17.5dp; both ends of the curve sit 2px above
	 * this line.
	 */
	private var bezierHeight = 0
	/**
	 * Width of the curve, copied from measuredWidth on each measure pass; it stays 0 until the
	 * first measure.
	 */
	private var bezierWidth = 0
	/**
	 * -1 marks a color that has not been resolved yet; initUI replaces it.
	 */
	var bgColor = -1
	var borderColor = -1

	constructor(context: Context) : super(context) {
		initUI()
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		initUI(attrs)
	}

	constructor(
		context: Context,
		attrs: AttributeSet?,
		defStyleAttr: Int,
	) : super(context, attrs, defStyleAttr) {
		initUI(attrs)
	}

	/**
	 * Method called from the constructor in order to initialize UI
	 */
	private fun initUI(attrs: AttributeSet? = null) {
		paint.strokeWidth = 0f
		paint.isAntiAlias = true
		paint.style = Paint.Style.FILL
		paintBorder.strokeWidth = MetricUtils.dp2px(context, 2f).toFloat()
		paintBorder.isAntiAlias = true
		paintBorder.style = Paint.Style.STROKE
		if (attrs != null) {
			context.obtainStyledAttributes(attrs, R.styleable.RoundedSectionView).apply {
				bgColor =
					getColor(
						R.styleable.RoundedSectionView_bgColor,
						ContextCompat.getColor(context, android.R.color.white),
					)
				borderColor =
					getColor(
						R.styleable.RoundedSectionView_borderColor,
						ContextCompat.getColor(context, R.color.border),
					)
			}.recycle()
		}
		// Covers the constructor without attributes, where the styled-attribute block above does
		// not run.
		if (bgColor == -1) bgColor = ContextCompat.getColor(context, android.R.color.white)
		// When attributes exist, the border has already received its fallback from getColor, so
		// this fallback only applies when there are no attributes.
		if (attrs == null && borderColor == -1) borderColor = ContextCompat.getColor(context, R.color.border)
		paint.color = bgColor
		paintBorder.color = borderColor
		bezierHeight = MetricUtils.dp2px(context, 17.5f)
		addView(
			LayoutInflater.from(context).inflate(
				R.layout.include_rounded_navbar_center,
				this,
				false,
			),
		)
		invalidate()
	}

	/**
	 * Overridden method used in order to draw stuff on canvas. The drawing occurs over the draw provided within constructor
	 * @param canvas Canvas derived from onDraw method
	 */
	public override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		path.reset()
		// With width 400 and height 35, the path starts at (0,33), rises through controls (100,33)
		// and (50,6) to the peak at (200,0), then falls through (350,6) and (300,35) to (400,33),
		// giving a hump centered horizontally.
		path.moveTo(0f, bezierHeight - 2f)

		path.cubicTo(
			bezierWidth / 4.0f,
			bezierHeight - 2f,
			bezierWidth / 8f,
			6f,
			bezierWidth / 2.0f,
			0f,
		)

		path.cubicTo(
			bezierWidth / 8f * 7.0f,
			6f,
			bezierWidth / 4f * 3.0f,
			bezierHeight.toFloat(),
			bezierWidth.toFloat(),
			bezierHeight - 2f,
		)
		// The fill closes the open path on its own, while the stroke traces only the curve, so no
		// border is drawn along the bottom chord.
		canvas.drawPath(path, paint)
		canvas.drawPath(path, paintBorder)
	}

	/**
	 * Overridden method that sets a transparent background and stores the measured width as bezier width
	 * @param widthMeasureSpec  widthMeasureSpec
	 * @param heightMeasureSpec heightMeasureSpec
	 */
	public override fun onMeasure(
		widthMeasureSpec: Int,
		heightMeasureSpec: Int,
	) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// Giving the layout any background, even a transparent one, stops it from skipping its own
		// drawing, which is what lets onDraw paint the curve.
		setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
		bezierWidth = measuredWidth
	}

	fun updateBgColor(color: Int) {
		// Changes only the fill paint and leaves bgColor as it was; the new color appears on the
		// next redraw.
		paint.color = color
	}
}
