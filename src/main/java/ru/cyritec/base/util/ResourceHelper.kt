/*
 * Loads string and string-array resources by id, with optional format arguments.
 */
package ru.cyritec.base.util

interface ResourceHelper {

    fun getString(stringResId: Int): String

    fun getStringArray(stringArrayResId: Int): Array<String>

    fun getString(stringResId: Int, vararg values: Any?): String
}
