/*
 * Wraps a list of user-and-box pairs into a single request body.
 */
package ru.cyritec.base_interfaces.companies

import androidx.annotation.Keep

@Keep
data class ClientsRequestBody(val requestUsers: List<ClientRequestUser>)
