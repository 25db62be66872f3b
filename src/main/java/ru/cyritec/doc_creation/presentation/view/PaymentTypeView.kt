/*
 * Shows a payment type as an icon with a caption and recolours the icon while it is touched. The
 * icon and caption come from XML attributes in init, or later from setAttrs, which also sets
 * isTint. On each press the touch listener reads isTint to choose between tinting the icon and
 * clearing its tint.
 */
package ru.cyritec.doc_creation.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import ru.cyritec.doc_creation.R
import ru.cyritec.doc_creation.databinding.ViewPaymentTypeBinding

@SuppressLint("ClickableViewAccessibility")
class PaymentTypeView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0):
        ConstraintLayout(context, attrs, defStyleAttr)
{
    private val binding = ViewPaymentTypeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set only by setAttrs; it stays false otherwise, so a press applies the highlight colour.
     */
    private var isTint: Boolean = false

    init {
        // Leaves the inflated binding root as the view's only child.
        removeAllViews()
        addView(binding.root)

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PaymentTypeView)
        val text = styledAttributes.getResourceId(R.styleable.PaymentTypeView_paymentTypeText, 0)
        // A resource id of 0 means the attribute is absent, so the caption is set to empty.
        if(text != 0)
        {
            binding.paymentTypeTextView.text = resources.getText(text, "").toString()
        }
        else
        {
            binding.paymentTypeTextView.text = ""
        }

        val image = styledAttributes.getResourceId(R.styleable.PaymentTypeView_paymentTypeIcon, 0)
        if(image > 0)
        {
            binding.paymentTypeImageView.setImageResource(image)
        }

        // Released only after both attributes have been read.
        styledAttributes.recycle()

        // Example: with isTint false a press turns the icon payment_card_image_color, and with
        // isTint true it clears the filter; release or cancel turns it dark60 in both cases.
        setOnTouchListener { _, motionEvent ->
            when(motionEvent.action)
            {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE ->
                {
                    if(!isTint)
                    {
                        onImageDown()
                    }
                    else
                    {
                        onImageClearTint()
                    }
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP ->
                {
                    onImageUp()
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            false
        }
    }

    private fun onImageClearTint()
    {
        binding.paymentTypeImageView.clearColorFilter()
    }

    private fun onImageDown()
    {
        binding.paymentTypeImageView.setColorFilter(ContextCompat.getColor(context, R.color.payment_card_image_color), PorterDuff.Mode.SRC_IN)
    }

    private fun onImageUp()
    {
        binding.paymentTypeImageView.setColorFilter(ContextCompat.getColor(context, R.color.dark60), PorterDuff.Mode.SRC_IN)
    }

    fun setAttrs(image: Int,
                 text: Int,
                 isTint: Boolean)
    {
        binding.paymentTypeImageView.setImageResource(image)
        binding.paymentTypeTextView.setText(text)
        // Resets the icon to the released colour before the new isTint takes effect.
        onImageUp()
        this.isTint = isTint
    }
}
