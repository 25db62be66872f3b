/*
 * Holds a single nullable name and, unlike its sibling types, is not Parcelable.
 */
package ru.cyritec.debug.domain.entity.mocks

import androidx.annotation.Keep

@Keep
data class MockResponseOption(
    val name: String?,
)
