/*
 * Shows the debug menu and passes each button tap to DebugMenuViewModel, which opens the matching
 * debug screen. Kodein supplies the view model from the closest DI container. The click handlers
 * are attached in onViewCreated because the binding needs the inflated view.
 */
package ru.cyritec.debug.presentation.menu

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.FmtDebugMenuBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class DebugMenuFragment : Fragment(R.layout.fmt_debug_menu), DIAware {

    companion object {
        fun newInstance(): DebugMenuFragment {
            return DebugMenuFragment()
        }
    }

    override val di: DI by closestDI()

    /**
     * Kodein's instance() delegate is lazy, so the view model is looked up on its first use, which
     * is the first button tap.
     */
    private val viewModel: DebugMenuViewModel by instance()

    private val binding: FmtDebugMenuBinding by viewBinding(FmtDebugMenuBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActions()
    }

    private fun setupActions() {
        // Back navigation goes through the host activity. If the fragment is detached, activity is
        // null and the tap does nothing.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.btnLogs.setDebouncedClickListener { viewModel.onLogsClicked() }
        binding.btnMockOptions.setDebouncedClickListener { viewModel.onMockOptionsClicked() }
        binding.btnSelectStand.setDebouncedClickListener { viewModel.onSelectStandClicked() }
        binding.btnUserActions.setDebouncedClickListener { viewModel.onEventsClicked() }
        binding.btnInfo.setDebouncedClickListener { viewModel.onInfoClicked() }
        binding.btnFeatures.setDebouncedClickListener { viewModel.onFeaturesClicked() }
    }
}
