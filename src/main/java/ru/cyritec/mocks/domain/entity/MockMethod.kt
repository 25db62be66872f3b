/*
 * Enumerates the HTTP methods that a mock request can specify.
 */
package ru.cyritec.mocks.domain.entity

enum class MockMethod {
    POST, GET, PUT, DELETE, PATCH, HEAD, OPTIONS
}
