/*
 * Binding body that builds FxOnlineNetDS around a NetworkClient, resolved untagged from the
 * container by a type token made from NetworkClient's class.
 */
package ru.cyritec.fx_online.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.fx_online.data.repos.datasources.network.FxOnlineNetDS

internal val FxOnlineNetDSBinding: NoArgBindingDI<Any>.() -> FxOnlineNetDS = {
    FxOnlineNetDS(
        directDI.Instance(
            typeToken(FxOnlineNetDSBindingNetworkClientType().superType) as TypeToken<NetworkClient>, null
        )
    )
}
