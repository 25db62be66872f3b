/*
 * Gives view models a shared error hook: a non-null exception is logged under the subclass's
 * simple name and reported to crash analytics; null is ignored.
 */
package ru.cyritec.payment_forms.presentation.base

import android.util.Log

import androidx.lifecycle.ViewModel

import ru.cyritec.analytics.domain.CrashCategories
import ru.cyritec.analytics.util.CrashlyticsUtil

open class BaseViewModel : ViewModel() {
    fun setReportError(throwable: Exception? = null) {
        throwable?.let {
            Log.e(this::class.java.simpleName, it.message, it)
            CrashlyticsUtil.reportError(category = CrashCategories.payment, error = it)
        }
    }
}
