/*
 * Hosts the main signed-out screen: a four-tab bottom menu that switches a non-swipeable
 * ViewPager2, with side navigation to the map, call and about screens. Each tab press goes through
 * changeScreen, which records the tab id in the menu container's tag, repaints the menu and moves
 * the pager. The view model drives the rest. Its signCount feeds the badge on the mobile-sign
 * icon. Its dataExist set starts the map and currency services, and a broadcast receiver reports
 * back when map points have loaded. Startup stops early on a rooted device, showing a dialog that
 * closes the app.
 */
package ru.cyritec.authority.presentation.fragment.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.analytics.util.CrashlyticsUtil
import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.FragmentMainBinding
import ru.cyritec.authority.presentation.adapter.MainPageAdapter
import ru.cyritec.authority.presentation.fragment.qr.QrScannerFragment
import ru.cyritec.authority.presentation.viewmodel.auth.MainSignViewModel
import ru.cyritec.authority.presentation.viewmodel.auth.StatusLoading
import ru.cyritec.authority.service.CurrencyService
import ru.cyritec.authority.service.MapService
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.BroadcastActions
import ru.cyritec.base.util.applyTouchToHideKeyboard
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import com.scottyab.rootbeer.RootBeer

class MainSignFragment : BaseVmFragment<MainSignViewModel>() {

    var paycontrolResult: Int? = null

    private lateinit var binding: FragmentMainBinding
    private lateinit var pageAdapter: MainPageAdapter
    /**
     * Created once on the first map-service start and reused afterwards; onDestroyView unregisters
     * it and clears it to null.
     */
    private var receiver: MapsPointBroadcastReceiver? = null
    /**
     * Builds on the application container and adds the two page modules; with allowOverride false,
     * their bindings may not replace ones that already exist.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(payControlExtensionsModule, allowOverride = false)
        import(authPageModule, allowOverride = false)
    }

    /**
     * Listens for local broadcasts, registered in onResume, so that a notification can refresh the
     * sign counter.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            viewModel.updateSingCount()
        }
    }

    /**
     * The QR page is refreshed each time it becomes the selected page, as long as the adapter
     * returns a QrScannerFragment for that position.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (position == MainPageAdapter.QR) {
                val fragment = pageAdapter.getFragment(position)
                if (fragment is QrScannerFragment) {
                    fragment.updateFragment()
                }
            }
        }
    }

    /**
     * Lazy because requireContext fails before the fragment is attached; both colours are resolved
     * on first use by initMenu.
     */
    private val colorDef by lazy {
        ContextCompat.getColor(requireContext(), R.color.dark80_trans)
    }

    private val colorSel by lazy {
        ContextCompat.getColor(requireContext(), R.color.dark80)
    }

    private val obsSignCount = Observer<Int> {
        changeSignCount(it)
    }

    /**
     * The tab to show. It stays on the fragment instance, so a recreated view reopens the last
     * chosen tab rather than the sign-in tab.
     */
    private var selectItem: Int = R.id.btnSingIn

    override val layoutId: Int = R.layout.fragment_main

    /**
     * Resolved from the fragment's own container; initViewModel copies it into the base class's
     * viewModel.
     */
    private val mainSignViewModel: MainSignViewModel by instance()

    override fun initData() {
        // On a rooted device nothing below runs, so the pager never gets an adapter and only the
        // blocking dialog is usable.
        if (checkRoot()) return
        viewModel.logOut()
        viewModel.loadMapsCurrencies()

        pageAdapter = MainPageAdapter(this)

        binding.vpMain.apply {
            // Swiping is disabled, so pages change only through the menu buttons and the open*
            // methods.
            isUserInputEnabled = false
            adapter = pageAdapter
            registerOnPageChangeCallback(onPageChangeCallback)
        }
        // The fresh view's menu tag is still null, so this call always passes the duplicate guard
        // in changeScreen.
        changeScreen(selectItem)
    }

