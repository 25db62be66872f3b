/*
 * Shows a list of QR codes, sends each user action to QrListViewModel, and draws whatever
 * ListSbpState the view model emits back. The fragment builds its own Kodein container by
 * extending the app container with the SBP module, and takes the view model from it. Taps on rows,
 * the toolbar, the search field and pull-to-refresh call view-model methods. The view model
 * answers through its state LiveData, which renderState turns into list changes, dialogs, the
 * filter sheet or a navigation step. Creating and previewing a QR run through activity-result
 * contracts, and a true result reloads the list.
 */
package ru.cyritec.sbp.presentation.qr.list

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.base.util.set
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.filters.data.QrFilters
import ru.cyritec.mobile.kit.ui.dialog.EditAlertDialog
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.FragmentSbpQrListBinding
import ru.cyritec.sbp.di.sbpModule
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.entity.tsp.ProductTsp
import ru.cyritec.sbp.presentation.qr.action.QrShareDialog
import ru.cyritec.sbp.presentation.qr.create.CreateQrResultContract
import ru.cyritec.sbp.presentation.qr.create.PreviewQrResultContract
import ru.cyritec.sbp.presentation.qr.filters.FiltersQrListSheetFragment

class QrListFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_sbp_qr_list

    override val di: DI =
        DI {
            extend(KodeinDI.appDi)
            import(sbpModule)
        }

    private val binding by viewBinding(FragmentSbpQrListBinding::bind)

    /**
     * Resolved lazily from di on first access, so it is looked up only when onViewCreated or a
     * callback first uses it.
     */
    val viewModel: QrListViewModel by instance()

    internal val adapter = QrAdapter()

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is started.
     */
    private val createQrResultLauncher =
        registerForActivityResult(CreateQrResultContract(), ::onCreateQrResult)

    private val previewQrResultLauncher =
        registerForActivityResult(PreviewQrResultContract(), ::onPreviewQrResult)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        setupRecyclerView()
        setupListeners()
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // renderState never touches a binding for a dead view.
        viewModel.state.observe(viewLifecycleOwner, ::renderState)
        // The activity asks only a list that is already shown to reload, so a new one loads itself.
        if (savedInstanceState == null) viewModel.onLoad(requireActivity().intent)
    }

    private fun setupRecyclerView() =
        with(binding) {
            rvMain.adapter = adapter
            adapter.setOnClickQr { q, _ -> viewModel.onClickQrPreview(q) }
            adapter.setOnClickShare { q, _ -> viewModel.onClickShare(q) }
            // The adapter passes the QR first and the position second, but onClickRename takes the
            // position first, so the order is swapped here.
            adapter.setOnClickRename { q, p -> viewModel.onClickRename(p, q) }
        }

    private fun setupListeners() =
        with(binding) {
            toolbar.setNavigationOnClickListener(::onNavigationClick)
            toolbar.setOnMenuItemClickListener(::onMenuItemClick)
            history.setDebouncedClickListener { showOperation() }
            swrMain.setOnRefreshListener(::onRefresh)
            findView.setListeners(
                openFilterCallback = { viewModel.onClickFilters() },
                clearCallback = { viewModel.onClickClearFilters() },
                searchCallback = { viewModel.onSearch(it) },
            )
        }

    private fun renderState(state: ListSbpState) {
        when (state) {
            is ListSbpState.Loading -> showLoading(state.state)
            is ListSbpState.SetList -> updateList(state.items)
            is ListSbpState.UpdateItemList -> updateItem(state.position, state.item)
            is ListSbpState.ShowQrShare -> showShare(state.qr, state.imageUri)
            is ListSbpState.ShowQrRename -> showRename(state.position, state.qr)
            is ListSbpState.ShowQrFilters -> showFiltersScreen()
            is ListSbpState.FiltersSet -> filtersUpdate(state.filters)
            is ListSbpState.ShowQrPreview -> showQrPreview(state.uriQr)
            is ListSbpState.Error -> showErrorDialog(state.message)
        }
    }

    /**
     * The contract yields a nullable Boolean, so only an explicit true reloads the list; false or
     * null leaves the current list as it is.
     */
    private fun onCreateQrResult(success: Boolean?) {
        if (success == true) {
            viewModel.onLoad()
        }
    }

    private fun onPreviewQrResult(success: Boolean?) {
        if (success == true) {
            viewModel.onLoad()
        }
    }

    private fun onNavigationClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun showOperation() {
        // If the fragment is detached, activity is null and the tap does nothing. A missing
        // companyId or tsp extra in the intent puts null into the bundle.
        activity?.let {
            it
                .findNavController(R.id.navContaner)
                .safeNavigate(
                    actionId = R.id.actionOperations,
                    args =
                        bundleOf(
                            "companyId" to activity?.intent?.getStringExtra("companyId"),
                            "tspId" to activity?.intent?.getParcelableExtra<ProductTsp.TspActive?>("tsp")?.id,
                        ),
                )
        }
    }

    /**
     * The item is not checked, so any toolbar menu item starts QR creation.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        showQrCreate()
        return true
    }

    private fun showLoading(loading: Boolean) =
        with(binding) {
            progressBar.isVisible = loading
            // The swipe spinner is always stopped here, so the pull-to-refresh spinner is hidden
            // again once the view model reports loading. The empty placeholder shows only when
            // loading is false and viewModel.qrList is empty.
            swrMain.isRefreshing = false
            rvMain.isVisible = !loading
            listEmpty.isVisible = !loading && viewModel.qrList.isEmpty()
        }

    private fun showQrCreate() {
        createQrResultLauncher.launch(null)
    }

    private fun showQrPreview(uriQr: Uri?) {
        previewQrResultLauncher.launch(uriQr)
    }

    private fun showErrorDialog(message: String?) {
        // A null message falls back to the generic try-again text.
        val msg = message ?: getString(R.string.dialog_error_try_again)
        ErrorDialog.showErrorDialog(requireContext(), msg)
    }

    private fun showRename(
        position: Int,
        qr: Qr,
    ) {
        EditAlertDialog(requireContext())
            .setTitle(R.string.rename)
            .setMessage(
                R.string.sbp_qr_dialog_about_rename_hint,
            ).setInput(
                qr.name ?: "",
            ).setOnListenerOk {
                viewModel.onRenameQr(qr, position, it)
            }.show()
    }

    private fun showShare(
        qr: Qr,
        imageUri: Uri?,
    ) {
        QrShareDialog(
            context = requireContext(),
            qrImageUri = imageUri ?: return,
            qr = qr,
        ).show()
    }

    private fun onRefresh() {
        // The placeholder is hidden while reloading, and showLoading or updateList shows it again
        // if the list is still empty.
        binding.listEmpty.isVisible = false
        viewModel.onLoad()
    }

    private fun showFiltersScreen() {
        FiltersQrListSheetFragment
            .newInstance(
                filters = viewModel.filters,
                tspList = viewModel.tspList,
                companiesList = viewModel.companiesList,
                listener = { filters ->
                    viewModel.updateFilter(filters)
                },
            ).show(childFragmentManager, "FiltersQrListSheetFragment")
    }

    private fun filtersUpdate(filters: QrFilters) =
        with(binding) {
            // The badge on the search field shows how many filters are active, as counted by
            // getCountFilters.
            findView.changeCount(count = filters.getCountFilters())
        }

    private fun updateList(items: List<Qr>) =
        with(binding) {
            // The placeholder tracks the new list, so a list with zero items shows it and any
            // non-empty list hides it.
            listEmpty.isVisible = items.isEmpty()
            adapter.submitList(items)
        }

    private fun updateItem(
        position: Int,
        item: Qr,
    ) {
        // Changes one row at the position the view model sends, without submitting the whole list
        // again.
        adapter.set(position, item)
    }
}
