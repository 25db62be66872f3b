/*
 * Serializable mock reply. Headers are one string, and code defaults to 200.
 */
package ru.cyritec.mocks.domain.entity

import java.io.Serializable

data class MockResponse(
    val url: String = "",
    val code: Int = 200,
    val headers: String = "",
    val body: Any = "{}",
    val options: String = "{}"
) : Serializable
