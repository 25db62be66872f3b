/*
 * Pairs one user with one box for a clients request.
 */
package ru.cyritec.base_interfaces.companies

import androidx.annotation.Keep

@Keep
data class ClientRequestUser(
    val userId: Long,
    val boxId: Long
)
