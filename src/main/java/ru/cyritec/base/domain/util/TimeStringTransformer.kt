/*
 * Declares a conversion from a String parameter into a Long value.
 */
package ru.cyritec.base.domain.util

interface TimeStringTransformer {
    fun millisToTimeString(timeString: String): Long
}
