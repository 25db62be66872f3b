/*
 * Serializable mock request: URL, headers, any body, and method defaulting to GET.
 */
package ru.cyritec.mocks.domain.entity

import java.io.Serializable

data class MockRequest(
    val url: String,
    val headers: Map<String, String> = mapOf(),
    val body: Any = "",
    val method: MockMethod = MockMethod.GET
) : Serializable
