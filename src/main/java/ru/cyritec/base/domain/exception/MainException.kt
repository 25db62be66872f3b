/*
 * Sealed root, so a `when` over its subtypes can be exhaustive.
 */
package ru.cyritec.base.domain.exception

sealed class MainException: Exception()
