/*
 * Hosts the pay-control screens in one activity and picks the navigation graph's start destination
 * from an integer extra. The companion builders produce the intents that carry that extra along
 * with any arguments. onCreate reads the extra, may add arguments to the intent, sets the start
 * destination and hands all intent extras to the graph. After the container is laid out, the nav
 * host slides into view. Back handling goes through onBackPressed: when one fragment remains,
 * showHideAnim slides the host below the screen and finishes the activity once the animation delay
 * has passed.
 */
package ru.cyritec.paycontrol.presentation.activity

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.activity.initStatusBar
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.ActivityPayControlBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.entities.IssuingMode
import ru.cyritec.paycontrol.presentation.fragment.DemandInfoFragment
import ru.cyritec.paycontrol.presentation.fragment.SecureChoiceFragment
import ru.cyritec.paycontrol.presentation.fragment.SubscribesFragment
import ru.cyritec.paycontrol.presentation.viewmodel.PaycontrolViewModel

class PayControlActivity : BaseNavActivity(), DIAware {

    // The view models are bound per AppCompatActivity (WeakContextScope)
    override val diContext: DIContext<*> = diContext<AppCompatActivity>(this)

    /**
     * Built lazily on first access; it combines the app-wide container with the bindings of
     * payControlPageModule.
     */
    override val di: LazyDI = DI.lazy {
        extend(KodeinDI.appDi)
        import(payControlPageModule)
    }

    companion object {
        /**
         * Intent extra key read in onCreate; its values are the NAVIGATION_* constants below, and
         * each one maps to a start destination.
         */
        const val NAVIGATION_PARAM = "nav"
        const val NAVIGATION_QR_VALUE = 1
        const val NAVIGATION_SUBSCRIBES_VALUE = 2
        const val NAVIGATION_OTP = 3
        const val NAVIGATION_SHOW_ITEM = 4
        const val NAVIGATION_WEB = 5
        const val NAVIGATION_LIST = 6
        const val NAVIGATION_KEYS = 7
        const val NAVIGATION_OPERATION = 8
        const val NAVIGATION_QR_PAY_VALUE = 9
        const val NAVIGATION_OTP_REQUEST = 10
        const val NAVIGATION_CONFIRM_KEY = 11

        /**
         * Issuing mode names; onCreate wraps ISSUING_REQUEST in IssuingMode under
         * PARAM_ISSUING_TYPE for the OTP request flow.
         */
        const val ISSUING_QR = "qr"
        const val ISSUING_REQUEST = "request"

        const val PARAM_KEY_ID = "param_key_id"
        const val PARAM_KEY_NAME = "param_key_name"
        const val PARAM_DEMAND = "demand"
        const val PARAM_ISSUING_TYPE = "param_issuing_type"
        const val PARAM_QR_CODE = "param_qr_code"
        const val PARAM_OTP = "param_otp"
        const val PARAM_PIN_NEW = "param_pin_new"
        const val PARAM_PIN = "param_pin"
        const val PARAM_TO_CONFIRM = "to_confirm"
        const val PARAM_UNAUTHORIZED_RESULT = "unauthorized_result"
        const val PARAM_FROM_UNAUTHORIZED = "from_unauthorized"

        const val ARG_RESULT_SIGN_OR_SEND = "arg_result_sign_or_send"
        const val RESULT_SIGN = "signResult"
        const val RESULT_SEND = "sendResult"
        const val RESULT_SUBS_REMOVE = "subsRemoveResult"

        const val ARG_RESULT = "arg_result"

        fun getConfirmKeyIntent(context: Context) =
            getIntent(context, NAVIGATION_CONFIRM_KEY)

        fun getKeysIntent(context: Context) =
            getIntent(context, NAVIGATION_KEYS)

        /**
         * An empty userId is still written, so PARAM_KEY_ID is present as an empty string rather
         * than absent.
         */
        fun getListIntent(context: Context, userId: String = "") =
            getIntent(context, NAVIGATION_LIST).apply {
                putExtra(PARAM_KEY_ID, userId)
            }

        /**
         * The id is used directly as the navigation value, so passing NAVIGATION_OTP_REQUEST
         * instead of the default opens subscribes with the request issuing mode.
         */
        fun getOtpIntent(context: Context, otpId: Int = NAVIGATION_OTP) =
            getIntent(context, otpId)

        fun getQrPayScannerIntent(context: Context) =
            getIntent(context, NAVIGATION_QR_PAY_VALUE)

        fun getQrScannerIntent(context: Context) =
            getIntent(context, NAVIGATION_QR_VALUE)

        fun getShowItemIntent(context: Context) =
            getIntent(context, NAVIGATION_SHOW_ITEM)

        fun getShowOperationIntent(
            context: Context,
            keyId: String = "",
            transactionId: String = "",
            keyName: String = "",
            operation: Operation? = null
        ) =
            getIntent(context, NAVIGATION_OPERATION).apply {
                putExtra(PARAM_KEY_ID, keyId)
                putExtra(PARAM_KEY_NAME, keyName)
                // These extras become arguments of the transaction destination, because onCreate
                // passes the whole intent extras to setGraph.
                putExtra("transaction_param_transaction_id", transactionId)
                // The mode value 3 is the same for every intent built here.
                putExtra(
                    "transaction_param_mode",
                    3
                )
                putExtra("transaction_param_operation", operation)
            }

        fun getSubscribesIntent(context: Context) =
            getIntent(context, NAVIGATION_SUBSCRIBES_VALUE)

        fun getWebIntent(context: Context) =
            getIntent(context, NAVIGATION_WEB)

        /**
         * Every builder goes through here, so each intent targets this activity and carries
         * NAVIGATION_PARAM.
         */
        private fun getIntent(context: Context, value: Int) =
            Intent(context, PayControlActivity::class.java).apply {
                putExtra(NAVIGATION_PARAM, value)
            }
    }

