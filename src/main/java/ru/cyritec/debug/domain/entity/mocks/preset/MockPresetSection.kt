/*
 * Pairs a section name with its mutable list of preset variants.
 */
package ru.cyritec.debug.domain.entity.mocks.preset

import androidx.annotation.Keep

@Keep
data class MockPresetSection(
    val name: String,
    val variants: MutableList<MockPresetVariant> = mutableListOf()
)
