/*
 * Declares a conversion from a Long value into a String.
 */
package ru.cyritec.base.domain.util

interface TimeTransformer {
    fun millisToTimeString(millis: Long): String
}
