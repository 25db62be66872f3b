/*
 * Holds one sheet entry's title, optional description and icon, and section-end flag.
 */
package ru.cyritec.mobile.kit.ui.bottom.actionsSheet

import androidx.annotation.DrawableRes

data class Action(
    val title: String,
    val description: String? = null,
    @DrawableRes val iconResId: Int? = null,
    val lastInSection: Boolean = false
)
