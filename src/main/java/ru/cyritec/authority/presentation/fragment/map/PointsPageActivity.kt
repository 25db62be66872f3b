/*
 * Hosts a two-page pager of points (map first, list second) and links it to a view model, location
 * lookup and a filter sheet. On start it asks for location permissions; once both are granted it
 * reads a last known fix or requests one update, then stores it in MapObjects and passes it to the
 * attached map and list fragments. Observers on the view model's LiveData lock or unlock the page
 * switcher, build the pager adapter once data exists, re-read data when an update finishes, swap
 * filter icons and toggle a progress overlay. Point selections from other screens and from the
 * filter sheet are routed to the MapsFragment found in supportFragmentManager.
 */
package ru.cyritec.authority.presentation.fragment.map

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.DITrigger
import org.kodein.di.LazyDI
import org.kodein.di.instance

import ru.cyritec.authority.R
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.authority.databinding.ActivityPagePointBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.presentation.activity.points.PointsActivityContract
import ru.cyritec.authority.presentation.adapter.PointsPageAdapter
import ru.cyritec.authority.presentation.viewmodel.map.PointsPageViewModel
import ru.cyritec.authority.util.MapObjects
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.utils.BasePageChangeListener
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class PointsPageActivity : AppCompatActivity(), DIAware {

    /**
     * Built lazily on first access, which happens when viewModel is first read in initListeners;
     * importOnce keeps authPageModule from being imported twice into the extended app container.
     */
    override val di: LazyDI = DI.lazy {
        extend(KodeinDI.appDi)
        importOnce(authPageModule)
    }

    private val binding: ActivityPagePointBinding by viewBinding(ActivityPagePointBinding::bind)

    private val viewModel: PointsPageViewModel by instance()

    /**
     * A null value leaves the switcher lock unchanged. The adapter is built only on the first true
     * value, because later true values find it already set. Example: false locks the switcher with
     * no pages; a later true unlocks it and builds both pages.
     */
    private val obsDataExist = Observer<Boolean> { data ->
        data?.let {
            binding.npvMain.setLocked(!data)
        }
        if (data == true && binding.vpMain.adapter == null) {
            initAdapter()
        }
    }

    /**
     * Every true value re-reads all data through readAllData with its default arguments, so this
     * runs again after each finished update.
     */
    private val obsDataUpdate = Observer<Boolean> { data ->
        data?.let {
            binding.npvMain.setLocked(!data)
        }
        if (data == true) {
            viewModel.readAllData()
        }
    }

    /**
     * The icon applies to every toolbar menu item: false picks the bg_selector_filters_ch variant,
     * while true or null picks bg_selector_filters.
     */
    private val obsDataFilters = Observer<Boolean> { data ->
        val menu = binding.toolbar.menu
        val menuCount = menu.size()

        if (menuCount > 0) {
            for (i in 0 until menuCount) {
                val menuItem = menu.getItem(i)
                val iconRes = if (data == false) {
                    R.drawable.bg_selector_filters_ch
                } else {
                    R.drawable.bg_selector_filters
                }
                menuItem.setIcon(iconRes)
            }
        }
    }

    /**
     * A null value hides the overlay, the same as false.
     */
    private val obsLoading = Observer<Boolean> { data ->
        binding.rlProgress.isVisible = data == true
    }

    /**
     * getLocation runs only if every requested permission is granted. If either fine or coarse is
     * denied, the permission panel slides in instead.
     */
    private val permissionLocationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.all { it.value }) {
            getLocation()
        } else {
            showPermissionDialog(isShow = true)
        }
    }

    /**
     * The intent is not inspected, so any completed DownloadManager download notifies the view
     * model.
     */
    private val pointsBR: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.onPointsDataLoaded()
        }
    }

    /**
     * A null result means no point came back and nothing happens. Otherwise the point opens on the
     * map with fromSelection left false.
     */
    private val showAllLauncher = registerForActivityResult(PointsActivityContract()) { data ->
        data ?: return@registerForActivityResult
        openPoint(data)
    }

    /**
     * setContentView must come before initListeners, because the view binding delegate binds to
     * the inflated layout on first access. The permission request starts before the observers are
     * attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_point)
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right_slow)
        applyLightTheme()
        initLocation()
        initListeners()
    }

    /**
     * The adapter has two pages, so a limit of 2 keeps both fragments alive and present in
     * supportFragmentManager.fragments. Those fragments are the ones the forwarding loops below
     * walk over. Title order must match the npvMain items, because index 0 is treated as the map
     * page.
     */
    private fun initAdapter() {
        binding.vpMain.offscreenPageLimit = 2
        binding.vpMain.adapter = PointsPageAdapter(
            tabs = listOf(
                getString(R.string.points_page_map),
                getString(R.string.points_page_list)
            ),
            fm = supportFragmentManager
        )
    }

    /**
     * Also called again after a successful settings check in enableLocation. The launcher callback
     * decides between getLocation and the permission panel.
     */
    fun initLocation() {
        val permissionList = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        permissionLocationLauncher.launch(permissionList)
    }

    fun initListeners() {
        viewModel.dataExist.observe(this, obsDataExist)
        viewModel.dataUpdateFinished.observe(this, obsDataUpdate)
        viewModel.setFilter.observe(this, obsDataFilters)
        viewModel.loading.observe(this, obsLoading)

        // The switcher stays locked until obsDataExist receives true.
        binding.npvMain.setLocked(true)
        binding.npvMain.setItems(
            items = listOf(
                getString(R.string.points_page_map),
                getString(R.string.points_page_list)
            )
        ) { position ->
            if (binding.vpMain.adapter == null) {
                binding.vpMain.currentItem = 0
                binding.npvMain.setActivePosition(0)
            } else {
                binding.vpMain.currentItem = position
            }
        }

        // Every menu item opens the filter sheet; which item was tapped is ignored.
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            openFilterScreen()
            true
        }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Together with the setItems callback above, this keeps the pager and the switcher in sync
        // in both directions.
        binding.vpMain.addOnPageChangeListener(object : BasePageChangeListener {
            override fun onPageSelected(position: Int) {
                binding.npvMain.setActivePosition(position)
            }
        })

        // Hides the panel first, then opens this app's system details page where permissions can
        // be changed.
        binding.btnPermission.setDebouncedClickListener {
            showPermissionDialog(isShow = false)
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:$packageName")
            )
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        val extras = data.extras
        // FILTER_CHANGE is checked first, so an intent carrying both keys never opens a point.
        // requestCode and resultCode are not checked.
        if (extras?.containsKey(FILTER_CHANGE) == true) {
            val setFilter: FilterPoint? = extras.getParcelable(FILTER_CHANGE)
        } else if (extras?.containsKey(SELECT_CHANGE) == true) {
            val selectedPoint: PointData? = extras.getParcelable(SELECT_CHANGE)
            // fromSelection is true here, unlike the showAllLauncher path.
            openPoint(selectedPoint, true)
        }
    }

    /**
     * Called only from the permission callback after every requested permission is granted. It
     * uses the first non-null last known fix, in allProviders order. If there is none, it requests
     * a single update from the first enabled provider in the order GPS, network, passive. If no
     * provider is enabled, or the LocationManager cast yields null, nothing happens.
     */
    @SuppressLint("MissingPermission")
    private fun getLocation() {
        val providerList: List<String>
        val locationManager = this.getSystemService(LOCATION_SERVICE) as? LocationManager
        locationManager?.apply {
            providerList = allProviders
            val locations = mutableListOf<Location>()

            providerList.forEach { provider ->
                val loc = locationManager.getLastKnownLocation(provider)

                loc?.let {
                    locations.add(it)
                }
            }

            val location = locations.firstOrNull()

            when {
                location != null -> {
                    setLocation(location)
                }
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> {
                    getSingleLocation(
                        locationProvider = LocationManager.GPS_PROVIDER,
                        manager = locationManager
                    )
                }
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> {
                    getSingleLocation(
                        locationProvider = LocationManager.NETWORK_PROVIDER,
                        manager = locationManager
                    )
                }
                locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) -> {
                    getSingleLocation(
                        locationProvider = LocationManager.PASSIVE_PROVIDER,
                        manager = locationManager
                    )
                }
            }
        }
    }

    /**
     * Delivers one fix to setLocation. With a null Looper, the callback runs on the calling
     * thread's looper, which here is the main thread. The empty overrides satisfy the listener
     * interface and ignore provider state changes.
     */
    @SuppressLint("MissingPermission")
    private fun getSingleLocation(
        locationProvider: String,
        manager: LocationManager,
    ) {
        manager.requestSingleUpdate(
            locationProvider,
            object : LocationListener{
                override fun onLocationChanged(location: Location) {
                    setLocation(location)
                }
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            },
            null,
        )
    }

    /**
     * Checks device location settings against the high-accuracy request through Play services; the
     * answer comes later in the callback. SUCCESS restarts the permission flow.
     * RESOLUTION_REQUIRED shows the system dialog under LOCATION_CODE, and a send failure is
     * swallowed. Any other status code is ignored.
     */
    private fun enableLocation() {
        val googleApiClient = GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .build()
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(createLocationRequest())
            .setAlwaysShow(true)
        if (!googleApiClient.isConnected) {
            googleApiClient.connect()
        }
        val result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
        result.setResultCallback { settingsResult ->
            val status = settingsResult.status
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> initLocation()
                CommonStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        status.startResolutionForResult(this@PointsPageActivity, LOCATION_CODE)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
        }
    }

    private fun openFilterScreen() {
        // The tag lookup stops repeated taps from stacking a second sheet while one is showing.
        if (supportFragmentManager.findFragmentByTag("BaseFiltersSheetFragment") != null) {
            return
        }
        FiltersPointSheetFragment
            .newInstance(
                filter = viewModel.filter.value,
                listener = object : FiltersPointSheetFragment.FiltersPointListener {
                    // Re-reads data with the new filter and withLoadData = false, then pushes the
                    // same filter to every attached map and list fragment so all views agree.
                    override fun setFilter(filters: FilterPoint) {
                        viewModel.readAllData(
                            withLoadData = false,
                            filter = filters
                        )
                        supportFragmentManager.fragments.forEach { fragment ->
                            when (fragment) {
                                is MapsFragment -> {
                                    fragment.setFilter(filters)
                                }
                                is PointsGroupFragment -> {
                                    fragment.setFilter(filters)
                                }
                            }
                        }
                    }
                }
            ).run {
                show(supportFragmentManager, "BaseFiltersSheetFragment")
            }
    }

    /**
     * Asks every attached map and list fragment to reload. Other fragment types are skipped.
     */
    fun onReloadData() {
        supportFragmentManager.fragments.forEach { fragment ->
            when (fragment) {
                is MapsFragment -> {
                    fragment.onReloadData()
                }
                is PointsGroupFragment -> {
                    fragment.onReloadData()
                }
            }
        }
    }

    /**
     * The fix is stored in MapObjects before the fragments are told about it. The map moves to the
     * new location, while the list reloads.
     */
    private fun setLocation(location: Location?) {
        location ?: return
        MapObjects.setLocation(location)
        supportFragmentManager.fragments.forEach { fragment ->
            when (fragment) {
                is MapsFragment -> {
                    fragment.updateLocation(location)
                }
                is PointsGroupFragment -> {
                    fragment.onReloadData()
                }
            }
        }
    }

    /**
     * The shown state lives in clMain.tag as a Boolean. The tag starts as null, which never equals
     * isShow, so the first call always applies. When shown, the panel's bottom is pinned to the
     * parent bottom. When hidden, its top is pinned to the parent bottom, which moves it just
     * below the screen. Example: show(true) twice animates once and returns early the second time.
     */
    private fun showPermissionDialog(isShow: Boolean) {
        val oldValue = binding.clMain.tag?.toString()?.toBoolean()
        if (oldValue == isShow) {
            return
        }
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clMain)
        constraintSet.clear(R.id.rlPermission, TOP)
        constraintSet.clear(R.id.rlPermission, BOTTOM)
        if (isShow) {
            constraintSet.connect(R.id.rlPermission, BOTTOM, PARENT_ID, BOTTOM)
        } else {
            constraintSet.connect(R.id.rlPermission, TOP, PARENT_ID, BOTTOM)
        }
        TransitionManager.beginDelayedTransition(binding.clMain, null)
        constraintSet.applyTo(binding.clMain)
        binding.clMain.tag = isShow
    }

    /**
     * Handled here only for LOCATION_CODE while no location is stored. When all results are
     * granted, the settings check runs and the results are not forwarded. Otherwise the panel is
     * shown and the results go on to every attached fragment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_CODE && MapObjects.location == null) {
            val isAllGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (isAllGranted) {
                enableLocation()
                return
            } else {
                showPermissionDialog(isShow = true)
            }
        }
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Listens for DownloadManager completion broadcasts so the view model can pick up loaded
        // points.
        registerReceiver(pointsBR, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroy() {
        viewModel.dataExist.removeObserver(obsDataExist)
        viewModel.dataUpdateFinished.removeObserver(obsDataUpdate)
        viewModel.setFilter.removeObserver(obsDataFilters)
        // Resets the panel and its clMain.tag state before teardown.
        showPermissionDialog(isShow = false)
        unregisterReceiver(pointsBR)
        super.onDestroy()
    }

    /**
     * Only the first MapsFragment found receives the point, and the pager then switches to the map
     * page at index 0. A null point, or having no MapsFragment attached, does nothing.
     */
    fun openPoint(data: PointData?, fromSelection: Boolean = false) {
        data ?: return
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is MapsFragment) {
                fragment.openPoint(data, fromSelection)
                binding.vpMain.currentItem = 0
                break
            }
        }
    }

    /**
     * The type goes to PointsActivityContract, and any point sent back arrives through
     * showAllLauncher.
     */
    fun openTypeScreen(type: Int) {
        showAllLauncher.launch(type)
    }

    companion object {
        /**
         * Shared request code for the settings resolution dialog and the permission result check.
         * The intervals are in milliseconds: 5000 is the desired update interval, and 1000 is the
         * fastest accepted.
         */
        const val LOCATION_CODE = 4343
        private const val UPDATE_INTERVAL = 5000L
        private const val FASTEST_INTERVAL = 1000L
        /**
         * Intent extra keys read in onActivityResult.
         */
        const val FILTER_CHANGE = "filterChange"
        const val SELECT_CHANGE = "selectChange"

        /**
         * High-accuracy request used only for the settings check in enableLocation; it does not
         * start updates on its own.
         */
        fun createLocationRequest(): LocationRequest {
            val locationRequest = LocationRequest.create()
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            locationRequest.interval = UPDATE_INTERVAL
            locationRequest.fastestInterval = FASTEST_INTERVAL
            return locationRequest
        }
    }

    /**
     * Scopes DI retrieval to this activity instance.
     */
    override val diContext: DIContext<*>
        get() = diContext(this)

    /**
     * No trigger is set, so injected values resolve on first access.
     */
    override val diTrigger: DITrigger?
        get() = null

}
