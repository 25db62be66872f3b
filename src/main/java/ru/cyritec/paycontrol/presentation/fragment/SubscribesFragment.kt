/*
 * Shows the user's keys and pending demands in a list and routes each tap to a key, demand or
 * transaction screen, or to the issuing sheet. initData reads the fragment arguments first: it
 * either returns a result to the calling activity or sets the mode, a one-time banner and the
 * toolbar title. onResume reloads the list. Each delivery of data goes through setData, which
 * toggles the empty view and may start an issuing or confirming flow requested through the
 * arguments. interactionDisabled is set in initData and cleared by those flows or by
 * setupIfIssuingOrConfirm, and the arguments bundle is overwritten so each request runs only once.
 */
package ru.cyritec.paycontrol.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.core.feature.app.extension.interactionDisabled
import ru.cyritec.mobile.kit.ui.activity.initStatusBar
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.FragmentSubscribesBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.entities.IssuingMode
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.adapters.KeyAdapter
import ru.cyritec.paycontrol.presentation.fragment.base.BasePayListFragment
import ru.cyritec.paycontrol.presentation.sheet.KeyIssueSheetFragment
import ru.cyritec.paycontrol.presentation.viewmodel.SubscribesViewModel
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand
import ru.cyritec.paycontrol_extensions.data.model.KeyModel

