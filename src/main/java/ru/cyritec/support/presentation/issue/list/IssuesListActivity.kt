/*
 * Runs the support issue list screen. It renders each state that IssuesListViewModel emits and
 * passes user input (refresh, search, filters, paging, item and close clicks, create) back to the
 * view model. The view model and the adapter come from a lazily built Kodein container that
 * extends the app container with the support module. State moves one way through a single
 * observer, which switches the progress, list and center-message views and launches the create and
 * messenger result contracts, whose results go back to the view model. The observer is attached in
 * onCreate and removed in onDestroy.
 */
package ru.cyritec.support.presentation.issue.list

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.diContext
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.filters.data.IssueFilters
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.EndlessScrollListener
import ru.cyritec.support.R
import ru.cyritec.support.databinding.ActivityListIssuesBinding
import ru.cyritec.support.di.supportModule
import ru.cyritec.support.presentation.issue.create.CreateIssuesContract
import ru.cyritec.support.presentation.issue.filters.FiltersIssuesSheetFragment
import ru.cyritec.support.presentation.messenger.MessengerContract

class IssuesListActivity : AppCompatActivity(), DIAware {

    private val binding by viewBinding(ActivityListIssuesBinding::bind)
    /**
     * The container is built on first access, so the injected properties below resolve only when
     * first used, after the activity exists.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        import(supportModule)
    }
    // The view model is bound in the activity's lifecycle scope, so lookups carry this activity.
    override val diContext get() = diContext(this)

    private val viewModel: IssuesListViewModel by instance()
    private val adapter: IssueAdapter by instance()
    /**
     * This is nullable because it needs the RecyclerView's layout manager, which is only reachable
     * once the binding is used in onCreate. The refresh listener resets its paging counters
     * through it.
     */
    private var endlessScrollListener: EndlessScrollListener? = null

    /**
     * Result launchers must be registered before the activity reaches STARTED, which is why both
     * are property initializers rather than set up in onCreate.
     */
    private val createIssueContract = registerForActivityResult(CreateIssuesContract()) {
        viewModel.onResultCreateIssues(it)
    }

    private val messengerContract = registerForActivityResult(MessengerContract()) {
        viewModel.onResultMessengerIssues(it)
    }

    /**
     * The observer is kept as a field so the same instance that is registered can be removed in
     * onDestroy.
     */
    private val observer = Observer<IssuesListState> { state ->
        when (state) {
            is IssuesListState.UpdateList -> {
                // The scroll runs in the commit callback, after the diff has been applied.
                // Position 0 then points at the new first item instead of the stale list.
                adapter.submitList(state.issues) {
                    if (state.isScrollTop) binding.rvDocuments.scrollToPosition(0)
                }
                binding.rvDocuments.isVisible = true
            }
            is IssuesListState.ShowFilters -> openFilters(state.filters, state.companies)
            is IssuesListState.SetFilters -> binding.findView.changeCount(count = state.filters.countFilters)
            is IssuesListState.ShowCreateIssue -> createIssueContract.launch(null)
            is IssuesListState.ShowDialogIssue -> messengerContract.launch(state.issue)
            is IssuesListState.ShowEmptyList -> {
                binding.centerMessage.isVisible = true
                binding.centerMessage.setText(R.string.screen_support_issues_list_empty)
                binding.centerMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_support, 0, 0)
            }
            is IssuesListState.ShowServerError -> {
                binding.centerMessage.isVisible = true
                binding.centerMessage.setText(R.string.dialog_error_server)
                binding.centerMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0)
            }
            is IssuesListState.Loading -> {
                // Loading(true) hides the list and the center message and stops the swipe spinner,
                // so only the central progress shows. Loading(false) only hides the progress and
                // leaves the following state to reveal the content.
                binding.progress.isVisible = state.state
                if (state.state) {
                    binding.rvDocuments.isVisible = false
                    binding.swMain.isRefreshing = false
                    binding.centerMessage.isVisible = false
                }
            }
            is IssuesListState.ShowError -> showMessageError(state.message, state.isCloseScreen)
            is IssuesListState.ShowMessage -> showMessage(state.message)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right_slow)
        setContentView(R.layout.activity_list_issues)
        // Creates the view binding right after the content view is set
        binding
        addDebugButton()

        binding.rvDocuments.adapter = adapter
        binding.swMain.setColorSchemeResources(R.color.mainRed)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.toolbar.setOnMenuItemClickListener {
            viewModel.onClickCreateIssue()
            true
        }
        // Pull-to-refresh asks the view model for a fresh load (true) and resets the endless
        // listener so that paging starts counting again.
        binding.swMain.setOnRefreshListener {
            viewModel.onUpdateIssues(true)
            endlessScrollListener?.resetState()
        }

        adapter.setOnItemClickListener { viewModel.onClickIssue(it) }
        adapter.setOnCloseClickListener { viewModel.onClickCloseIssue(it) }

        binding.findView.setListeners(
            openFilterCallback = { viewModel.onClickOpenFilters() },
            clearCallback = { viewModel.onClickClearFilters() },
            searchCallback = { viewModel.onSearchIssues(it) }
        )

        // The cast throws ClassCastException if the layout gives the RecyclerView any other layout
        // manager. onLoadMore ignores page and totalItemsCount and asks the view model for the
        // next chunk with false.
        endlessScrollListener = object : EndlessScrollListener(binding.rvDocuments.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                viewModel.onUpdateIssues(false)
            }

            override fun onScroll(isScrolled: Boolean) {}
        }
        binding.rvDocuments.addOnScrollListener(endlessScrollListener!!)

        // observeForever ignores the lifecycle, so states are delivered even while the activity is
        // stopped. Only the removal in onDestroy keeps the observer from outliving the activity.
        viewModel.state.observeForever(observer)
    }

    override fun onDestroy() {
        viewModel.state.removeObserver(observer)
        super.onDestroy()
    }

    private fun openFilters(filters: IssueFilters, companies: List<CompanyData>) {
        val sheet = FiltersIssuesSheetFragment.newInstance(filters, companies) {
            viewModel.updateFilter(it)
        }
        sheet.show(supportFragmentManager, "FiltersIssuesSheetFragment")
    }

    private fun showMessage(message: String) {
        binding.bottomMessage.showSuccessMessage(message)
    }

    /**
     * When isCloseScreen is true, pressing OK also leaves the screen through onBackPressed after
     * the dialog is cancelled.
     */
    private fun showMessageError(message: String, isCloseScreen: Boolean) {
        MessageDialog.showBaseMessage(
            context = this,
            theme = R.style.DatePickerDialog,
            title = R.string.dialog_error_title_base,
            message = message,
            listenerOk = { dialog, _ ->
                dialog.cancel()
                if (isCloseScreen) onBackPressed()
            }
        )
    }
}