    override fun initListeners() {
        super.initListeners()

        viewModel.dataExist.observe(viewLifecycleOwner) {
            // Both checks run independently, so one emission that contains both statuses starts
            // both services.
            if (it.contains(StatusLoading.LOADING_POINT)) startStopService()
            if (it.contains(StatusLoading.LOADING_CURRENCY)) startCurrencyService()
        }
        viewModel.signCount.observe(viewLifecycleOwner, obsSignCount)

        // One shared listener; the clicked view's id is the tab key that initMenu and openScreen
        // compare against.
        val menuClickListener = View.OnClickListener {
            changeScreen(it.id)
        }
        binding.btnSingIn.setOnClickListener(menuClickListener)
        binding.btnSingMobile.setOnClickListener(menuClickListener)
        binding.btnQr.setOnClickListener(menuClickListener)
        binding.btnOther.setOnClickListener(menuClickListener)
    }

    override fun onDestroyView() {
        viewModel.dataExist.removeObservers(viewLifecycleOwner)
        viewModel.signCount.removeObservers(viewLifecycleOwner)
        binding.vpMain.unregisterOnPageChangeCallback(onPageChangeCallback)

        if (receiver != null) {
            activity?.unregisterReceiver(receiver)
            receiver = null
        }

        // Unregistering is wrapped because it can run after onResume never registered the
        // receiver.
        try {
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(notificationReceiver)
        } catch (e: Exception) {
            // the receiver may not be registered
        }

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateSingCount()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(
                notificationReceiver,
                BroadcastActions.updateByNotificationActionIntentFilter
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().window.setBackgroundDrawableResource(R.drawable.bg_gradient_blurred)
        applyTouchToHideKeyboard(binding.vpMain)
    }

    override fun initViewModel() {
        viewModel = mainSignViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Lets other pages jump to the QR tab, for example from inside the pager.
     */
    fun openQr() {
        changeScreen(R.id.btnQr)
    }

    fun openSigns() {
        changeScreen(R.id.btnSingMobile)
    }

    fun openMap() {
        // While point loading is still flagged, only a toast appears. A null set counts as not
        // loading and goes on to navigate.
        if (viewModel.dataExist.value?.contains(StatusLoading.LOADING_POINT) == true) {
            activity?.let {
                Toast.makeText(it, R.string.points_page_loading_data, Toast.LENGTH_SHORT).show()
            }
        } else
            activity?.let {
                Navigation.findNavController(it, R.id.nav_base_host_fragment)
                    .safeNavigate(R.id.action_mainAuthFragment_to_PointsPageFragment)
            }
    }

    fun openCall() {
        activity?.let {
            Navigation.findNavController(it, R.id.nav_base_host_fragment)
                .safeNavigate(R.id.action_mainAuthFragment_to_CallLinkPageFragment)
        }
    }

    fun openAbout() {
        activity?.let {
            Navigation.findNavController(it, R.id.nav_base_host_fragment)
                .safeNavigate(R.id.action_mainAuthFragment_to_AboutActivity)
        }
    }

    /**
     * The counter is refreshed on every press, even a repeat press of the current tab. The tag
     * check after it skips repainting and paging when the tab has not changed.
     */
    private fun changeScreen(selectItem: Int) {
        viewModel.updateSingCount()

        if (binding.clMenu.tag == selectItem) return
        binding.clMenu.tag = selectItem

        initMenu(selectItem)
        openScreen(selectItem)
    }

    private fun checkRoot(): Boolean {
        // Returns true when a dialog has been shown. The dialog cannot be dismissed; its OK button
        // finishes every activity in the task.
        return if (RootBeer(activity).isRooted()) {
            MessageDialog.showBaseMessage(
                context = activity,
                theme = R.style.SimpleQuestionDialog,
                title = R.string.root_error_title,
                message = R.string.root_error_content,
                listenerOk = { dialog, _ ->
                    activity?.finishAffinity()
                    dialog.cancel()
                },
                cancelable = false
            )
            true
        } else false
    }

    /**
     * Only the item equal to selectItem gets its selected icon and colour. The mobile-sign icon is
     * delegated to changeSignCount because it also depends on the count, with 0 as the fallback
     * when the LiveData has no value yet.
     */
    private fun initMenu(selectItem: Int) {
        binding.apply {
            imgSignIn.setImageResource(
                if (selectItem == R.id.btnSingIn) R.drawable.ic_sign_in_sel
                else R.drawable.ic_sign_in
            )

            val count = viewModel.signCount.value ?: 0
            changeSignCount(count)

            imgQr.setImageResource(
                if (selectItem == R.id.btnQr) R.drawable.ic_qr_menu_sel else R.drawable.ic_qr
            )
            imgOther.setImageResource(
                if (selectItem == R.id.btnOther) R.drawable.ic_other_menu_sel else R.drawable.ic_other_menu
            )

            txtSignIn.setTextColor(if (selectItem == R.id.btnSingIn) colorSel else colorDef)
            txtSignMobile.setTextColor(if (selectItem == R.id.btnSingMobile) colorSel else colorDef)
            txtQr.setTextColor(if (selectItem == R.id.btnQr) colorSel else colorDef)
            txtOther.setTextColor(if (selectItem == R.id.btnOther) colorSel else colorDef)

            // The logo is hidden only while the QR tab is open.
            imgLogo.visibility = if (selectItem != R.id.btnQr) View.VISIBLE else View.GONE
        }
    }

    private fun openFragment(position: Int) {
        // smoothScroll is false, so the pager jumps straight to the page without animating through
        // the pages between.
        binding.vpMain.setCurrentItem(position, false)
    }

    private fun openScreen(selectItem: Int) {
        this.selectItem = selectItem
        // An id outside the four menu buttons is still stored in selectItem but leaves the pager
        // where it was.
        when (selectItem) {
            R.id.btnSingIn -> {
                openFragment(MainPageAdapter.SIGN_IN)
            }
            R.id.btnSingMobile -> {
                openFragment(MainPageAdapter.MOBILE_SIGN)
            }
            R.id.btnQr -> {
                openFragment(MainPageAdapter.QR)
            }
            R.id.btnOther -> {
                openFragment(MainPageAdapter.OTHER)
            }
        }
    }

    private fun startCurrencyService() {
        val context = activity ?: return
        val intent = Intent(context, CurrencyService::class.java)

        // From Android O onward a background start needs startForegroundService. Failures are
        // reported to Crashlytics instead of crashing the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                activity?.startForegroundService(intent)
            } catch (e: Exception) {
                CrashlyticsUtil.reportError(error = e)
            }
        } else {
            activity?.startService(intent)
        }
    }

