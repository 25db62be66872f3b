/*
 * Declares a yes/no check on an entry, which may be null.
 */
package ru.cyritec.base.domain.util

interface Validator<Model> {
    fun isValid(entry: Model?): Boolean
}
