/*
 * Hosts the network log screen, joining a toolbar with a share action, a list of log rows and a
 * clear button to DebugLogsViewModel taken from the nearest Kodein container. When the view is
 * created, the adapter is attached and the ViewModel's LiveData is observed, so each emitted list
 * replaces the rows. Row taps and the clear button go straight to the ViewModel. Sharing wraps the
 * Uri the ViewModel builds in an ACTION_SEND intent.
 */
package ru.cyritec.debug.presentation.logs

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.FmtDebugLogsBinding
import ru.cyritec.debug.domain.entity.LogItem
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

/**
 * Фрагмент [DebugLogsFragment] предназначен для просмотра записей логов запросов к API
 */
internal class DebugLogsFragment : Fragment(R.layout.fmt_debug_logs), DIAware {

    override val di: DI by closestDI()

    private val binding: FmtDebugLogsBinding by viewBinding(FmtDebugLogsBinding::bind)

    private val viewModel: DebugLogsViewModel by instance()

    /**
     * Created with the fragment rather than the view, so the same adapter is reattached whenever
     * onViewCreated runs again.
     */
    private val logsAdapter = DebugLogsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        binding.rvLogs.adapter = logsAdapter
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // binding is not used after onDestroyView.
        viewModel.networkLogs.observe(viewLifecycleOwner, ::onNetworkLogsChanged)
        binding.fbRemove.setDebouncedClickListener { viewModel.onClearClicked() }
        // Rows read the listener field at tap time, so setting it after attaching the adapter
        // still covers rows already shown.
        logsAdapter.setOnClickListener(viewModel::onLogItemClicked)
    }

    private fun onNetworkLogsChanged(logs: List<LogItem>) {
        logsAdapter.submitList(logs)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        // Clearing first leaves the toolbar with only the debug_logs_menu items, whatever it held
        // before.
        binding.toolbar.menu.clear()
        binding.toolbar.inflateMenu(R.menu.debug_logs_menu)
        binding.toolbar.setOnMenuItemClickListener { onMenuItemClick(it) }
    }

    private fun onNavigationClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // True marks share_logs as handled; any other id returns false so the event is not
        // consumed here.
        return when (menuItem.itemId) {
            R.id.share_logs -> {
                onShareLogsClicked()

                true
            }
            else -> false
        }
    }

    private fun onShareLogsClicked() {
        Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            // logsShare builds a new Uri on each tap, and the read grant lets the receiving app
            // open it.
            putExtra(Intent.EXTRA_STREAM, viewModel.logsShare)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }.also { intent: Intent -> startActivity(Intent.createChooser(intent, "")) }
    }

    companion object {

        fun newInstance() = DebugLogsFragment()
    }
}
