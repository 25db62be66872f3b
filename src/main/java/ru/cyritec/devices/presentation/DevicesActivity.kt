/*
 * Hosts the devices feature in one fragment container. Its DI graph extends the app-wide graph
 * with the devices module. Cicerone navigation commands are routed into the container only between
 * onResume and onPause.
 */
package ru.cyritec.devices.presentation

import android.os.Bundle
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.androidx.AppNavigator
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.core.R
import ru.cyritec.core.ui.mvvm.BaseActivity
import ru.cyritec.devices.di.devicesModule
import ru.cyritec.devices.presentation.navigation.DevicesScreens
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.activity.initLightStatusBar

class DevicesActivity : BaseActivity(), DIAware {

    /**
     * DI.lazy builds the graph on first access, so KodeinDI.appDi must already be set up when
     * navigatorHolder is first read.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        import(devicesModule)
    }

    private val navigatorHolder: NavigatorHolder by instance()
    private val navigator: Navigator = AppNavigator(this, R.id.fmt_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_fragment_container)
        applyLightTheme(this)
        initLightStatusBar(this, R.color.white)

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing back stack and pushing again would stack a second list screen.
        if (savedInstanceState == null) {
            navigator.applyCommands(arrayOf(Forward(DevicesScreens.devicesList())))
        }
    }

    /**
     * While detached, commands sent through the holder are not applied here until onResume sets
     * the navigator again.
     */
    override fun onPause() {
        super.onPause()
        navigatorHolder.removeNavigator()
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(navigator)
    }
}
