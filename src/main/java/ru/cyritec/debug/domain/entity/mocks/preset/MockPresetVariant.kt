/*
 * Links a variant name to the id selected for that variant.
 */
package ru.cyritec.debug.domain.entity.mocks.preset

import androidx.annotation.Keep

@Keep
data class MockPresetVariant(
    val name: String,
    val selectedId: String
)
