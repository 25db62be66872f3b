package ru.cyritec.badge.util

import android.content.Context
import me.leolin.shortcutbadger.ShortcutBadger

/**
 * Shows the number of pending PayControl transactions on the launcher icon; zero removes it.
 */
class BadgeManager(private val context: Context) {

    fun showBadge(count: Int) {
        if (count > 0) ShortcutBadger.applyCount(context, count)
        else ShortcutBadger.removeCount(context)
    }
}
