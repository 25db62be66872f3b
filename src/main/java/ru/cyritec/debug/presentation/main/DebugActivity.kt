/*
 * Hosts the debug screens in one container and drives them through a Cicerone navigator holder
 * that comes from the DI graph under the "debug" tag. On first creation it forwards straight to
 * the main debug screen. After recreation, the restored fragment stack is kept instead. The
 * navigator is attached in onResumeFragments and removed in onPause, so router commands reach it
 * only while the activity is resumed.
 */
package ru.cyritec.debug.presentation.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.androidx.AppNavigator
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import ru.cyritec.debug.R
import ru.cyritec.debug.presentation.DebugScreens

internal class DebugActivity : AppCompatActivity(), DIAware {

    override val di: DI by closestDI()
    private val navigatorHolder: NavigatorHolder by instance(tag = "debug")
    private val navigator = AppNavigator(this, R.id.debugContainer)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)

        if (savedInstanceState == null) {
            navigator.applyCommands(arrayOf<Command>(Forward(DebugScreens.Main())))
        }
    }

    override fun onPause() {
        super.onPause()
        navigatorHolder.removeNavigator()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    companion object {

        fun newIntent(context: Context) = Intent(context, DebugActivity::class.java)
    }

}
