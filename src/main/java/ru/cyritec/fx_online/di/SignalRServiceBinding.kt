/*
 * Creates the fragment-scoped SignalR service, pointing it at the hub address for the current
 * environment and giving it the Interceptor bound under the tag DebugNetworkLogger. The configured
 * URL is used unless a preprod, non-demo build has a debug stand selected.
 */
package ru.cyritec.fx_online.di

import androidx.fragment.app.Fragment
import okhttp3.Interceptor
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.util.Build
import ru.cyritec.debug.data.preferences.DebugPreferences
import ru.cyritec.signalr.SignalRServiceImpl

internal class SignalRServiceBinding(
    private val signalApiUrl: String,
) : Function1<NoArgBindingDI<Fragment>, SignalRServiceImpl> {
    override fun invoke(singleton: NoArgBindingDI<Fragment>): SignalRServiceImpl {
        return SignalRServiceImpl(
            apiUrl = standUrl(singleton),
            logInterceptor = singleton.instance<Interceptor>(tag = "DebugNetworkLogger")
        )
    }

    // The hub lives on the bank's host: the stand setting moves it as ToggleStandInterceptor moves the REST calls.
    private fun standUrl(singleton: NoArgBindingDI<Fragment>): String {
        // DebugPreferences is resolved before the checks below, so it must be bound even when no
        // stand is used.
        val stand = singleton.instance<DebugPreferences>().currentStand
        if (singleton.instance<Prefs>().isDemo || !Build.isPreprod || stand == null) return signalApiUrl
        return signalApiUrl.replace(BANK_HOST, stand.url + stand.port)
    }

    private companion object {
        const val BANK_HOST = "https://online.bank.example"
    }
}