    /**
     * Resolved from di within the activity-bound diContext on first access.
     */
    val viewModel: PaycontrolViewModel by instance()

    private val binding by viewBinding(ActivityPayControlBinding::bind)

    /**
     * The same view id that showHideAnim repositions.
     */
    override val navId: Int
        get() = R.id.nav_base_host_fragment

    /**
     * Passes the light flag to the kit helper with fixed status bar colors; onCreate calls this
     * with false.
     */
    fun initStatusBar(light: Boolean = true) {
        initStatusBar(
            light,
            R.color.colorStatusBar,
            R.color.white_second
        )
    }

    /**
     * Takes a View so it can be bound as a layout click handler; it acts on the last entry of
     * fragments.
     */
    fun onBack(view: View) {
        val fragment = fragments.lastOrNull()

        // SubscribesFragment goes through this class's onBackPressed, so a lone subscribes screen
        // slides out; the else branch calls the base directly and so skips that slide-out.
        when (fragment) {
            is SecureChoiceFragment -> fragment.closeScreen()
            is SubscribesFragment -> onBackPressed()
            else -> super.onBackPressed()
        }
    }

    override fun onBackPressed() {
        val fragment = fragments.lastOrNull()

        // DemandInfoFragment always gets the default back; otherwise a single remaining fragment
        // triggers the slide-out, which finishes the activity after 100 ms, instead of the default
        // back.
        when {
            fragment is DemandInfoFragment -> super.onBackPressed()
            fragments.size == 1 -> showHideAnim(false)
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets the transition right after super.onCreate, before any content is set.
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right_slow)

        setContentView(R.layout.activity_pay_control)

        initStatusBar(false)

        // A missing extra reads as 1, which equals NAVIGATION_QR_VALUE, so such a launch starts on
        // the QR scanner and skips the light theme.
        val valueFromIntent = intent.getIntExtra(NAVIGATION_PARAM, 1)

        // Both scanner modes skip applyLightTheme; every other value, including unknown ones, gets
        // the light theme.
        if (valueFromIntent != NAVIGATION_QR_PAY_VALUE
            && valueFromIntent != NAVIGATION_QR_VALUE
        ) {
            applyLightTheme()
        }

        // Posted so the constraint change runs after the container's layout pass rather than
        // during onCreate.
        binding.container.post {
            showHideAnim()
        }

        val host = navHost

        val graph = host.navInflater.inflate(R.navigation.pay_control_navigation)

        // The two branches that add extras must run before setGraph below, because the graph takes
        // intent.extras as start arguments; for example, NAVIGATION_CONFIRM_KEY adds
        // PARAM_TO_CONFIRM = true and starts on subscribes.
        when (valueFromIntent) {
            NAVIGATION_OTP_REQUEST -> {
                intent.putExtra(
                    PARAM_ISSUING_TYPE,
                    IssuingMode(ISSUING_REQUEST)
                )
                graph.setStartDestination(R.id.navigation_subscribes)
            }
            NAVIGATION_CONFIRM_KEY -> {
                intent.putExtra(PARAM_TO_CONFIRM, true)
                graph.setStartDestination(R.id.navigation_subscribes)
            }
            NAVIGATION_QR_VALUE -> graph.setStartDestination(R.id.navigation_qr_scanner)
            NAVIGATION_SUBSCRIBES_VALUE -> graph.setStartDestination(R.id.navigation_subscribes)
            NAVIGATION_OTP -> graph.setStartDestination(R.id.OTPFragment)
            NAVIGATION_LIST -> graph.setStartDestination(R.id.transactionsListFragment)
            NAVIGATION_SHOW_ITEM -> graph.setStartDestination(R.id.keyInfoFragment)
            NAVIGATION_KEYS -> graph.setStartDestination(R.id.navigation_keys)
            NAVIGATION_WEB -> graph.setStartDestination(R.id.webEnterFragment)
            NAVIGATION_OPERATION -> graph.setStartDestination(R.id.transactionFragment)
            // Shares the scanner destination with NAVIGATION_QR_VALUE; the two reach it with
            // different NAVIGATION_PARAM values in the extras.
            NAVIGATION_QR_PAY_VALUE -> graph.setStartDestination(R.id.navigation_qr_scanner)
            else -> graph.setStartDestination(R.id.navigation_subscribes)
        }

        // Every extra, including those added above, becomes an argument of the start destination.
        host.setGraph(graph, intent.extras)
    }

