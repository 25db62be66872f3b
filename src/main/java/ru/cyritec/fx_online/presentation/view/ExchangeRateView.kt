/*
 * Rate card that shows a currency pair, a description and the latest rate. It switches between a
 * progress bar while updating and an animated text switcher once a rate arrives. setRate formats
 * the rate to four decimals, and spanRates compares the result with prevRate to colour the changed
 * digits. prevRateSpan keeps the last shown text, so a repeated rate only toggles visibility.
 * setUpdating clears both fields, so the next rate is shown without colour.
 */
package ru.cyritec.fx_online.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.cyritec.base.util.ext.ui
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.databinding.ViewExchangeRateBinding
import ru.cyritec.fx_online.utils.AmountUtils
import ru.cyritec.mobile.kit.utils.AnimationUtils

internal class ExchangeRateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewExchangeRateBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Last formatted rate string; null before the first rate and after setUpdating.
     */
    var prevRate: String? = null
    var prevRateSpan: SpannableStringBuilder? = null

    init {
        removeAllViews()
        this.addView(binding.root)

        // The description comes from the styled attribute, and the typed array is recycled once it
        // has been read.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ExchangeRateView)

        binding.tvDescription.text = ta.getString(R.styleable.ExchangeRateView_description)

        binding.tvPrice.apply {
            // Each view the switcher creates is a right-aligned TextView in TextSwitcherTextStyle.
            setFactory {
                TextView(
                    ContextThemeWrapper(
                        context,
                        R.style.TextSwitcherTextStyle
                    ),
                    null,
                    0
                ).apply {
                    gravity = Gravity.END
                }
            }
            // New text fades in over 800 ms and old text fades out over 300 ms.
            inAnimation = AnimationUtils.loadViewAnimation(context, android.R.anim.fade_in).apply {
                duration = 800
            }
            outAnimation = AnimationUtils.loadViewAnimation(context, android.R.anim.fade_out).apply {
                duration = 300
            }
        }

        ta.recycle()
    }

    @SuppressLint("SetTextI18n")
    fun setPair(value: String?) {
        value?.let {
            binding.tvPair.text = value
        }
    }

    fun setDescription(value: String) {
        binding.tvDescription.text = value
    }

    fun setUpdating() {
        // Does nothing before the first rate or while already updating, so repeated calls leave
        // the progress bar as it is.
        if (prevRate != null) {
            prevRate = null
            prevRateSpan = null
            binding.apply {
                tvPrice.visibility = View.GONE
                pBar.visibility = View.VISIBLE
                tvPrice.setText("")
            }
        }
    }

    fun setRate(rate: Double) {
        findViewTreeLifecycleOwner()?.let {
            // Formatting and span building run on the main thread, and view changes go through
            // ui. With no view-tree lifecycle owner, the call does nothing.
            it.lifecycleScope.launch {
                val newValue = spanRates(AmountUtils.formatRateAmount(rate, 4))
                // When the rate string has not changed, spanRates returns prevRateSpan itself.
                // This branch then only swaps the progress bar for the price and does not animate
                // the text again.
                if (prevRateSpan == newValue) {
                    ui {
                        binding.apply {
                            pBar.visibility = View.GONE
                            tvPrice.visibility = View.VISIBLE
                        }
                    }
                } else {
                    prevRateSpan = newValue
                    ui {
                        binding.apply {
                            tvPrice.setText(newValue)
                            pBar.visibility = View.GONE
                            tvPrice.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    // Colours the changed part of the rate: red for a drop, green for a rise.
    private fun spanRates(rate: String): SpannableStringBuilder {
        if (prevRate != null && prevRate != rate) {
            // When the lengths differ, the whole string is coloured, red if the new one is
            // shorter; for example, "10,1234" to "9,9876" is red.
            if (prevRate?.length != rate.length) {
                val isRed = (prevRate?.length ?: 0) > rate.length
                prevRate = rate
                return getSpan(rate, isRed, 0)
            }
            // After the loop, i is one past the first differing index, hence i - 1 below. For
            // "1,2345" to "1,2351" the first difference is at index 4, i is 5 and the colour
            // starts at 4.
            var i = 0
            for (value in rate) {
                if (prevRate!![i++] != value) break
            }
            // The direction comes from the numeric difference after decimal commas are turned into
            // dots.
            val isRed =
                (rate.replace(",", ".").toDouble().minus(
                    prevRate.toString().replace(",", ".").toDouble()
                ) < 0)
            prevRate = rate
            return getSpan(rate, isRed, i - 1)
        }
        prevRate = rate
        // For a first or unchanged rate, this returns the previous span, or plain text when there
        // is none.
        return prevRateSpan ?: SpannableStringBuilder(rate)
    }

    private fun getSpan(rate: String, isRed: Boolean, start: Int = 0): SpannableStringBuilder {
        return SpannableStringBuilder(rate).apply {
            // The colour runs from start to the end of the string, and the span also covers text
            // later inserted at its end.
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        if (isRed)
                            R.color.red_operation else R.color.green_operation
                    )
                ),
                start, rate.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            prevRate = rate
        }
    }
}
