/*
 * Extension functions that set up a toolbar's title and back navigation. View.asAppBar casts its
 * receiver to AppBarLayout, which finds its Toolbar by id and passes the arguments to
 * Toolbar.init. Both Toolbar.init overloads call initTitle first and then initNavigation. The
 * title is written to the host activity, to the toolbar itself and to its content description.
 */
package ru.cyritec.core.feature.app.extension

import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout

import ru.cyritec.core.R

/**
 * The cast throws ClassCastException unless the receiver is an AppBarLayout.
 */
fun View.asAppBar(
    @StringRes title: Int? = 0,
    @DrawableRes navigationIcon: Int = R.drawable.bg_shape_selector_back,
    @IdRes toolbarId: Int = R.id.vToolbar,
    onClick: () -> Unit = {}
) {
    (this as AppBarLayout).init(title, navigationIcon, toolbarId, onClick)
}

fun AppBarLayout.init(
    @StringRes title: Int? = 0,
    @DrawableRes navigationIcon: Int = R.drawable.bg_shape_selector_back,
    @IdRes toolbarId: Int = R.id.vToolbar,
    onClick: () -> Unit = {}
) {
    // If no view has toolbarId, the `!!` throws NullPointerException.
    val toolbar: Toolbar = findViewById<Toolbar>(toolbarId)!!
    toolbar.init(title, navigationIcon, onClick)
}

fun Toolbar.init(
    @StringRes title: Int? = 0,
    @DrawableRes navigationIcon: Int = R.drawable.bg_shape_selector_back,
    onClick: () -> Unit = {}
) {
    // A title of 0 leaves the current title untouched; null clears it
    if (title == null || title != 0) {
        val text = title?.let { context.getString(it) }
        initTitle(text)
    }
    initNavigation(navigationIcon, onClick)
}

fun Toolbar.init(
    title: String?,
    @DrawableRes navigationIcon: Int = R.drawable.bg_shape_selector_back,
    onClick: () -> Unit = {}
) {
    initTitle(title)
    initNavigation(navigationIcon, onClick)
}

private fun Toolbar.initTitle(title: String?) {
    // The activity title is set only when getActivity returns an activity.
    context.getActivity()?.title = title
    this.title = title
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    // The title doubles as the content description, so accessibility services announce it.
    contentDescription = title
}

private fun Toolbar.initNavigation(@DrawableRes icon: Int, onClick: () -> Unit) {
    setNavigationIcon(icon)
    setNavigationOnClickListener { onClick() }
}
