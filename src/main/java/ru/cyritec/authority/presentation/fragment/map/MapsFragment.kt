/*
 * Shows service points as clustered placemarks on a Yandex MapKit map, with a searchable list and
 * a bottom panel that describes either one selected point or every point in a tapped cluster.
 * Point lists arrive through MapsViewModel LiveData, and onItemsChanged rebuilds the placemarks
 * from them. Taps on placemarks, clusters or list rows go through onMapObjectTap, onClusterTap or
 * openPoint, then on to changePinSelected, initInfoMenu or initPointsMenu. The selection is kept
 * in the view model as mapPointSelected and pointSelected, and clearSelected resets the previous
 * pin before a new one is highlighted. The camera position is saved in onStop and restored in
 * onStart, where the MapKit lifecycle calls are also forwarded.
 */
package ru.cyritec.authority.presentation.fragment.map

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.Cluster
import com.yandex.mapkit.map.ClusterListener
import com.yandex.mapkit.map.ClusterTapListener
import com.yandex.mapkit.map.InputListener
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.internal.PlacemarkMapObjectBinding
import com.yandex.runtime.image.ImageProvider

import kotlin.math.abs
import kotlin.math.sqrt

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.authority.R
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.authority.data.getKey
import ru.cyritec.authority.databinding.FragmentPointMapBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.presentation.adapter.CurrencyAdapter
import ru.cyritec.authority.presentation.adapter.PointAdapter
import ru.cyritec.authority.presentation.adapter.PointListener
import ru.cyritec.authority.presentation.fragment.base.BasePointListFragment
import ru.cyritec.authority.presentation.viewmodel.map.MapsViewModel
import ru.cyritec.authority.util.MapObjects
import ru.cyritec.authority.util.getPointFilters
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.base_interfaces.card.Address
import ru.cyritec.mobile.kit.utils.TextChanger
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class MapsFragment : BasePointListFragment<PointData, MapsViewModel>(), ClusterListener,
    ClusterTapListener, MapObjectTapListener {

    private lateinit var binding: FragmentPointMapBinding
    private val prefs: Prefs by KodeinDI.appDi.instance()
    private val mapsViewModel: MapsViewModel by instance()
    /**
     * Camera target saved in onStop; onStart restores the camera only when both this and zoom are
     * non-null.
     */
    private var point: Point? = null
    private var zoom: Float? = null
    /**
     * The user's own pin; kept so updateLocation can remove it before adding a fresh one.
     */
    private var myPoint: MapObject? = null
    /**
     * Attached only while the search field has focus (see onSearchFocusChanged), when the trailing
     * drawable is the close icon. An ACTION_UP at or right of the padded end area clears the text,
     * drops focus and hides the keyboard, and returns true to consume the touch; any other touch
     * returns false and reaches the field.
     */
    private val tListener = View.OnTouchListener { _, event ->
        if (event != null && event.action == MotionEvent.ACTION_UP && event.rawX >= (binding.edtSearch.right - binding.edtSearch.totalPaddingRight)) {
            binding.edtSearch.setText("")
            binding.edtSearch.clearFocus()
            hideSoftKeyboard(binding.edtSearch)
            return@OnTouchListener true
        }
        return@OnTouchListener false
    }
    /**
     * A plain map tap outside any placemark deselects the current pin and hides the info panel.
     */
    private val mapInputListener = object : InputListener {
        override fun onMapTap(map: Map, point: Point) {
            clearSelected()
        }

        override fun onMapLongTap(map: Map, point: Point) {
        }
    }
    override val layoutId: Int
        get() = R.layout.fragment_point_map
    override val rlProgress: RelativeLayout
        get() = binding.rlProgress
    override val rvMain: RecyclerView
        get() = binding.rvMain
    private var number: String? = null
    private val adapterPoint: PointAdapter?
        get() = adapter as? PointAdapter
    private val givesOutAdapter = CurrencyAdapter()
    private val givesInAdapter = CurrencyAdapter()
    /**
     * Read on every access from MapObjects, so each use sees the latest stored location rather
     * than a snapshot.
     */
    private val lat: Double
        get() = MapObjects.lat
    private val lng: Double
        get() = MapObjects.lng

    /**
     * Fragment-level container that inherits the app bindings and adds authPageModule;
     * mapsViewModel is resolved from it.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(authPageModule)
    }

    /**
     * The dial intent starts only after the CALL_PHONE permission is granted; on denial nothing
     * happens.
     */
    private fun call(number: String) {
        withPermission(arrayOf(Manifest.permission.CALL_PHONE)) { isGranted ->
            if (isGranted) {
                this.number = number
                startActivity(Intent(Intent.ACTION_CALL, "tel:$number".toUri()))
            }
        }
    }

    /**
     * A focused field gets the close icon. An unfocused field always ends with ic_search, whether
     * or not it holds text.
     */
    private fun changeIconSearch() {
        val icon = if (binding.edtSearch.isFocused) R.drawable.bg_selector_close else
            when {
                binding.edtSearch.text.isNullOrEmpty() -> if (binding.edtSearch.isFocused) R.drawable.bg_cursor_trans else R.drawable.ic_search
                else -> R.drawable.ic_search
            }
        binding.edtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
    }

    /**
     * Only placemark bindings get the selected icon and zIndex 1, which draws them above other
     * pins. The info panel is filled for any object type.
     */
    private fun changePinSelected(obj: MapObject, data: PointData?) {
        when (obj) {
            is PlacemarkMapObjectBinding -> {
                obj.setIcon(viewModel.getPointImg(data, true))
                obj.zIndex = 1f
            }
        }
        initInfoMenu(data)
    }

    private fun clearSearch() {
        binding.edtSearch.setText("")
        binding.edtSearch.clearFocus()
        changeIconSearch()
        hideSoftKeyboard(binding.edtSearch)
    }

    /**
     * Reads the PointData that onMapObjectTap stored in userData, restores the unselected icon and
     * zIndex 0, then clears both selection fields and hides the panel.
     */
    private fun clearSelected() {
        val data = try {
            viewModel.mapPointSelected?.userData as? PointData
        } catch (e: Exception) {
            null
        }
        when (val obj = viewModel.mapPointSelected) {
            is PlacemarkMapObjectBinding -> {
                obj.setIcon(viewModel.getPointImg(data ?: return, false))
                obj.zIndex = 0f
            }
        }
        viewModel.mapPointSelected = null
        viewModel.pointSelected = null
        binding.nsInfo.isVisible = false
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initInfoMenu(data: PointData?) {
        binding.rvMainPoints.isInvisible = true
        data ?: return@initInfoMenu Unit.also {
            binding.nsInfo.isVisible = false
        }
        binding.txtName.text = data.title
        binding.txtAddress.text = data.address
        binding.txtType.text = when (data.type) {
            // Type 0 builds its title from partnerId: ids 1 to 3 pick their own names, and any
            // other id falls back to points_atm_title_mkb. Unknown types get an empty title.
            0 -> {
                getString(
                    R.string.points_atm_title,
                    when (data.partnerId) {
                        1 -> getString(R.string.points_atm_title_alpha)
                        2 -> getString(R.string.points_atm_title_raiffeisen)
                        3 -> getString(R.string.points_atm_title_unicredit)
                        else -> getString(R.string.points_atm_title_mkb)
                    }
                )
            }
            1 -> getString(R.string.points_department_title)
            2 -> getString(R.string.points_terminal_title)
            3 -> getString(R.string.points_casher_title)
            4 -> getString(R.string.points_centers_title)
            else -> ""
        }
        // The two spans assume the formatted string ends with the distance text. For "Route 1.2
        // km" (12 chars) with distance "1.2 km" (6 chars), 0..6 gets the first colour and 6..12
        // the second.
        val distance = data.getDistance(lat, lng)
        val routeText = getString(R.string.points_map_info_make_route, distance)
        val txtRoute = SpannableString(routeText)
        txtRoute.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity ?: return, R.color.masterInputItemValueDark)),
            0, routeText.length - distance.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        txtRoute.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity ?: return, R.color.subTitleColor)),
            routeText.length - distance.length, routeText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.txtRoute.text = txtRoute

        binding.txtRoute.setDebouncedClickListener { openMaps(Address(data.address, data.lat, data.lng)) }

        // Numbers are joined one per line. Each number becomes a ClickableSpan found with indexOf,
        // so a repeated number marks its first occurrence again. LinkMovementMethod is what lets
        // the spans receive clicks.
        val phones = data.phones.map { it.num }.joinToString("\n")
        val spannable = SpannableString(phones)
        data.phones.forEach {
            val start = phones.indexOf(it.num)
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        call(it.num)
                    }
                },
                start,
                start + it.num.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val spanColor = ContextCompat.getColor(activity ?: return, R.color.text_root)
        spannable.setSpan(ForegroundColorSpan(spanColor), 0, phones.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.txtContentPhone.text = spannable
        binding.txtContentPhone.highlightColor = spanColor
        binding.txtContentPhone.movementMethod = LinkMovementMethod.getInstance()
        binding.llPhone.isVisible = data.phones.any { it.num.isNotEmpty() }

        // When either the "ind" or the "corp" entries are missing, every entry is shown in one
        // block under the general title and the second block is hidden. Example: two "ind" entries
        // and no "corp" entries give one block with both lines. Only when both kinds exist are
        // they split into two blocks.
        val individualTimes = data.worktime.filter { it.type == "ind" }
        val corporateTimes = data.worktime.filter { it.type == "corp" }
        val worktime = individualTimes.isEmpty() || corporateTimes.isEmpty()
        binding.llTimeWorkFl.isVisible = true
        binding.llTimeWorkUl.isVisible = !worktime
        binding.txtTitleTimeWorkFl.text =
            if (worktime) requireContext().getString(R.string.points_map_info_work_time) else
                requireContext().getString(R.string.points_map_info_work_time_fl)
        if (worktime)
            binding.txtContentTimeWorkFl.text = data.worktime.joinToString(",\n") { it.text.trim() }
        else {
            binding.txtContentTimeWorkFl.text = individualTimes.joinToString(",\n") { it.text.trim() }
            binding.txtContentTimeWorkUl.text = corporateTimes.joinToString(",\n") { it.text.trim() }
        }
        binding.txtContentService.text = data.services.joinToString("\n") { "–  $it" }
        binding.llService.isVisible = data.services.any { it.isNotEmpty() }

        // Each currency block is shown only when its list is non-empty. Both adapters are forced
        // to redraw after submitList.
        binding.llGivesIn.isVisible = data.currencyIn.isNotEmpty()
        binding.llGivesOut.isVisible = data.currencyOut.isNotEmpty()
        givesOutAdapter.submitList(data.currencyOut)
        givesInAdapter.submitList(data.currencyIn)
        givesOutAdapter.notifyDataSetChanged()
        givesInAdapter.notifyDataSetChanged()

        binding.svPointInfo.isVisible = true
        binding.nsInfo.isVisible = true
    }

    /**
     * The pin goes at MapObjects' stored coordinates. onItemsChanged calls this after
     * mapObjects.clear(), since clearing removes this pin as well.
     */
    private fun initMyLocation() {
        myPoint = binding.mapMain.map?.mapObjects?.addPlacemark(
            Point(lat, lng),
            viewModel.imgPinMe
        )
    }

    /**
     * A fresh adapter is built on every cluster tap. A null or empty list hides the panel instead
     * of showing an empty list. Tapping a row goes through openPoint, which selects that point's
     * pin.
     */
    private fun initPointsMenu(list: List<PointData>?) {
        binding.svPointInfo.isInvisible = true
        list ?: return@initPointsMenu Unit.also {
            binding.nsInfo.isVisible = false
        }
        if (list.isEmpty()) {
            binding.nsInfo.isVisible = false
            return
        }
        val adapter = PointAdapter(
            lat,
            lng,
            object : PointListener {
                override fun onItem(model: PointData) {
                    openPoint(model)
                }
            },
            callback = {

            }
        )
        adapter.submitList(list)
        binding.rvMainPoints.isVisible = true
        binding.rvMainPoints.adapter = adapter
        binding.nsInfo.isVisible = true
    }

    /**
     * The point (-1, -1) marks an unknown position and sends the camera to MOSCOW_POINT at the
     * default MIDDLE_ZOOM instead. Any other point is reached with a linear animation of duration
     * 1.
     */
    private fun moveTo(point: Point, zoom: Float = MIDDLE_ZOOM) {
        if (point.latitude == -1.0 && point.longitude == -1.0) {
            moveTo(MOSCOW_POINT)
        } else
            binding.mapMain.map?.move(
                CameraPosition(point, zoom, 0f, 0f),
                Animation(Animation.Type.LINEAR, 1f),
                null
            )
    }

    /**
     * Builds a geo: URI with the coordinates repeated as the query, for example
     * "geo:55.7,37.6?q=55.7,37.6", and lets the user pick the app that opens it.
     */
    private fun openMaps(address: Address) {
        val uri = "geo:" + address.lat + "," + address.lng + "?q=" + address.lat + "," + address.lng
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
                getString(R.string.points_map_info_make_route_title)
            )
        )
    }

    /**
     * With selectOnly, only pointSelected is recorded and no pin or camera changes. Type 5 points
     * only move the camera to MAX_ZOOM. Other points reuse the tap path when the view model has a
     * map object for the id, and fall back to a plain camera move otherwise.
     */
    fun openPoint(data: PointData?, selectOnly: Boolean = false) {
        data ?: return
        val point = Point(data.lat, data.lng)
        if (selectOnly) {
            viewModel.pointSelected = point
            return
        }
        if (data.type == 5)
            moveTo(point, MAX_ZOOM)
        else
            viewModel.getMapObject(data.id)?.let { onMapObjectTap(it, point) } ?: moveTo(point, MAX_ZOOM)
    }

    /**
     * Main search-result list. Tapping a row also clears the search field before opening the
     * point. The callback receives the filtered count, scrolls to the top and shows txtEmpty when
     * the count is 0.
     */
    override fun initAdapter() {
        adapter = PointAdapter(
            lat,
            lng,
            object : PointListener {
                override fun onItem(model: PointData) {
                    clearSearch()
                    openPoint(model)
                }
            },
            withTitleGroup = true,
            callback = {
                rvMain.scrollToPosition(0)
                binding.txtEmpty.isVisible = it == 0
            }
        )
    }

    /**
     * The view model is seeded with the current location pair before the currency adapters are
     * attached.
     */
    override fun initData() {
        super.initData()
        viewModel.setBaseModel(Pair(lat, lng))
        binding.rvGivesOut.adapter = givesOutAdapter
        binding.rvGivesIn.adapter = givesInAdapter
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        super.initListeners()
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again when it is recreated.
        viewModel.itemsMap.observe(viewLifecycleOwner, ::onItemsChanged)
        viewModel.moveTo.observe(viewLifecycleOwner, ::onMoveToPoint)
        viewModel.getChangePinSelected().observe(viewLifecycleOwner, ::onPinSelected)

        // Each edit refilters the list adapter with the view model's current filter. The result
        // panel rlMain is shown only while the query is non-empty.
        binding.edtSearch.addTextChangedListener(object : TextChanger() {
            override fun afterTextChanged(editable: Editable?) {
                val text = editable?.toString() ?: ""
                adapterPoint?.setFilter(text, viewModel.getFilter().value)
                binding.rlMain.isVisible = text.isNotEmpty()
                changeIconSearch()
            }
        })
        binding.edtSearch.setOnFocusChangeListener { v, hasFocus -> onSearchFocusChanged(v, hasFocus) }
        // Without a known location, the button asks the hosting activity to start location setup
        // when it is a PointsPageActivity, and the camera stays put. Otherwise it centres on the
        // stored location.
        binding.fbLocation.setDebouncedClickListener {
            if (MapObjects.location == null) {
                (requireActivity() as? PointsPageActivity)?.initLocation()
                return@setDebouncedClickListener
            }
            moveTo(Point(lat, lng))
        }
        binding.mapMain.map?.addInputListener(mapInputListener)
    }

    override fun initViewModel() {
        viewModel = mapsViewModel
    }

    /**
     * A cluster's icon is a white circle showing its placemark count, for example "12". The
     * fragment registers itself to receive the cluster's taps.
     */
    override fun onClusterAdded(cluster: Cluster) {
        cluster.appearance.setIcon(TextImageProvider(activity ?: return, cluster.size.toString()))
        cluster.addClusterTapListener(this)
    }

    /**
     * Each placemark's geometry key is looked up in geoMap to get point ids. Each id is resolved
     * against the flattened itemsMap, and the set removes duplicates by PointData equality across
     * placemarks. The camera then centres on the cluster at the current zoom. Returning true
     * consumes the tap.
     */
    override fun onClusterTap(cluster: Cluster): Boolean {
        viewModel.mapPointSelected?.let { clearSelected() }
        val mapItems = cluster.placemarks.toList().map { viewModel.geoMap[it.geometry.getKey()] }
            .map { items -> items?.mapNotNull { id -> viewModel.itemsMap.value?.flatten()?.find { it.id == id } } }
        val items =
            mutableSetOf<PointData>().let { data -> mapItems.forEach { if (it != null) data.addAll(it) };data.toList() }
        initPointsMenu(items)
        moveTo(cluster.appearance.geometry, binding.mapMain.map?.cameraPosition?.zoom ?: MIDDLE_ZOOM)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPointMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs before super so that viewLifecycleOwner is still available when the itemsMap observers
     * are removed.
     */
    override fun onDestroyView() {
        viewModel.itemsMap.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    /**
     * Tapping the already selected point is consumed without change. Otherwise the old pin is
     * reset, then the new object and point are stored. The PointData found by geometry key is put
     * into userData, where clearSelected later reads it. Finally the camera zooms to MAX_ZOOM.
     */
    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean {
        if (point == viewModel.pointSelected)
            return true
        if (viewModel.mapPointSelected != null)
            clearSelected()
        viewModel.mapPointSelected = mapObject
        viewModel.pointSelected = point
        val mapPoint = viewModel.getMapPointFromMap((mapObject as PlacemarkMapObjectBinding).geometry.getKey())
        viewModel.mapPointSelected?.userData = mapPoint
        changePinSelected(mapObject, mapPoint)
        moveTo(Point(point.latitude, point.longitude), MAX_ZOOM)
        return true
    }

    override fun onStart() {
        super.onStart()
        binding.mapMain.onStart()
        MapKitFactory.getInstance().onStart()
        // Both saved values are needed; on the first start neither is set, so the camera is not
        // moved.
        moveTo(point ?: return, zoom ?: return)
    }

    override fun onStop() {
        super.onStop()
        // Saved before MapKit is stopped, while the camera can still be read.
        point = binding.mapMain.map?.cameraPosition?.target
        zoom = binding.mapMain.map?.cameraPosition?.zoom

        binding.mapMain.onStop()
        MapKitFactory.getInstance().onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.edtSearch.clearFocus()
    }

    fun setFilter(filter: FilterPoint) {
        viewModel.setFilter(filter)
    }

    /**
     * The old pin is removed before a new one is added, so only one user pin exists. The pin uses
     * MapObjects' coordinates, while the camera uses the passed location.
     */
    fun updateLocation(location: Location) {
        adapterPoint?.setLocation(location)
        myPoint?.let { binding.mapMain.map?.mapObjects?.remove(it) }
        initMyLocation()
        moveTo(Point(location.latitude, location.longitude))
    }

    /**
     * Renders cluster labels. The id depends only on the text, so clusters with the same count
     * give the same id.
     */
    class TextImageProvider(private val activity: Activity, private val text: String) : ImageProvider() {

        override fun getId(): String {
            return "text_$text"
        }

        /**
         * The radius covers the text's bounding diagonal plus margins. Example at density 2: text
         * width 20 px and height 33 px give a diagonal of about 38.6 px. The radius is then 10 +
         * (10 + 19.3) = 39.3 px, and the bitmap side is (78.6 + 0.5).toInt() = 79 px.
         */
        override fun getImage(): Bitmap {
            val displayMetrics = DisplayMetrics()
            val wm = activity.getSystemService(Activity.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(displayMetrics)
            val paint = Paint().apply {
                textSize = 14 * displayMetrics.density
                textAlign = Paint.Align.CENTER
                style = Paint.Style.FILL
                isAntiAlias = true
            }
            val width = paint.measureText(text)
            val metrics = paint.fontMetrics
            val textHeight = metrics.run { abs(top) + abs(bottom) }
            val diagonal = sqrt(textHeight.toDouble() * textHeight + width * width).toFloat()
            // Circle radius: half the text diagonal plus two 5dp margins
            val radius = 5 * displayMetrics.density + (5 * displayMetrics.density + diagonal / 2)
            val image = (radius * 2 + 0.5).toInt()
            val bitmap = Bitmap.createBitmap(
                image,
                image,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            canvas.drawCircle(
                image / 2f, image / 2f, radius, Paint().apply {
                    isAntiAlias = true
                    color = Color.WHITE
                }
            )
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs are vertically centred in the circle.
            canvas.drawText(text, image / 2f, image / 2 - (metrics.ascent + metrics.descent) / 2, paint)
            return bitmap
        }
    }

    companion object {

        private const val MAX_ZOOM = 18f
        private const val MIDDLE_ZOOM = 14f
        private val MOSCOW_POINT = Point(55.752220, 37.615560)
        fun newInstance() = MapsFragment()
    }


    /**
     * Clearing removes every map object, including the user pin and the old cluster collection, so
     * the user pin is re-added first. An empty list leaves only that pin. Otherwise the current
     * filter string is stored in the map's tag, and the fragment is registered for taps and as the
     * listener of a new clustered collection. The old selection is then reset and the camera
     * returns to the user.
     */
    private fun onItemsChanged(list: List<List<PointData>>) {

        binding.mapMain.map?.mapObjects?.clear()
        initMyLocation()
        if (list.isEmpty())
            return
        binding.mapMain.tag = prefs.getPointFilters().toString()
        binding.mapMain.map?.mapObjects?.addTapListener(this)
        val collection = binding.mapMain.map?.mapObjects?.addClusterizedPlacemarkCollection(this)
        viewModel.initMapPoints(list, collection)
        clearSelected()
        moveTo(Point(lat, lng))
    }

    private fun onMoveToPoint(point: Point) {
        moveTo(point, MAX_ZOOM)
    }

    private fun onPinSelected(pair: Pair<MapObject, PointData?>) {
        changePinSelected(pair.first, pair.second)
    }

    /**
     * Refreshes the icon and drops any selection on each focus change. The clear-on-tap touch
     * listener is attached only while the field is focused.
     */
    private fun onSearchFocusChanged(view: View?, focus: Boolean) {
        changeIconSearch()
        clearSelected()
        binding.edtSearch.setOnTouchListener(if (focus) tListener else null)
    }
}
