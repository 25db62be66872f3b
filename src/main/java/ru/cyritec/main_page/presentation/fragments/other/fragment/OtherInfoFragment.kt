/*
 * Shows a menu of cards that open other screens, and keeps map data loading through a background
 * service. onViewCreated asks the view model to load maps, wires the cards and hides cards whose
 * feature flags are off. When the view model's dataExist status reports LOADING, startStopService
 * starts MapService and registers MapPointBroadcastReceiver. A broadcast with a true "status"
 * extra calls viewModel.changeExist(). The branches card refuses to navigate until dataExist is
 * DONE. The receiver is unregistered in onDestroyView.
 */
package ru.cyritec.main_page.presentation.fragments.other.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.navigation.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.authority.service.MapService
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.core.ui.mvvm.BaseFragment
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.FragmentOtherInfoBinding
import ru.cyritec.main_page.di.companyPageModule
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.OtherInfoViewModel
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.notification.presentation.main.NotificationMainActivity

class OtherInfoFragment : BaseFragment(R.layout.fragment_other_info), DIAware {
    /**
     * Container extends the app-wide graph with companyPageModule; viewModel below is resolved
     * lazily from it on first access.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(companyPageModule)
    }
    private val binding by viewBinding(FragmentOtherInfoBinding::bind)
    private val viewModel: OtherInfoViewModel by instance()
    /**
     * Null while no receiver has been created; set in startStopService and cleared again in
     * onDestroyView.
     */
    private var receiver: MapPointBroadcastReceiver? = null

