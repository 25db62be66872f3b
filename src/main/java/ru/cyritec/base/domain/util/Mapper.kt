/*
 * Declares a one-way conversion from FROM to TO; @Keep keeps it through code shrinking.
 */
package ru.cyritec.base.domain.util

import androidx.annotation.Keep

@Keep
interface Mapper<FROM, TO> {
    fun transform(value: FROM): TO
}
