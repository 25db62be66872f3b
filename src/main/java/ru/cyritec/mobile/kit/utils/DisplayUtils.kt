/*
 * Converts dp to pixels with the context's display metrics, reads the screen size and size class,
 * and sets view margins. Both setMargin overloads on the object end in the View extension, which
 * changes only the sides that are given.
 */
package ru.cyritec.mobile.kit.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/**
 * Screen metrics and dp conversions. Margins left null keep their current value.
 */
object DisplayUtils {

    fun dp2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /**
     * Truncates toward zero: 1.5 dp at density 1.5 is 2.25 px, which becomes 2.
     */
    fun dp2pxi(context: Context, dp: Float): Int = dp2px(context, dp).toInt()

    /**
     * Converts with the system metrics, for callers that have no context at hand.
     */
    fun getPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * The large and xlarge size buckets both count as a tablet, because the masked bucket is
     * compared with >=.
     */
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * Sent in the User-Agent: "tablet" or "phone".
     */
    fun getScreenType(context: Context): String = if (isTablet(context)) "tablet" else "phone"

    /**
     * Sets the same value on all four sides.
     */
    fun setMargin(view: View, margin: Int) = setMargin(view, margin, margin, margin, margin)

    fun setMargin(view: View, start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) =
        view.setMargin(start, top, end, bottom)

    @JvmName("setViewMargin")
    fun View.setMargin(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
        // A view whose layout params carry no margins is left unchanged.
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        start?.let { params.marginStart = it }
        top?.let { params.topMargin = it }
        end?.let { params.marginEnd = it }
        bottom?.let { params.bottomMargin = it }
        // Assigning the params back makes the view request a new layout, so the new margins take
        // effect.
        layoutParams = params
    }
}
