package ru.cyritec.fx_online.di

import org.kodein.type.TypeReference
import ru.cyritec.base.data.network.NetworkClient

/**
 * Captures NetworkClient as a type token for the network data source lookup.
 */
class FxOnlineNetDSBindingNetworkClientType : TypeReference<NetworkClient>()