    private fun initListeners() {
        viewModel.username.observe(viewLifecycleOwner) { username ->
            binding.txtTitleProfile.text = username
        }
        // Only LOADING starts the service; every other status is ignored here.
        viewModel.dataExist.observe(viewLifecycleOwner) { status ->
            if (status == Status.LOADING) {
                startStopService()
            }
        }
        binding.cvSettings.setDebouncedClickListener {
            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Profile.open)
            openScreen(R.id.action_otherInfoFragment_to_ProfileSettingFragment)
        }
        binding.cvQr.setDebouncedClickListener {
            (activity as? MainPageActivity)?.openScanQR(false)
        }
        binding.cvLogout.setDebouncedClickListener {
            (activity as? MainPageActivity)?.openLogOutDialog()
        }
        // In demo mode this card, the contractors card and the currency card show the same warning
        // dialog instead of navigating.
        binding.clDevicesContainer.setDebouncedClickListener {
            when {
                viewModel.isDemo() -> {
                    MessageDialog.showMessage(
                        requireContext(),
                        message = R.string.other_currency_demo_warning,
                        buttonText = R.string.ok
                    )
                }

                else -> {
                    AnalyticsUtil.sendAction(AnalyticsEvents.Screens.MobileDevice.open)
                    activity?.let {
                        it.findNavController(R.id.nav_base_host_fragment)
                            .safeNavigate(R.id.action_otherInfoFragment_to_Devices)
                    }
                }
            }
        }
        binding.clContractorsContainer.setDebouncedClickListener {
            when {
                viewModel.isDemo() -> {
                    MessageDialog.showMessage(
                        requireContext(),
                        message = R.string.other_currency_demo_warning,
                        buttonText = R.string.ok
                    )
                }

                else -> {
                    AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Contractors.open)
                    openScreen(R.id.action_otherInfoFragment_to_Contractors)
                }
            }
        }
        binding.clBranchesContainer.setDebouncedClickListener {
            when {
                // Any value other than DONE, including null before the first emission, shows the
                // loading toast instead of opening the branches screen.
                viewModel.dataExist.value != Status.DONE -> {
                    activity?.let {
                        Toast.makeText(
                            it,
                            ru.cyritec.authority.R.string.points_page_loading_data,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }

                else -> {
                    AnalyticsUtil.sendAction(AnalyticsEvents.Screens.BranchesContainer.open)
                    activity?.let {
                        it.findNavController(R.id.nav_base_host_fragment)
                            .safeNavigate(R.id.action_otherInfoFragment_to_PointsPageActivity)
                    }
                }
            }
        }
        binding.clCallContainer.setDebouncedClickListener {
            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.CallBanks.open)
            activity?.let {
                it.findNavController(R.id.nav_base_host_fragment)
                    .safeNavigate(R.id.action_otherInfoFragment_to_CallFragment)
            }
        }
        binding.clCurrencyContainer.setDebouncedClickListener {
            when {
                viewModel.isDemo() -> {
                    MessageDialog.showMessage(
                        requireContext(),
                        message = R.string.other_currency_demo_warning,
                        buttonText = R.string.ok
                    )
                }

                else -> {
                    AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Currency.open)
                    activity?.let {
                        it.findNavController(R.id.nav_base_host_fragment)
                            .safeNavigate(R.id.action_otherInfoFragment_to_Currency)
                    }
                }
            }
        }
        binding.clAboutContainer.setDebouncedClickListener {
            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Other.about)
            activity?.let {
                it.findNavController(R.id.nav_base_host_fragment)
                    .safeNavigate(R.id.action_otherInfoFragment_to_AboutActivity)
            }
        }
        // Passes SCREEN_NAME so the notification screen opens on its settings page rather than its
        // default.
        binding.clNotificationContainer.setDebouncedClickListener {
            activity?.let {
                it.findNavController(R.id.nav_base_host_fragment).safeNavigate(
                    R.id.actionNotification,
                    bundleOf(
                        NotificationMainActivity.SCREEN_NAME to NotificationMainActivity.SCREEN_SETTINGS
                    )
                )
            }
        }
    }

    /**
     * Hides the activity's actions, then navigates. After 500 ms it calls initStatusBar(false).
     * The activity is read again inside the delayed block, so if the fragment has been detached by
     * then, the cast yields null and nothing runs.
     */
    private fun openScreen(navId: Int) {
        (activity as? MainPageActivity)?.showHideActions(false)
        activity?.let {
            it.findNavController(R.id.nav_base_host_fragment).safeNavigate(navId)
        }
        Handler().postDelayed({
            (activity as? MainPageActivity)?.initStatusBar(false)
        }, 500)
    }

    /**
     * GONE rather than INVISIBLE, so a card disabled by a feature flag takes no space in the
     * layout.
     */
    private fun setupViews() {
        binding.clContractorsContainer.visibility =
            if (FeatureUtil.isContractors()) View.VISIBLE else View.GONE
        binding.clNotificationContainer.visibility =
            if (FeatureUtil.isPushNotification()) View.VISIBLE else View.GONE
    }

    /**
     * status defaults to true and is forwarded to MapService as the "status" extra; the only
     * caller uses the default.
     */
    private fun startStopService(status: Boolean = true) {
        // Without an attached activity there is no context to start the service or register the
        // receiver, so the call does nothing.
        val activity = activity ?: return
        val intent = Intent(activity, MapService::class.java)
        intent.putExtra("status", status)
        // From Android O on, a service started in the background must be started with
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent)
        } else {
            activity.startService(intent)
        }
        // The same instance is kept so that onDestroyView unregisters exactly the receiver that
        // was registered.
        if (receiver == null) receiver = MapPointBroadcastReceiver()
        // Receives broadcasts with action "ru.cyritec.RESPONSE" in the default category.
        val intentFilter = IntentFilter("ru.cyritec.RESPONSE")
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // RECEIVER_NOT_EXPORTED keeps this registration from being reachable by other apps.
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(receiver, intentFilter)
        }
    }

    /**
     * Unregisters before super runs, while activity can still be reached; nulling the field stops
     * a second pass from unregistering again.
     */
    override fun onDestroyView() {
        if (receiver != null) {
            activity?.unregisterReceiver(receiver)
            receiver = null
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData hands its latest value to observers as they attach, so starting the load before
        // initListeners adds its observers loses no status.
        viewModel.loadMaps()
        initListeners()
        setupViews()
    }

    /**
     * Declared inner so onReceive can reach the fragment's viewModel.
     */
    inner class MapPointBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // A missing "status" extra reads as false, so only an explicit true triggers
            // changeExist.
            if (intent.getBooleanExtra("status", false)) {
                viewModel.changeExist()
            }
        }
    }

    companion object {
        /**
         * Attaches args as the fragment's arguments; null leaves the fragment without arguments.
         */
        fun newInstance(args: Bundle?): OtherInfoFragment {
            val fragment = OtherInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
