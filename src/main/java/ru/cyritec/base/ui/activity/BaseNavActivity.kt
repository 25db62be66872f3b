/*
 * Abstract base activity that hosts a Navigation NavHostFragment in the container given by navId
 * and routes Up navigation to its NavController. In onCreate it registers its maintenance receiver
 * with a MaintenanceReceiverDelegateImpl, passing the activity lifecycle along. setRootScreen
 * swaps in a new graph and shows one root destination.
 */
package ru.cyritec.base.ui.activity

import android.content.Context
import android.os.Bundle

import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import ru.cyritec.base.data.lifecycle.broadcast.MaintenanceReceiverDelegate
import ru.cyritec.base.data.lifecycle.broadcast.MaintenanceReceiverDelegateImpl

abstract class BaseNavActivity : AppCompatActivity(), MaintenanceReceiverDelegate {

    private val maintenanceDelegate = MaintenanceReceiverDelegateImpl()

    /**
     * Fails at the cast if the container at navId holds no NavHostFragment.
     */
    val navHost: NavController
        get() = (supportFragmentManager.findFragmentById(navId) as NavHostFragment).navController

    @get:IdRes
    abstract val navId: Int

    /**
     * Reads the first fragment in the manager as the host and returns its child fragments; if
     * there is no fragment, the list is empty.
     */
    val fragments: List<Fragment>
        get() = supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments
            ?: emptyList()

    override fun finish() {
        super.finish()
        // Applies the pop animations named in the launching intent as the exit transition, after
        // finish has queued the close.
        ActivityNavigator.applyPopAnimationsToPendingTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerMaintenanceDelegate(this, lifecycle)
    }

    override fun onSupportNavigateUp(): Boolean {
        return navHost.navigateUp()
    }

    open fun setRootScreen(
        @IdRes destinationId: Int,
        @NavigationRes navGraphId: Int,
        extras: Bundle? = intent.extras
    ) {
        val navInflater = navHost.navInflater
        val graph = navInflater.inflate(navGraphId)
        graph.startDestination = destinationId
        navHost.graph = graph
        // Setting the graph already shows its start destination, so the stack is [A]. Navigating
        // to A with popUpTo A inclusive removes that entry and pushes a new A that carries the
        // extras, which leaves one A entry on the stack.
        val options = NavOptions.Builder().setPopUpTo(destinationId, true).build()
        navHost.navigate(destinationId, extras, options)
    }

    override fun registerMaintenanceDelegate(ownerContext: Context, lifecycle: Lifecycle) =
        maintenanceDelegate.registerMaintenanceDelegate(ownerContext, lifecycle)
}