    /**
     * Sends the flag to MapService as the "status" extra, true by default. It then listens for the
     * service's reply on the "ru.cyritec.RESPONSE" action in the default category.
     */
    private fun startStopService(status: Boolean = true) {
        val context = activity ?: return
        val intent = Intent(context, MapService::class.java).apply {
            putExtra("status", status)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                activity?.startForegroundService(intent)
            } catch (e: Exception) {
                CrashlyticsUtil.reportError(error = e)
            }
        } else {
            activity?.startService(intent)
        }

        if (receiver == null) {
            receiver = MapsPointBroadcastReceiver()
        }

        activity?.registerReceiver(receiver, IntentFilter("ru.cyritec.RESPONSE").apply {
            addCategory(Intent.CATEGORY_DEFAULT)
        })
    }

    /**
     * Picks one of four icons from two facts: whether the mobile-sign tab is selected (tag) and
     * whether count is above zero. For example, tag btnSingMobile with count 3 gives
     * ic_mobile_sign_menu_e_sel, while a negative count falls to the plain icon. It reads the tag,
     * so callers must set the tag first.
     */
    fun changeSignCount(count: Int) {
        binding.apply {
            imgSignMobile.setImageResource(
                when {
                    clMenu.tag != R.id.btnSingMobile && count == 0 -> R.drawable.ic_mobile_sign_menu
                    clMenu.tag == R.id.btnSingMobile && count == 0 -> R.drawable.ic_mobile_sign_menu_sel
                    clMenu.tag != R.id.btnSingMobile && count > 0 -> R.drawable.ic_mobile_sign_menu_e
                    clMenu.tag == R.id.btnSingMobile && count > 0 -> R.drawable.ic_mobile_sign_menu_e_sel
                    else -> R.drawable.ic_mobile_sign_menu
                }
            )
        }
    }

    /**
     * Inner class so that it can reach the fragment's viewModel.
     */
    inner class MapsPointBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent) {
            // A missing extra reads as false, and false is ignored; only a true status calls
            // changeExist.
            val isLoaded = intent.getBooleanExtra("status", false)
            if (isLoaded) viewModel.changeExist()
        }
    }
}