    // Slides the nav host into place, or moves it below the screen and then finishes the activity.
    fun showHideAnim(show: Boolean = true) {
        // Works on a copy of the container's constraints; both vertical constraints of the host
        // are cleared first so that only the new ones apply.
        ConstraintSet().run {
            clone(binding.container)
            clear(R.id.nav_base_host_fragment, ConstraintSet.BOTTOM)
            clear(R.id.nav_base_host_fragment, ConstraintSet.TOP)

            if (show) {
                connect(
                    R.id.nav_base_host_fragment,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                connect(
                    R.id.nav_base_host_fragment,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
            } else {
                // With its top pinned to the parent's bottom and no bottom constraint, the host
                // sits just below the visible area.
                connect(
                    R.id.nav_base_host_fragment,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
            }

            // Must begin before applyTo, so that ChangeBounds animates the move over 100 ms at
            // constant speed instead of the view jumping.
            TransitionManager.beginDelayedTransition(binding.container, ChangeBounds().apply {
                duration = 100L
                interpolator = LinearInterpolator()
            })
            applyTo(binding.container)

            if (!show) {
                // The delay is the same 100 ms given to duration above, so the slide-out can play before
                // the activity closes.
                binding.container.postDelayed({
                    finish()
                }, 100L)
            }
        }
    }
}
