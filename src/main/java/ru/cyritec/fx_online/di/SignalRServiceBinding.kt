package ru.cyritec.fx_online.di

import androidx.fragment.app.Fragment
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.signalr.SignalRServiceImpl

/**
 * Holds the URL captured in FxModule and builds one SignalRServiceImpl per fragment scope.
 */
internal class SignalRServiceBinding(
    private val signalApiUrl: String,
) : Function1<NoArgBindingDI<Fragment>, SignalRServiceImpl> {
    override fun invoke(singleton: NoArgBindingDI<Fragment>): SignalRServiceImpl {
        return SignalRServiceImpl(
            signalApiUrl = signalApiUrl,
            loggerService = singleton.instance(tag = "DebugNetworkLogger")
        )
    }
}
