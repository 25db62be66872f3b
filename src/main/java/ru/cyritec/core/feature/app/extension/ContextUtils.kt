/*
 * Context helpers for resources, layout inflation, opening a URL and finding the hosting Activity.
 */
@file:JvmName("ContextUtils")
@file:Suppress("unused")

package ru.cyritec.core.feature.app.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

fun Context.getDrawableRes (@DrawableRes drawableRes : Int): Drawable?   = ContextCompat.getDrawable(this, drawableRes)
fun Context.getColorRes    (@ColorRes    colorRes    : Int): Int         = ContextCompat.getColor(this, colorRes)
fun Context.getAppName     (): String           = applicationInfo.loadLabel(packageManager).toString()
/**
 * With the default attachToRoot of true and a non-null parent, LayoutInflater returns the parent
 * rather than the inflated view.
 */
fun Context.inflate		   (
    @LayoutRes layoutId: Int,
    parent: ViewGroup?,
    attachToRoot: Boolean = true
): View = LayoutInflater
            .from(this)
            .inflate(
                layoutId,
                parent,
                attachToRoot
            )

/**
 * Returns false when no installed activity can handle the VIEW intent for the URL, and true once
 * one has been started.
 */
fun Context.browse (
    url: String,
    newTask: Boolean = false
): Boolean =
    try {
        Intent(Intent.ACTION_VIEW)
            .apply { this.data = Uri.parse(url) }
                .run {
            // FLAG_ACTIVITY_NEW_TASK is needed when this context is not an Activity, such as an
            // application context.
            if (newTask) apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) } else this
        }
            .let(this::startActivity)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
fun Context.getDimension (id: Int): Float           = resources.getDimension(id)
fun Context.getDimensionPixelSize (id: Int): Int    = resources.getDimensionPixelSize(id)
/**
 * Unwraps ContextWrapper layers through baseContext until an Activity is found; returns null when
 * a context is neither an Activity nor a wrapper.
 */
tailrec fun Context.getActivity(): Activity? = this as? Activity
        ?: (this as? ContextWrapper)?.baseContext?.getActivity()
