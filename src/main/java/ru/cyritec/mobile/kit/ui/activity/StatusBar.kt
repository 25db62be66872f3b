package ru.cyritec.mobile.kit.ui.activity

import android.app.Activity
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import ru.cyritec.uikit.R

/**
 * Colours the status and navigation bars. lightIcons means a light bar: its icons are drawn dark.
 */
fun Activity.initStatusBar(
    lightIcons: Boolean = true,
    @ColorRes statusColor: Int = R.color.colorStatusBar,
    @ColorRes navColor: Int = R.color.white_second
) {
    window.statusBarColor = ContextCompat.getColor(this, statusColor)
    window.navigationBarColor = ContextCompat.getColor(this, navColor)
    WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = lightIcons
}

@JvmName("initStatusBarOf")
fun initStatusBar(
    activity: Activity,
    lightIcons: Boolean = true,
    @ColorRes statusColor: Int = R.color.colorStatusBar,
    @ColorRes navColor: Int = R.color.white_second
) = activity.initStatusBar(lightIcons, statusColor, navColor)

/**
 * A light bar in the given colour, with dark icons; the navigation bar takes the same colour.
 */
fun Activity.initLightStatusBar(@ColorRes color: Int) = initStatusBar(true, color, color)

@JvmName("initLightStatusBarOf")
fun initLightStatusBar(activity: Activity, @ColorRes color: Int) = activity.initLightStatusBar(color)

/**
 * A dark bar in the given colour, with light icons; the navigation bar takes the same colour.
 */
fun Activity.initDarkStatusBar(@ColorRes color: Int) = initStatusBar(false, color, color)

/**
 * The light theme of the plain white screens.
 */
fun Activity.applyLightTheme() = initLightStatusBar(R.color.white)

@JvmName("applyLightThemeTo")
fun applyLightTheme(activity: Activity) = activity.applyLightTheme()

/**
 * The app's gradient drawn behind the whole window, with a transparent status bar over it.
 */
fun Activity.applyGradientBackground() {
    window.setBackgroundDrawableResource(R.drawable.bg_root_background_gradient)
    window.statusBarColor = Color.TRANSPARENT
}

/**
 * Bars over a gradient screen: the status bar takes background and the navigation bar
 * foreground; a main screen also gets the gradient window background.
 */
fun Activity.initStatusBarGradient(
    isNeedDrawClickable: Boolean,
    @ColorRes background: Int,
    @ColorRes foreground: Int,
    isMainScreen: Boolean = false
) {
    if (isMainScreen) applyGradientBackground()
    initStatusBar(isNeedDrawClickable, background, foreground)
}

@JvmName("initStatusBarGradientOf")
fun initStatusBarGradient(
    activity: Activity,
    isNeedDrawClickable: Boolean,
    @ColorRes background: Int,
    @ColorRes foreground: Int,
    isMainScreen: Boolean = false
) = activity.initStatusBarGradient(isNeedDrawClickable, background, foreground, isMainScreen)