class SubscribesFragment : BasePayListFragment<KeyModel, SubscribesViewModel>() {
    /**
     * Replaced in initData. The `?:` fallback applies only when arguments is null: a missing key
     * reads as 0 from Bundle.getInt, and isLogInMode treats 0 like list mode.
     */
    private var mode = MODE_VALUE_LIST
    /**
     * Login mode picks KeyAdapter.KeyMode.AUTH, the login toolbar title, and leaving the screen
     * when the list comes back empty.
     */
    private val isLogInMode: Boolean get() = mode == MODE_VALUE_SELECT_KEY
    // The view models are bound per Fragment (WeakContextScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    /**
     * A container per fragment that extends the app-wide DI and adds payControlPageModule, so the
     * view model below is resolved from this scope.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(payControlPageModule)
    }
    /**
     * Resolved lazily, on the first read in initViewModel.
     */
    private val subscribesViewModel: SubscribesViewModel by instance()
    override val layoutId: Int = R.layout.fragment_subscribes
    /**
     * Assigned in onCreateView; rlProgressView, rvMainView and all binding uses depend on it, so
     * they fail if read before the view exists.
     */
    private lateinit var binding: FragmentSubscribesBinding

    override val rlProgressView: View
        get() = binding.rlProgress

    override val rvMainView: RecyclerView
        get() = binding.rvMain

    override fun initViewModel() {
        viewModel = subscribesViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSubscribesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The progress overlay is shown only for LOADING. On ERROR, a dialog appears only when
     * messageError holds a non-empty String, so a null or blank message fails silently.
     */
    override fun changeStatus(status: Status) {
        binding.rlProgress.visibility = when (status) {
            Status.LOADING -> View.VISIBLE
            else -> View.GONE
        }
        if (status == Status.ERROR) {
            val errorMsg = viewModel.messageError.value
            if (errorMsg is String && errorMsg.isNotEmpty())
                ErrorDialog.showErrorDialog(context, errorMsg)
        }
    }

    /**
     * Runs on every list delivery. In login mode an empty list shows a toast and goes back.
     * Otherwise setupIfIssuingOrConfirm checks for pending requests, which are one-shot because
     * that method resets the arguments.
     */
    override fun setData(its: List<KeyModel>) {
        super.setData(its)
        binding.emptyContainer.visibility = if (its.isEmpty()) View.VISIBLE else View.GONE
        if (isLogInMode && its.isEmpty()) {
            Toast.makeText(activity, R.string.subs_log_in_no_exist_users_error, Toast.LENGTH_LONG).show()
            activity?.onBackPressed()
        } else {
            setupIfIssuingOrConfirm()
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.initStatusBar(false, R.color.bg_title_root, R.color.white_second)
        // Reloading on each resume refreshes the list after returning from key, confirm or issuing
        // screens.
        viewModel.loadDataWithLoading()
    }

    override fun initAdapter() {
        // Routes by item type and action. KeyItem goes to navFromKeys. On IssuingKeyItem and
        // ConfirmKeyItem, a click starts their flow and a select opens the demand info. A
        // CancelledKeyItem opens its screen for any action. Other combinations are ignored.
        adapter = KeyAdapter(if (isLogInMode) KeyAdapter.KeyMode.AUTH else KeyAdapter.KeyMode.KEY_SHORT) { item, action ->
            when (item) {
                is KeyModel.KeyItem -> navFromKeys(item, action)
                is KeyModel.IssuingKeyItem -> when(action) {
                    KeyAdapter.Action.KEY_CLICK -> {
                        proceedToIssuing(item.toDemand())
                    }
                    KeyAdapter.Action.KEY_SELECT -> {
                        openDemandInfo(item.toDemand())
                    }
                    else -> Unit
                }
                is KeyModel.ConfirmKeyItem -> when(action) {
                    KeyAdapter.Action.KEY_CLICK -> {
                        proceedToConfirm(item)
                    }
                    KeyAdapter.Action.KEY_SELECT -> {
                        openDemandInfo(item.toDemand())
                    }
                    else -> Unit
                }
                is KeyModel.CancelledKeyItem -> proceedToCancelled(item)
                else -> Unit
            }
        }
    }

    /**
     * isInProcess records whether a delayed flow was started. If one was, interaction stays
     * disabled here and that flow re-enables it after its delay.
     */
    private fun setupIfIssuingOrConfirm(){
        var isInProcess = false
        // A missing "nav" reads as 1. Only NAVIGATION_OTP_REQUEST starts issuing, using the
        // "demand" argument, which may be null.
        if(arguments?.getInt("nav", 1) == PayControlActivity.NAVIGATION_OTP_REQUEST) {
            //переход в начало выдачи
            proceedToIssuing(arguments?.getParcelable("demand"), isAutofill = true)
            isInProcess = true
        }
        // This check is separate from the one above, so if both "nav" and "to_confirm" request a
        // flow, both issuing and confirming start.
        if(arguments?.getBoolean("to_confirm", false) == true) {
            //переход в начало подтверждения
            val demand = arguments?.getParcelable<Demand?>("demand")
            demand?.let {
                proceedToConfirm(KeyModel.ConfirmKeyItem(it), isAutofill = true)
                isInProcess = true
            }
        }
        // getInt returns a non-null Int, so this block runs whenever arguments exist. An absent
        // key passes 0 to proceedConfirm, and the value is reset to 0 after use.
        arguments?.getInt("proceed_from_issue")?.let {
            viewModel.proceedConfirm(it)
            arguments?.putInt("proceed_from_issue", 0)
        }
        // Overwriting these keys keeps later setData calls from starting the same flow again;
        // "nav" is set to a value that fails the check above.
        arguments?.putBoolean("to_confirm", false)
        arguments?.putInt("nav", PayControlActivity.NAVIGATION_SUBSCRIBES_VALUE)
        if (!isInProcess) {
            interactionDisabled = false
        }
    }

    override fun initData() {
        super.initData()
        // Disabled before any data arrives; it is released only by setupIfIssuingOrConfirm or the
        // delayed flows.
        interactionDisabled = true
        // When the activity was opened to report a result, PARAM_RESULT is copied into the intent
        // (null if there are no arguments) and the activity finishes with RESULT_OK, skipping all
        // setup.
        if (requireActivity().intent.getBooleanExtra("from_unauthorized", false)) {
            requireActivity().intent.putExtra("unauthorized_result", this.arguments?.getInt(PARAM_RESULT))
            requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent)
            requireActivity().finish()
        } else {
            mode = arguments?.getInt(PARAM_MODE) ?: MODE_VALUE_LIST
            // Each known result code shows a matching banner, with demand cancellation shown as an
            // error. Any other value, including -1 or 0, shows nothing.
            when (arguments?.getInt(PARAM_RESULT)) {
                RESULT_VALUE_PASSWORD_UPDATED -> binding.bmMessage.showSuccessMessage(R.string.subs_psw_changed)
                RESULT_VALUE_KEY_DELETED -> binding.bmMessage.showSuccessMessage(R.string.subs_deleted)
                RESULT_VALUE_ADD_KEY -> binding.bmMessage.showSuccessMessage(R.string.subs_key_add)
                RESULT_VALUE_LOGIN -> binding.bmMessage.showSuccessMessage(R.string.subs_login_success)
                RESULT_VALUE_KEY_RENAMED -> binding.bmMessage.showSuccessMessage(R.string.subs_renamed)
                RESULT_VALUE_KEY_CONFIRMED -> binding.bmMessage.showSuccessMessage(R.string.subs_key_confirmed)
                RESULT_VALUE_DEMAND_CANCELLED -> binding.bmMessage.showErrorMessage(R.string.subs_demand_cancelled)
            }

            binding.toolbar.apply {
                title = if (isLogInMode) getString(R.string.subs_log_in_title_root) else getString(R.string.pay_control_mobile_subs_title)
            }
            // -1 matches no result code, so the banner is not shown again if initData runs again
            // with the same arguments.
            arguments?.putInt(PARAM_RESULT, -1)
            if (isLogInMode) {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }
    }

    override fun initLayoutManager() {
        super.initLayoutManager()
        // A null animator turns off the item change animations when the list is reloaded.
        rvMainView.itemAnimator = null
    }

    override fun initListeners() {
        super.initListeners()
        binding.btnAddKey.setDebouncedClickListener {
            activity?.let {
                Navigation.findNavController(it, R.id.nav_base_host_fragment)
                    .safeNavigate(R.id.action_navigation_subscribes_to_navigation_qr_scanner, bundleOf())
            }
        }
        binding.toolbar.apply {
            setNavigationOnClickListener { activity?.onBackPressed() }
            setOnMenuItemClickListener {
                // The tag check stops a second FAQ sheet from stacking on repeated taps; false
                // reports the menu click as unhandled.
                if (childFragmentManager.findFragmentByTag("FaqSheetScreen") != null) {
                    false
                } else {
                    val faqSheet = FaqSheetFragment.newInstance()
                    faqSheet.setType(1)
                    faqSheet.show(childFragmentManager, "FaqSheetScreen")
                    true
                }
            }
        }
        // Each non-null item from the view model starts confirming with the 500 ms autofill delay;
        // null values are ignored.
        viewModel.getConfirmDemandProceed().observe(viewLifecycleOwner) { item ->
            if (item != null) {
                proceedToConfirm(item, true)
            }
        }
    }

    /**
     * Input stays blocked only during an autofill delay of 500 ms and is cleared after navigating.
     * A manual tap navigates on the next delayAction with 0 ms. The QR code argument is forwarded
     * to the confirm screen.
     */
    private fun proceedToConfirm(it: KeyModel.ConfirmKeyItem, isAutofill: Boolean = false){
        interactionDisabled = isAutofill
        delayAction(if (isAutofill) 500L else 0L) {
            activity?.let { fragmentActivity ->
                Navigation.findNavController(fragmentActivity, R.id.nav_base_host_fragment).safeNavigate(
                    R.id.action_subscribesFragment_to_keyConfirmFragment, bundleOf(
                        "param_type" to "confirm",
                        "demand" to it,
                        "param_qr_code" to this.arguments?.getString("param_qr_code"),
                    )
                )
            }
            interactionDisabled = false
        }
    }

    /**
     * The Intent only carries extras for KeyIssueSheetFragment.newInstance. With autofill, input
     * is blocked 500 ms before the sheet shows plus 300 ms after it, about 800 ms in total;
     * without it, only the 300 ms after showing.
     */
    private fun proceedToIssuing(demand: Demand?, isAutofill: Boolean = false) {
        interactionDisabled = isAutofill
        val intent = Intent()
        intent.putExtra("nav", PayControlActivity.NAVIGATION_OTP_REQUEST)
        intent.putExtra("demand", demand)
        intent.putExtra("param_issuing_type", IssuingMode("request"))
        intent.putExtra("sms_type", KeyIssueSheetFragment.SMS_TYPE_ISSUE)
        delayAction(if (isAutofill) 500L else 0L) {
            KeyIssueSheetFragment.newInstance(intent).show(parentFragmentManager, "KeyIssueSheet")
            delayAction(300L) { interactionDisabled = false }
        }
    }

    /**
     * Uses the same destination as confirming, but with param_type "info" and no QR code.
     */
    private fun openDemandInfo(demand: Demand) {
        activity?.let {
            Navigation.findNavController(it, R.id.nav_base_host_fragment).safeNavigate(
                R.id.action_subscribesFragment_to_keyConfirmFragment, bundleOf(
                    "param_type" to "info",
                    "demand" to demand,
                )
            )
        }
    }

    /**
     * Passes the CancelledKeyItem itself as "demand", unlike the other flows, which convert the
     * item with toDemand().
     */
    private fun proceedToCancelled(item: KeyModel.CancelledKeyItem) {
        activity?.let {
            Navigation.findNavController(it, R.id.nav_base_host_fragment).safeNavigate(
                R.id.action_subscribesFragment_to_keyConfirmFragment, bundleOf(
                    "param_type" to "cancelled",
                    "demand" to item
                )
            )
        }
    }

    /**
     * KEY_CLICK opens key info, KEY_SELECT opens web entry, and SHOW_TRANSACTIONS opens the
     * transaction list; other actions do nothing.
     */
    private fun navFromKeys(item: KeyModel.KeyItem, action: KeyAdapter.Action) {
        when (action) {
            KeyAdapter.Action.KEY_CLICK -> navigate(R.id.action_subscribesFragment_to_keyInfoFragment, item)
            KeyAdapter.Action.KEY_SELECT -> navigate(R.id.action_subscribesFragment_to_webEnterFragment, item)
            KeyAdapter.Action.SHOW_TRANSACTIONS -> navigate(R.id.action_subscribesFragment_to_transactionsListFragment, item)
            else -> Unit
        }
    }

    /**
     * Every key destination receives the key's userId and name plus any QR code string from this
     * fragment's arguments.
     */
    private fun navigate(@IdRes resId: Int, item: KeyModel.KeyItem) {
        activity?.let {
            Navigation.findNavController(it, R.id.nav_base_host_fragment).safeNavigate(
                resId,
                bundleOf("param_key_id" to item.userId, "param_key_name" to item.name, "param_qr_code" to arguments?.getString("param_qr_code"))
            )
        }
    }

    /**
     * Argument keys and codes read by initData. Result codes 1 to 7 select the banner.
     * PARAM_PROCEED_FROM_ISSUE equals the literal key read in setupIfIssuingOrConfirm.
     */
    companion object {
        const val PARAM_MODE = "subscribes_param_mode"
        const val PARAM_RESULT = "subscribes_param_result"
        const val MODE_VALUE_LIST = 1
        const val MODE_VALUE_SELECT_KEY = 2
        const val RESULT_VALUE_PASSWORD_UPDATED = 1
        const val RESULT_VALUE_KEY_DELETED = 2
        const val RESULT_VALUE_ADD_KEY = 3
        const val RESULT_VALUE_LOGIN = 4
        const val RESULT_VALUE_KEY_RENAMED = 5
        const val RESULT_VALUE_KEY_CONFIRMED = 6
        const val RESULT_VALUE_DEMAND_CANCELLED = 7
        const val PARAM_PROCEED_FROM_ISSUE = "proceed_from_issue"
    }
}
