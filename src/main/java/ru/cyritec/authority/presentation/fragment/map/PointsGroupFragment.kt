/*
 * Shows point groups in a main list plus a search list over all points, filtered by the text typed
 * into the search field. The view model's itemsFull feeds setDataSearch, typing reapplies the
 * search adapter's filter together with the view model's current filter, and any new filter value
 * clears the field. Taps on a point or a group are passed to PointsGroupActivity's host only when
 * the host is a PointsPageActivity. Both adapters receive the MapObjects coordinates read at the
 * moment each adapter is built.
 */
package ru.cyritec.authority.presentation.fragment.map

import android.annotation.SuppressLint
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

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.authority.R
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.authority.data.PointGroup
import ru.cyritec.authority.databinding.FragmentGroupPointsBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.presentation.adapter.PointAdapter
import ru.cyritec.authority.presentation.adapter.PointGroupAdapter
import ru.cyritec.authority.presentation.adapter.PointGroupListener
import ru.cyritec.authority.presentation.adapter.PointListener
import ru.cyritec.authority.presentation.fragment.base.BasePointListFragment
import ru.cyritec.authority.presentation.viewmodel.map.PointsGroupViewModel
import ru.cyritec.authority.util.MapObjects
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.TextChanger

class PointsGroupFragment :
    BasePointListFragment<PointGroup, PointsGroupViewModel>() {

    companion object {

        fun newInstance() = PointsGroupFragment()
    }

    /**
     * Extends the app-wide graph with authPageModule, from which pointsGroupViewModel is resolved
     * by instance().
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(authPageModule)
    }

    override val layoutId: Int = R.layout.fragment_group_points

    private lateinit var binding: FragmentGroupPointsBinding

    /**
     * Built on the first itemsFull emission and reused for every later one.
     */
    private var searchAdapter: PointAdapter? = null
    private val lat: Double
        get() = MapObjects.lat
    private val lng: Double
        get() = MapObjects.lng

    // Clears the search field when the trailing (close) icon is tapped
    private val tListener = object : View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            event?.let {
                if (it.action == MotionEvent.ACTION_UP) {
                    // A release at or beyond the start of the right padding, which holds the
                    // trailing icon, counts as a tap on the close icon; returning true consumes
                    // the event.
                    if (it.rawX >= (binding.edtSearch.right - binding.edtSearch.totalPaddingRight)) {
                        binding.edtSearch.setText("")
                        binding.edtSearch.clearFocus()
                        hideSoftKeyboard(binding.edtSearch)
                        return true
                    }
                }
            }

            return false
        }
    }

    /**
     * Focused and empty gives bg_cursor_trans, focused with text gives the close selector, and
     * unfocused gives ic_search whatever the text.
     */
    private fun changeIconSearch() {
        val drawable = if ((binding.edtSearch.isFocused && binding.edtSearch.text.isNullOrEmpty())){
            R.drawable.bg_cursor_trans
        } else if (binding.edtSearch.isFocused && !binding.edtSearch.text.isNullOrEmpty()) {
            R.drawable.bg_selector_close
        } else R.drawable.ic_search

        binding.edtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawable, 0)
    }

    private val pointsGroupViewModel: PointsGroupViewModel by instance()

    override fun initViewModel() {
        viewModel = pointsGroupViewModel
    }

    override fun initData() {
        super.initData()

        viewModel.reloadData()
    }

    /**
     * Clearing the text fires afterTextChanged, which hides rlSearch and resets the icon before
     * navigation.
     */
    private fun openPoint(data: PointData) {
        KeyboardUtils.closeKeyboard(requireActivity())

        binding.edtSearch.setText("")
        binding.edtSearch.clearFocus()

        (activity as? PointsPageActivity)?.openPoint(data)
    }

    private fun openTypeScreen(id: Int) {
        (activity as? PointsPageActivity)?.openTypeScreen(id)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        super.initListeners()

        viewModel.itemsFull.observe(viewLifecycleOwner, obsDataSearch)

        // Any new filter value empties the field, so the text watcher also hides the search
        // overlay.
        viewModel.filter.observe(viewLifecycleOwner, Observer {
            binding.edtSearch.setText("")
            binding.edtSearch.clearFocus()
        })

        binding.edtSearch.addTextChangedListener(object : TextChanger() {
            override fun afterTextChanged(s: Editable?) {
                val text = (s?: "").toString()

                // Empty text is passed on as well, together with the current filter value.
                searchAdapter?.setFilter(text, viewModel.filter.value)
                binding.rlSearch.isVisible = text.isNotEmpty()

                changeIconSearch()
            }
        })

        binding.edtSearch.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            changeIconSearch()

            // The close-icon handler is attached only while focused, matching changeIconSearch,
            // which shows the close icon only with focus.
            binding.edtSearch.setOnTouchListener(if(hasFocus) tListener else null)
        }
    }

    private fun setDataSearch(
        data: List<PointData>
    ) {
        if(searchAdapter == null) {
            searchAdapter = PointAdapter(
                lat, lng, object : PointListener {

                    override fun onItem(model: PointData) {
                        openPoint(model)
                    }

                },
                withTitleGroup = true,
                callback = { isEmpty ->
                    binding.rvSearch.scrollToPosition(0)
                    binding.txtEmptySearch.isVisible = isEmpty == 0
                }
            )
        }

        // Reattaches the adapter when the RecyclerView has none or a different one, because the
        // adapter field can outlive a recreated view.
        if(binding.rvSearch.adapter == null || binding.rvSearch.adapter != searchAdapter) {
            binding.rvSearch.adapter = searchAdapter
        }

        searchAdapter?.submitList(data)

        // With 50 items, pos is 30 and items 30–49 are refreshed; with 12 items, pos is 0 and all
        // 12 are refreshed. An empty list falls back to a full data set change.
        val pos = if(data.size < 20) 0 else data.size -20

        if(data.size > 0) {
            searchAdapter?.notifyItemRangeChanged(pos, data.size - pos)
        } else  searchAdapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Removes the same observer instance that initListeners registered, so setDataSearch stops
        // running once the view is gone.
        viewModel.itemsFull.removeObserver(obsDataSearch)

        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGroupPointsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Kept as a field so onDestroyView can remove this exact instance; it is initialized at
     * construction, before initListeners uses it.
     */
    private val obsDataSearch: Observer<List<PointData>> = Observer { setDataSearch(it) }

    override val rvMain: RecyclerView
        get() = binding.rvMain

    override val rlProgress: RelativeLayout
        get() = binding.rlProgress

    override fun initAdapter() {
        adapter = PointGroupAdapter(lat, lng, object : PointGroupListener {

            // A null model marks a group tap, and its type id opens the type screen; if both the
            // model and the type are null, nothing happens.
            override fun onItem(model: PointData?, type: Int?) {
                if (model == null){
                    type?.let { openTypeScreen(it) }
                } else    openPoint(model)
            }
        })
    }

    fun setFilter(filter: FilterPoint) {
        viewModel.setFilter(filter)
    }
}
