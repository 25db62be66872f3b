/*
 * Hosts the SMS screens inside a navigation host and supplies them with a dependency container
 * that is built lazily on first use from the app-wide container plus the SMS page module. On
 * creation it registers the maintenance receiver delegate against the activity lifecycle before
 * inflating its layout. Back presses go to the list fragment's own handler when that fragment is
 * first. The companion constants are shared keys for extras and for the result returned to
 * callers.
 */
package ru.cyritec.sms.presentation.activity

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActivityNavigator
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.lifecycle.broadcast.MaintenanceReceiverDelegateImpl
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.mobile.kit.ui.activity.initStatusBar
import ru.cyritec.sms.R
import ru.cyritec.sms.di.smsPageModule
import ru.cyritec.sms.presentation.fragment.SmsListFragment

class SmsActivity : BaseNavActivity(), DIAware {

    override val navId: Int = R.id.nav_base_host_fragment

    override fun finish() {
        super.finish()
        // The pop animation has to be applied after super.finish() so that it replaces the
        // transition that finish sets up.
        ActivityNavigator.applyPopAnimationsToPendingTransition(this)
    }

    /**
     * The container is built on first access: the app-wide bindings are extended first, then the
     * SMS page module is imported on top of them.
     */
    override val di: LazyDI = DI.lazy {
        extend(KodeinDI.appDi)
        import(smsPageModule)
    }

    private val maintenanceDelegate = MaintenanceReceiverDelegateImpl()

    companion object {
        // SmsActivityContractor.parseResult reads the returned string under this key.
        const val RESULT_ARG: String = "resultSms"
        const val RELOAD_ARG: String = "argSmsReload"
        const val RETURN_SEND_ARG: String = "argSmsReturnSend"
        const val RETURN_SIGN_ARG: String = "argSmsReturnSign"
    }

    override fun onBackPressed() {
        // Only an SmsListFragment in first position takes over the back press; any other fragment,
        // or none, gets the default behaviour.
        when (val fragment = fragments.firstOrNull()) {
            is SmsListFragment -> fragment.onBack()
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerMaintenanceDelegate(this, lifecycle)
        initStatusBar(false, R.color.colorStatusBar, R.color.white_second)
        setContentView(R.layout.activity_sms)
    }

    override fun registerMaintenanceDelegate(ownerContext: Context, lifecycle: Lifecycle) {
        maintenanceDelegate.registerMaintenanceDelegate(ownerContext, lifecycle)
    }
}
