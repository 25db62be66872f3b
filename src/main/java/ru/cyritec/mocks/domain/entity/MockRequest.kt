package ru.cyritec.mocks.domain.entity

import java.io.Serializable

/**
 * Serializable request description; headers default to empty, body to an empty string.
 */
internal data class MockRequest(
    val url: String,
    val headers: List<String> = listOf(),
    val body: Any = "",
    val method: MockMethod = MockMethod.GET
) : Serializable
