package ru.cyritec.mobile.kit.ui.toolbar

import android.content.Context
import android.util.AttributeSet

/**
 * The kit's toolbar: the AppCompat toolbar with the theme's toolbar style, so screens set title,
 * subtitle, navigation and menu through the usual Toolbar API.
 */
class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : androidx.appcompat.widget.Toolbar(context, attrs, defStyleAttr)
