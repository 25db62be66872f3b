/*
 * Hosts the rate screen and gives it a DI container that layers the rate page module over the
 * app-wide one.
 */
package ru.cyritec.rate.presentation.activity

import android.os.Bundle
import android.view.View
import org.kodein.di.DI
import org.kodein.di.DIAware
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.rate.R
import ru.cyritec.rate.di.ratePageModule

class RateActivity : BaseNavActivity(), DIAware {
    override val navId: Int = R.id.nav_base_host_fragment

    /**
     * Because allowOverride is false, a module binding that clashes with an app binding fails
     * rather than replacing it.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(ratePageModule, allowOverride = false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate)
    }

    /**
     * Takes a View so a layout can name it as an onClick handler.
     */
    fun onBack(v: View) {
        super.onBackPressed()
    }
}
