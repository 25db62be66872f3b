/*
 * Hosts the restrictions navigation graph in one activity, with a view model that holds state
 * shared across its screens. The view model comes from a DI container that extends the app
 * container with the cabinet page module. On finish, any stored error is returned to the caller,
 * and back presses are routed by the current destination.
 */
package ru.cyritec.file_cabinet.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.navigation.findNavController
import org.kodein.di.DI
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.file_cabinet.R
import ru.cyritec.file_cabinet.di.cabinetPageModule
import ru.cyritec.mobile.kit.ui.activity.initStatusBar

class RestrictionsActivity : BaseNavActivity(), DIAware {

    companion object {
        const val ARG_RESULT_RESTRICTIONS_ERROR = "ArgResultRestrictionsError"

        const val ARGUMENT_ACCOUNT = "account"
        const val ARGUMENT_ACCOUNT_ID = "accountId"
        const val ARGUMENT_SECTION_INFO = "sectionInfo"
        const val ARGUMENT_ITEMS = "items"
    }

    override val navId = R.id.nav_base_host_fragment
    override val diContext: DIContext<*> get() = diContext(this)

    /**
     * The container is built lazily, so it is created the first time viewModel is used.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        import(cabinetPageModule)
    }

    val viewModel: RestrictionsActivityViewModel by instance<RestrictionsActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cabinets)
        addDebugButton()
    }

    /**
     * The result is set before super.finish() so that the caller receives it. With no error, no
     * result is set and the caller gets the default cancelled result.
     */
    override fun finish() {
        viewModel.error?.let {
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra(ARG_RESULT_RESTRICTIONS_ERROR, it)
                })
        }
        super.finish()
        overridePendingTransition(R.anim.empty_anim, R.anim.fade_exit)
    }

    fun initStatusBar() {
        initStatusBar(
            this,
            false,
            R.color.colorStatusBar,
            R.color.empty_block
        )
    }

    override fun onBackPressed() {
        val fragment = findNavController(R.id.nav_base_host_fragment).currentDestination
        val destId  = fragment?.id

        if(destId != null && (destId == R.id.nav_file_cabinet)){

            finish()

        } else if(destId != null && (destId == R.id.nav_restriction_list) ) {
            // From the restriction list, back returns to the cabinet with the bundle saved in the
            // view model and then clears that bundle. Without a saved bundle, the activity closes.
            val nav = viewModel.navListFromCabinet.value

            if(nav != null ) {

                findNavController(R.id.nav_base_host_fragment).safeNavigate(R.id.action_restriction_list_back_to_cabinet, nav)

                // postValue is asynchronous, so navListFromCabinet keeps the old bundle until the
                // main thread handles the update.
                viewModel.setNavListFromCabinet(null)
                viewModel.navFromCab = false
            } else {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }
}
