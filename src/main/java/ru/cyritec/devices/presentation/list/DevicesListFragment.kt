/*
 * Shows the device list screen and turns the view model's state into views. On view creation it
 * wires the toolbar, the swipe-to-refresh gesture and the one-shot event stream, then attaches a
 * diffing adapter to the RecyclerView. The list LiveData drives the normal state: each emission
 * shows the list, hides the error text and stops the refresh spinner. An error event does the
 * reverse. Block, unblock and remove events each show a success banner naming the device. All
 * observers use viewLifecycleOwner, so they stop when the view is destroyed.
 */
package ru.cyritec.devices.presentation.list

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.diContext
import org.kodein.di.instance
import ru.cyritec.core.ui.DiffItemCallback
import ru.cyritec.core.ui.mvvm.BaseFragment
import ru.cyritec.devices.R
import ru.cyritec.devices.databinding.FmtDevicesBinding
import ru.cyritec.devices.presentation.list.model.DevicesListEvent
import ru.cyritec.devices.presentation.list.model.UIDeviceItem

class DevicesListFragment : BaseFragment(R.layout.fmt_devices), DIAware {

    override val di by closestDI()
    override val diContext get() = diContext(this)

    private val viewModel: DevicesListViewModel by instance()

    private val binding: FmtDevicesBinding by viewBinding(FmtDevicesBinding::bind)

    /**
     * Built lazily on first use in setupList. AsyncListDiffer computes list differences off the
     * main thread and uses DiffItemCallback to decide which rows changed. The shimmer delegate
     * draws loading placeholders, and the item delegate draws device rows and passes clicks to
     * viewModel.onDeviceItemClicked.
     */
    private val devicesAdapter: AsyncListDifferDelegationAdapter<UIDeviceItem> by lazy {
        DevicesListDelegate.run {
            AsyncListDifferDelegationAdapter(
                DiffItemCallback(),
                createDeviceShimmerDelegate(),
                createDeviceItemDelegate(viewModel::onDeviceItemClicked)
            )
        }
    }

    companion object {
        fun newInstance(): DevicesListFragment = DevicesListFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupActions()
        setupEvents()
        setupList()
    }

    private fun setupActions() {
        // A pull only starts a reload. The spinner keeps turning until updateList or showError
        // sets isRefreshing back to false.
        binding.srContainer.setOnRefreshListener { viewModel.reload() }
    }

    private fun setupEvents() {
        // Events come from SingleLiveEvents, which is meant for one-shot messages such as banners
        // and the error state.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                DevicesListEvent.ShowError -> showError()
                is DevicesListEvent.ShowBlockedMessage -> showBlockedMessage(event.deviceName)
                is DevicesListEvent.ShowUnblockedMessage -> showUnlockedMessage(event.deviceName)
                is DevicesListEvent.ShowRemovedMessage -> showRemovedMessage(event.deviceName)
            }
        }
    }

    private fun setupList() {
        // Without the divider drawable the list is left unset
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_divider_profile) ?: return
        DividerItemDecoration(context, RecyclerView.VERTICAL).run {
            setDrawable(drawable)
            binding.rvDevices.addItemDecoration(this)
        }
        binding.rvDevices.adapter = devicesAdapter
        // LiveData hands a new observer its latest value, so shimmers or rows posted by the view
        // model before the view existed show at once.
        viewModel.devices.observe(viewLifecycleOwner, ::updateList)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    /**
     * A successful load undoes any earlier error state, including an empty list, which still shows
     * the scroll container.
     */
    private fun updateList(devices: List<UIDeviceItem>) {
        binding.scroll.visibility = View.VISIBLE
        binding.tvError.visibility = View.GONE
        binding.srContainer.isRefreshing = false
        devicesAdapter.items = devices
    }

    /**
     * The string resource is a format string. The device name from the event fills its
     * placeholder. The other two message functions work the same way.
     */
    private fun showBlockedMessage(deviceName: String) {
        val message = requireContext().getString(R.string.devices_blocked_message, deviceName)
        binding.bmMessage.showSuccessMessage(message)
    }

    /**
     * Only the visibility changes here. The adapter keeps its old items, hidden inside the scroll
     * container.
     */
    private fun showError() {
        binding.scroll.visibility = View.GONE
        binding.tvError.visibility = View.VISIBLE
        binding.srContainer.isRefreshing = false
    }

    private fun showRemovedMessage(deviceName: String) {
        val message = requireContext().getString(R.string.devices_removed_message, deviceName)
        binding.bmMessage.showSuccessMessage(message)
    }

    private fun showUnlockedMessage(deviceName: String) {
        val message = requireContext().getString(R.string.devices_unblocked_message, deviceName)
        binding.bmMessage.showSuccessMessage(message)
    }
}
