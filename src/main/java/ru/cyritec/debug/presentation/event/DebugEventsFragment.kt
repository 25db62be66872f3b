/*
 * Shows the logged analytic events in a list. The view model's events LiveData feeds the adapter,
 * a tap on an item is passed to the view model, and the remove button asks it to clear the log.
 * Dependencies, including the view model itself, come from the closest Kodein DI container.
 */
package ru.cyritec.debug.presentation.event

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.FmtDebugEventsBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class DebugEventsFragment : Fragment(R.layout.fmt_debug_events), DIAware {

    override val di: DI by closestDI()

    private val binding by viewBinding(FmtDebugEventsBinding::bind)

    private val viewModel: DebugEventsViewModel by instance()

    private val adapter: DebugEventsAdapter = DebugEventsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { onBackClicked() }
        binding.bntRemove.setDebouncedClickListener { viewModel.onClearClicked() }

        // Observing with viewLifecycleOwner ties updates to the view, so a destroyed view stops
        // receiving lists while the fragment object may live on.
        viewModel.events.observe(viewLifecycleOwner) { adapter.submitList(it) }

        binding.events.adapter = adapter
        // The tapped item is handed to the view model, which decides whether navigation happens.
        adapter.setOnClickItemListener { viewModel.onItemClicked(it) }
    }

    private fun onBackClicked() { activity?.onBackPressed() }

    companion object {
        fun newInstance() = DebugEventsFragment()
    }
}
