/*
 * Creates the container-wide FxOnlineRepoImpl from a freshly provided network data source and a
 * SignManager resolved from the container; the Any context matches the unscoped singleton binding
 * in fxModule.
 */
package ru.cyritec.fx_online.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.data.repos.datasources.network.FxOnlineNetDS
import ru.cyritec.paycontrol_extensions.domain.SignManager

internal object FxOnlineRepoBinding : Function1<NoArgBindingDI<Any>, FxOnlineRepoImpl> {
    override fun invoke(singleton: NoArgBindingDI<Any>): FxOnlineRepoImpl {
        return FxOnlineRepoImpl(
            dataSourceNet = singleton.instance<FxOnlineNetDS>(),
            signManager = singleton.instance<SignManager>()
        )
    }
}
