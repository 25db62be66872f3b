/*
 * Color helpers that resolve a color resource against the view's own context and then apply it,
 * either as text color or as the default hint color of a text field.
 */
package ru.cyritec.payment_forms.presentation.view

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout

fun TextView.setTextColorFromRes(@ColorRes colorRes: Int) =
    setTextColor(ContextCompat.getColor(context, colorRes))

/**
 * ColorStateList.valueOf gives one color for every state, so the hint keeps the same color whether
 * the field is focused, disabled or in error.
 */
fun TextInputLayout.setHintTextColorRes(@ColorRes colorRes: Int) = setDefaultHintTextColor(
    ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
)
