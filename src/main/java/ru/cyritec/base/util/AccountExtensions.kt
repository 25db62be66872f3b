/*
 * True when the account number begins with either of two fixed prefixes.
 */
package ru.cyritec.base.util

inline fun String.isCustomLoroAccount(): Boolean {
    return startsWith("30111") || startsWith("30109")
}
