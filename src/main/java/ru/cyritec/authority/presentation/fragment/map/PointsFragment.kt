/*
 * Shows a searchable list of points of one type, read from the hosting activity's intent, and
 * returns the tapped point to that activity as its result. initData gives the view model the type
 * and the coordinates from MapObjects. Text typed in the search field filters the adapter and
 * swaps the field's trailing icon. The filters button opens a sheet whose choice goes back to the
 * view model, and an observer on the filter swaps the button's image. When the view is destroyed,
 * the observer is removed and the filters are cleared.
 */
package ru.cyritec.authority.presentation.fragment.map

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.authority.R
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.authority.databinding.FragmentPointsBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.presentation.adapter.PointAdapter
import ru.cyritec.authority.presentation.adapter.PointListener
import ru.cyritec.authority.presentation.fragment.base.BasePointListFragment
import ru.cyritec.authority.presentation.viewmodel.map.PointsViewModel
import ru.cyritec.authority.util.MapObjects
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.mobile.kit.utils.TextChanger
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class PointsFragment : BasePointListFragment<PointData, PointsViewModel>() {

    /**
     * Extends the app container with authPageModule and is built lazily, on first use, which is
     * when pointsViewModel is first resolved.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(authPageModule)
    }

    override val layoutId: Int = R.layout.fragment_points

    private val pointsViewModel: PointsViewModel by instance()

    // Clears the search field when the trailing drawable is tapped.
    private val tListener = View.OnTouchListener { _, event ->
        if (event != null && event.action == MotionEvent.ACTION_UP
            && event.rawX >= (binding.edtSearch.right - binding.edtSearch.totalPaddingRight)
        ) {
            // Returning true consumes the tap, so the field does not also handle it as a normal
            // touch.
            binding.edtSearch.setText("")
            binding.edtSearch.clearFocus()
            this@PointsFragment.hideSoftKeyboard(binding.edtSearch)
            return@OnTouchListener true
        }
        false
    }

    /**
     * A filter that is non-default shows the highlighted filters drawable; a null or default
     * filter shows the plain one.
     */
    private val obsDataFilters = Observer<FilterPoint> {
        binding.btnFilters.setImageResource(
            if (it != null && !it.isDefault())
                R.drawable.bg_selector_filters_ch
            else
                R.drawable.bg_selector_filters
        )
    }

    /**
     * Assigned in onCreateView; every view getter and listener here reads it, so using them
     * earlier throws.
     */
    private lateinit var binding: FragmentPointsBinding

    /**
     * Read from MapObjects on each access rather than stored here.
     */
    private val lat: Double
        get() = MapObjects.lat

    private val lng: Double
        get() = MapObjects.lng

    override val rlProgress: RelativeLayout
        get() = binding.rlProgress

    override val rvMain: RecyclerView
        get() = binding.rvMain

    private fun pointAdapter(): PointAdapter? = adapter as? PointAdapter

    /**
     * Focused with text shows the close icon that tListener reacts to. Focused and empty shows
     * bg_cursor_trans. Unfocused always shows the search icon, even when text remains.
     */
    private fun changeIconSearch() {
        binding.edtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0,
            if (binding.edtSearch.isFocused && !binding.edtSearch.text.isNullOrEmpty())
                R.drawable.bg_selector_close
            else
                if (binding.edtSearch.isFocused && binding.edtSearch.text.isNullOrEmpty())
                    R.drawable.bg_cursor_trans
                else R.drawable.ic_search,
            0
        )
    }

    /**
     * A missing extra or a missing activity both give 0, which shows the filters button and the
     * ATM title.
     */
    private fun getType(): Int = activity?.intent?.getIntExtra("argumentId", 0) ?: 0

    /**
     * A null point is ignored; the point is cast to Serializable and sent back under
     * "selectChange" before the activity closes.
     */
    private fun openPoint(data: PointData?) {
        if (data != null) {
            activity?.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("selectChange", data as Serializable)
            )
            activity?.finish()
        }
    }

    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        // The empty label shows only once loading is DONE with no data, so it stays hidden while
        // loading.
        binding.txtEmpty.isVisible = (isEmptyData() && status == Status.DONE)
    }

    override fun initAdapter() {
        // The coordinates are passed once, so later changes in MapObjects do not reach this
        // adapter.
        adapter = PointAdapter(lat, lng, object : PointListener {
            override fun onItem(model: PointData) = openPoint(model)
        }) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentPointsBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        // Removes the observer by hand and clears the view model's filters before the base class
        // tears the view down.
        pointsViewModel.getFilter().removeObserver(obsDataFilters)
        pointsViewModel.clearFilters()
        super.onDestroyView()
    }

    override fun initData() {
        super.initData()
        // Types 1 to 4 pick their own titles; any other value, 0 included, uses the ATM title.
        binding.txtToolbar.text = getString(
            when (getType()) {
                1 -> R.string.points_department
                2 -> R.string.points_terminal
                3 -> R.string.points_casher
                4 -> R.string.points_centers
                else -> R.string.points_atm
            }
        )
        binding.txtEmpty.text = getString(R.string.points_search_empty)
        binding.btnFilters.isVisible = getType() == 0
        // The Triple is ordered as type, latitude, longitude.
        pointsViewModel.setBaseModel(Triple(getType(), lat, lng))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        super.initListeners()
        pointsViewModel.getFilter().observe(viewLifecycleOwner, obsDataFilters)
        binding.edtSearch.addTextChangedListener(object : TextChanger() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable filters by an empty string; e.g. the first character typed while
                // focused switches the icon to close.
                pointAdapter()?.setFilter(s?.toString() ?: "")
                changeIconSearch()
            }
        })
        binding.edtSearch.setOnFocusChangeListener { _, hasFocus ->
            changeIconSearch()
            // The clearing touch listener is set only while the field has focus, matching when the
            // close icon can show.
            binding.edtSearch.setOnTouchListener(if (hasFocus) tListener else null)
        }
        binding.btnFilters.setDebouncedClickListener {
            // Passes the current filter, which may be null, and forwards the sheet's chosen filter
            // to the view model.
            FilterPointMoreFragment
                .newInstance(pointsViewModel.getFilter().value, true,
                    object :
                        FiltersPointSheetFragment.FiltersPointListener {
                        override fun setFilter(filter: FilterPoint) {
                            pointsViewModel.setFilter(filter)
                        }
                    }).show(
                    childFragmentManager,
                    "BaseFiltersSheetFragment"
                )
        }
    }

    override fun initViewModel() {
        // Hands the injected view model to the base class, which works through its viewModel
        // field.
        viewModel = pointsViewModel
    }
}
