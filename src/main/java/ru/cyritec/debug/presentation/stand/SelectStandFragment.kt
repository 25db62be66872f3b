/*
 * Screen that lists stands and lets the user pick one. Its view model comes from the closest
 * Kodein DI container. The view is set up before observing, so the adapter is already attached
 * when the first list arrives. Row clicks go to onStandItemClicked, and each emitted list is
 * resubmitted to the adapter.
 */
package ru.cyritec.debug.presentation.stand

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.FmtSelectStandBinding

class SelectStandFragment : Fragment(R.layout.fmt_select_stand), DIAware {

    companion object {

        fun newInstance() = SelectStandFragment()

    }

    override val di: DI by closestDI()

    private val binding: FmtSelectStandBinding by viewBinding(FmtSelectStandBinding::bind)

    private val viewModel: SelectStandViewModel by instance()

    /**
     * Created once per fragment instance. A recreated view reattaches this same adapter, and
     * setupView sets its listener again.
     */
    private val standsAdapter = SelectStandAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.stands.observe(
            viewLifecycleOwner
        ) { list ->
            standsAdapter.submitList(list)
        }
    }

    private fun setupView() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        standsAdapter.setOnChangeListener {
            viewModel.onStandItemClicked(it)
        }
        binding.rvStands.adapter = standsAdapter
    }

}
