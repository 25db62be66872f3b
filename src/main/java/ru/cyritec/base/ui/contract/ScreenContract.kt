/*
 * Launches a screen by class name through the Activity Result API and passes an optional Bundle as
 * extras; subclasses decide how the returned result is parsed.
 */
package ru.cyritec.base.ui.contract

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

abstract class ScreenContract<OUTPUT_ARGUMENTS>(
    private val componentName: String,
    private val screenType: Type = Type.Activity,
) : ActivityResultContract<Bundle?, OUTPUT_ARGUMENTS>() {

    override fun createIntent(
        context: Context,
        bundle: Bundle?,
    ): Intent = Intent().apply {
        // The package is taken from the application context, and componentName is the full class
        // name.
        component = ComponentName(context.applicationContext, componentName)
        bundle?.let { putExtras(it) }
    }

    sealed class Type {

        object Activity : Type()
    }
}
