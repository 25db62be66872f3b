/*
 * Holds a preset made of an optional name and mutable sections.
 */
package ru.cyritec.debug.domain.entity.mocks.preset

import androidx.annotation.Keep

@Keep
data class MockPreset(
    val name: String? = null,
    val sections: MutableList<MockPresetSection> = mutableListOf()
)
