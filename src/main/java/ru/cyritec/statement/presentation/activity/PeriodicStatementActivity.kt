/*
 * Hosts the periodic statement screen: a navigation host fragment that slides up into view once
 * the layout is ready, and a back press handled by the statement fragment when one is present. It
 * builds its own DI container on top of the app-wide one and adds the statement modules. The
 * companion constants are the keys callers use for extras.
 */
package ru.cyritec.statement.presentation.activity

import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.postDelayed
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.data_statement.di.statementModule
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.activity.initStatusBar
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.statement.R
import ru.cyritec.statement.databinding.ActivityStatementBinding
import ru.cyritec.statement.di.statementPageModule
import ru.cyritec.statement.presentation.fragment.PeriodicStatementsFragment

class PeriodicStatementActivity : BaseNavActivity(), DIAware {

    companion object {
        /**
         * PeriodicStatementActivityContractor reads this key from the result intent as a String.
         */
        const val RESULT_ARG = "resultStatement"
        const val RELOAD_ARG = "argStatementReload"

        const val RETURN_SEND_ARG = "argStatementReturnSend"
        const val RETURN_SIGN_ARG = "argStatementReturnSign"
    }

    /**
     * DI.lazy builds the container on first access; extending appDi keeps the app bindings visible
     * alongside the imported modules.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)

        import(statementPageModule)
        import(statementModule)
        // the interactor signs a saved connection through SignManager
        import(payControlExtensionsModule)
    }

    /**
     * Binding is first read inside the post callback, after setContentView has attached the layout
     * it binds to.
     */
    private val binding: ActivityStatementBinding by viewBinding(ActivityStatementBinding::bind)

    /**
     * Same view id that showHideAnim moves.
     */
    override val navId = R.id.nav_base_host_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initStatusBar(false, R.color.colorStatusBar, R.color.white_second)

        setContentView(R.layout.activity_statement)

        applyLightTheme()

        // post runs the animation after the first layout pass, so ChangeBounds has measured bounds
        // to start from.
        binding.container.post {
            showHideAnim()
        }
    }

    // Slides the nav host in (show = true) or out below the screen, finishing the activity afterwards
    private fun showHideAnim(show: Boolean = true) {
        ConstraintSet().apply {
            // Copies the container children's current constraints, so only the host's vertical
            // anchors change below.
            clone(binding.container)

            clear(R.id.nav_base_host_fragment, TOP)
            clear(R.id.nav_base_host_fragment, BOTTOM)

            if (show) {
                // Show: pinned to both parent edges, filling the container vertically.
                connect(R.id.nav_base_host_fragment, BOTTOM, PARENT_ID, BOTTOM)
                connect(R.id.nav_base_host_fragment, TOP, PARENT_ID, TOP)
            } else {
                // Hide: its top goes to the parent's bottom, which puts the host just below the
                // visible area.
                connect(R.id.nav_base_host_fragment, TOP, PARENT_ID, BOTTOM)
            }
        }.also { constraintSet ->
            TransitionManager.beginDelayedTransition(
                binding.container,
                ChangeBounds().apply {
                    // 100 ms matches the postDelayed(100) below, so finish waits until the
                    // slide-out ends.
                    duration = 100
                    interpolator = LinearInterpolator()
                }
            )
            // Applied after beginDelayedTransition, so the transition records bounds before and
            // after the change.
            constraintSet.applyTo(binding.container)

            if (!show) binding.container.postDelayed(100) { finish() }
        }
    }

    override fun onBackPressed() {
        // The first PeriodicStatementsFragment found takes back handling and the default behaviour
        // is skipped, so that fragment decides whether to close. It sits inside the nav host.
        fragments.forEach { fragment ->
            if (fragment is PeriodicStatementsFragment) {
                fragment.onBack()
                return
            }
        }
        // Reached only when no PeriodicStatementsFragment is found.
        super.onBackPressed()
    }

}
