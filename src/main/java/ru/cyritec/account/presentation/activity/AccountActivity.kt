/*
 * Hosts the navigation graph and toolbar for one account, which arrives in the launching intent as
 * a parcelable under "argumentBill". Its DI container extends the app-wide one with the account
 * page module. Fragments in the nav host call the public open methods to navigate onward, and use
 * setTitle and showHideExtraProgress to drive the toolbar and the progress overlay. The open
 * methods pass on the account and the intent's "argumentId" string. Activity results received here
 * are passed on to each fragment in fragments.
 */
package ru.cyritec.account.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.navigation.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import ru.cyritec.account.R
import ru.cyritec.account.databinding.ActivityAccountBinding
import ru.cyritec.account.di.accountPageModule
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.filters.data.FilterAccount
import ru.cyritec.mobile.kit.ui.activity.applyGradientBackground

class AccountActivity : BaseNavActivity(), DIAware {

    /**
     * The container is built lazily on first use. The false argument to import is Kodein's
     * allowOverride flag, so the account module may not override bindings already in the app
     * container.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        import(accountPageModule, false)
    }

    private val binding by viewBinding(ActivityAccountBinding::bind)

    override val navId = R.id.nav_base_host_fragment

    var filters: FilterAccount? = null

    /**
     * This is read from the intent on every access rather than cached. It is null when the extra
     * is missing, and every use below goes through a safe call.
     */
    private val account: Bill?
        get() = intent?.getParcelableExtra("argumentBill")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        applyGradientBackground()
        window.setBackgroundDrawableResource(R.drawable.bg_gradient_blurred)

        // System bar insets become margins on the container, so content stays clear of the status
        // and navigation bars. For example, a top inset of 24 px gives topMargin 24. Returning
        // CONSUMED keeps the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { root, windowInset ->
            val widthSystemBars = windowInset.getInsets(WindowInsetsCompat.Type.systemBars())
            root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = widthSystemBars.left
                bottomMargin = widthSystemBars.bottom
                rightMargin = widthSystemBars.right
                topMargin = widthSystemBars.top
            }
            WindowInsetsCompat.CONSUMED
        }

        initToolbar()
        addDebugButton()
    }

    override fun onResume() {
        super.onResume()
        // The extra progress overlay is hidden each time the activity comes back to the
        // foreground, for example after a screen opened through openRate or openCards closes.
        showHideExtraProgress(false)
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        initTitle()
        // The subtitle is set to null when there is no account or the account has no id.
        binding.toolbar.subtitle = account?.id?.toMaskedAccount()
    }

    fun initTitle() {
        // The trimmed short name is preferred. If there is no account or no short name, the title
        // falls back to the masked id, and toMaskedAccount is called on it even when it is null.
        setTitle(account?.shortName?.trim() ?: account?.id.toMaskedAccount())
    }

    fun openRate() {
        // openRate and openCards send the same arguments: the whole account under
        // "argumentExtraId" and the intent's "argumentId" string, which may be null.
        findNavController(R.id.nav_base_host_fragment).safeNavigate(
            R.id.action_accountInfoFragment_to_RateActivity,
            bundleOf(
                "argumentExtraId" to account,
                "argumentId" to intent?.getStringExtra("argumentId")
            )
        )
    }

    fun openCards() {
        findNavController(R.id.nav_base_host_fragment).safeNavigate(
            R.id.action_accountInfoFragment_to_CardsActivity,
            bundleOf(
                "argumentExtraId" to account,
                "argumentId" to intent?.getStringExtra("argumentId")
            )
        )
    }

    fun openCloseAccount() {
        // Missing values become empty strings, and CloseAccountActivity finishes at once on a
        // blank company id or account number.
        findNavController(R.id.nav_base_host_fragment).safeNavigate(
            R.id.navigation_close_account,
            CloseAccountActivity.getBundle(intent.getStringExtra("argumentId") ?: "", account?.id ?: ""),
        )
    }

    fun onBack(view: View) {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed on to each entry in fragments, so fragments that start activities
        // through this host still receive the outcome.
        fragments.forEach { fragment -> fragment.onActivityResult(requestCode, resultCode, data) }
    }

    fun setTitle(name: String) {
        binding.toolbar.title = name
    }

    fun showHideExtraProgress(show: Boolean) {
        binding.extraProgress.visibility = if(show) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * AccountActivityContract reads the returned OAction under this key.
         */
        const val ARG_RESULT_ACCOUNT = "argResultAccount"
    }
}
