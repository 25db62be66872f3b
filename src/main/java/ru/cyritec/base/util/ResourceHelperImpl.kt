/*
 * Reads resources through the given Context; with a null context each method returns an empty
 * string or an empty array instead of failing.
 */
package ru.cyritec.base.util

import android.content.Context

class ResourceHelperImpl(private val context: Context?): ResourceHelper {

    override fun getString(stringResId: Int): String = context?.resources?.getString(stringResId) ?: ""

    override fun getStringArray(stringArrayResId: Int): Array<String> = context?.resources?.getStringArray(stringArrayResId) ?: arrayOf()

    override fun getString(stringResId: Int, vararg values: Any?): String = context?.resources?.getString(stringResId, *values) ?: ""

}
