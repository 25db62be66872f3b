/*
 * Filter sheet for notification history: it takes a NotificationFilters value and a callback from
 * newInstance, hands the value to FiltersNotificationViewModel, and shows whatever the view
 * model's LiveData holds in the period picker and the unread switch. The overridden properties
 * give the base sheet its save, close and period views. On save, the view model's current filter
 * takes the switch state and goes to the callback, then the sheet closes.
 */
package ru.cyritec.notification.presentation.history.filters

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.filters.data.NotificationFilters
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.notification.R
import ru.cyritec.notification.databinding.FragmentNotificationFiltersBinding
import ru.cyritec.notification.di.notificationModule

class FiltersNotificationFragment : BaseFiltersSheetFragment<FiltersNotificationViewModel>() {

    companion object {
        const val TAG = "FiltersIssuesSheetFragment"

        /**
         * Filters and listener are kept in plain fields rather than arguments, so they exist only
         * on this instance.
         */
        fun newInstance(filters: NotificationFilters, listener: (NotificationFilters) -> Unit): FiltersNotificationFragment {
            val fragment = FiltersNotificationFragment()
            fragment.listener = listener
            fragment.filters = filters
            return fragment
        }
    }

    /**
     * Builds its own graph on top of the app graph; both imports pass false, so they may not
     * override bindings already present.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule, false)
        import(notificationModule, false)
    }
    override val layoutId: Int
        get() = R.layout.fragment_notification_filters

    val viewModelFiltes: FiltersNotificationViewModel by instance()
    private var filters: NotificationFilters = NotificationFilters()

    override val btnSaveView: AppCompatButton
        get() = binding.btnSave
    override val fvPeriodView: FilterDateView
        get() = binding.fvPeriod
    override val imgCloseView: AppCompatImageView
        get() = binding.imgClose
    override val rlProgressView: ConstraintLayout?
        get() = null

    private var listener: ((NotificationFilters) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only by newInstance: a sheet the system recreates has none and closes itself.
        if (listener == null) dismiss()
    }
    private val binding by viewBinding(FragmentNotificationFiltersBinding::bind)
    /**
     * A null emission is shown as default filters.
     */
    private val obsFilter = Observer<NotificationFilters> { initFields(it ?: NotificationFilters()) }

    override fun initUi(view: View) {
        super.initUi(view)
    }

    override fun initData() {
        // The observer is attached first; setFilter posts from a background coroutine, so the
        // fields are filled on a later main-thread dispatch.
        viewModel.filter.observe(viewLifecycleOwner, obsFilter)
        super.initData()
        viewModel.setFilter(filters)
    }

    override fun onSave() {
        // getFilter returns the view model's stored instance, so setting unRead here also changes
        // the view model's state.
        listener?.invoke(viewModel.getFilter().apply {
            unRead = binding.constant.isChecked
        })
        dismiss()
    }

    override fun onDestroyView() {
        // obsFilter reads binding, so it is detached before the view is torn down.
        viewModel.filter.removeObserver(obsFilter)
        super.onDestroyView()
    }

    override fun initViewModel() {
        viewModel = viewModelFiltes
    }

    private fun initFields(filters: NotificationFilters) {
        binding.fvPeriod.setFields(filters.period)
        binding.constant.isChecked = filters.unRead
    }
}
