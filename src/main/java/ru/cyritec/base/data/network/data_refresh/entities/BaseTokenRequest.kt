/*
 * Gives subclasses default client credentials through its no-argument constructor.
 */
package ru.cyritec.base.data.network.data_refresh.entities

import androidx.annotation.Keep

@Keep
open class BaseTokenRequest(
    val clientId: String = "YOUR_CLIENT_ID",
    val clientSecret: String = "YOUR_CLIENT_SECRET"
) {

}
