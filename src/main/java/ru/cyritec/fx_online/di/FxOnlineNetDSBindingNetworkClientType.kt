package ru.cyritec.fx_online.di

import java.lang.reflect.Type
import ru.cyritec.base.data.network.NetworkClient

/**
 * Captures NetworkClient as a type token for the network data source lookup.
 */
// kaverit 2.x keeps TypeReference internal: the token type is named directly
class FxOnlineNetDSBindingNetworkClientType {
    val superType: Type = NetworkClient::class.java
}
