package ru.cyritec.base.util

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController

/**
 * Переход выполняется, только если у текущего экрана есть действие с указанным id.
 */
@JvmOverloads
fun NavController.safeNavigate(@IdRes actionId: Int, args: Bundle? = null) {
    // navigate() would throw for an action the current destination lacks; with no current
    // destination nothing happens.
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId, args)
    }
}
