/*
 * Hosts the currencies screen inside the base navigation activity, giving it its own Kodein
 * container layered on the app-wide one. onCreate inflates the layout first, then sets up the
 * status bar colours and the light theme.
 */
package ru.cyritec.currencies.presentation.activity

import android.os.Bundle
import android.view.View

import org.kodein.di.DI
import org.kodein.di.DIAware

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.currencies.R
import ru.cyritec.currencies.di.currenciesPageModule
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.activity.initStatusBar

class CurrenciesActivity : BaseNavActivity(), DIAware {

    override val navId: Int = R.id.nav_base_host_fragment

    /**
     * Extending appDi before importing currenciesPageModule lets that module's bindings resolve
     * against app-level ones.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(currenciesPageModule)
    }

    /**
     * Takes a View so it fits a click-handler signature; v is ignored and the default back
     * handling runs.
     */
    fun onBack(v: View) {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currencies)

        initStatusBar(
            false,
            R.color.colorStatusBar,
            R.color.white_second
        )

        applyLightTheme()
    }
}
