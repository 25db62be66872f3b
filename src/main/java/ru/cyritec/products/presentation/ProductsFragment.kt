/*
 * Shows the user's SBP products in three tabs (active products, recommendations and in-progress
 * claims), taking the lists from ProductsViewModel and drawing them with ProductsAdapter. Tab
 * selection, registration-status changes, view model state, pull-to-refresh and successful results
 * from ProductSbpActivity all end in setupItemsForCurrentTab or updateList. Those submit a list to
 * the adapter and then show or hide an empty or error text. Item and TSP clicks open
 * ProductSbpActivity through an activity result contract, or open MainSbpActivity or
 * RegisterFormActivity with intent extras. A broadcast receiver, registered only between onResume
 * and onPause, asks the view model to re-check registration.
 */
package ru.cyritec.products.presentation

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayout
import org.kodein.di.DI
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.core.feature.app.extension.resourceString
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.products.R
import ru.cyritec.products.databinding.FragmentProductsBinding
import ru.cyritec.products.di.productsModule
import ru.cyritec.products.model.ProductModel
import ru.cyritec.products.presentation.adapter.ProductsAdapter
import ru.cyritec.sbp.data.service.response.registration.Document
import ru.cyritec.sbp.domain.entity.SbpRegisterStatus
import ru.cyritec.sbp.domain.entity.tsp.CompanyTspData
import ru.cyritec.sbp.domain.entity.tsp.ProductTsp
import ru.cyritec.sbp.presentation.main.MainSbpActivity
import ru.cyritec.sbp.presentation.product.ProductSbpActivity
import ru.cyritec.sbp.presentation.product.ProductSbpActivityContract
import ru.cyritec.sbp.presentation.registration.RegisterFormActivity

class ProductsFragment : Fragment(R.layout.fragment_products), DIAware {

    /**
     * Builds a container on top of the app-wide one and imports productsModule with override
     * disallowed, so its bindings may not replace existing ones.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(productsModule, false)
    }

    // The view model is bound scoped to the fragment, so lookups carry this fragment as context.
    override val diContext: DIContext<*> get() = diContext(this)

    private val viewModel: ProductsViewModel by instance()

    private val binding by viewBinding(FragmentProductsBinding::bind)

    /**
     * Assigned in setupRV during onViewCreated; updateList and refreshListView read it, so calling
     * them before then throws UninitializedPropertyAccessException.
     */
    private lateinit var productsAdapter: ProductsAdapter

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; each result is handed to onContractResult.
     */
    private val productSbpContract = registerForActivityResult(ProductSbpActivityContract(), ::onContractResult)

    // Re-checks the SBP registration once the companies list is ready
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.checkSbpRegistration()
        }
    }

    /**
     * A false result does nothing. On true it sets resumedFromContract so onResume skips redrawing
     * from the current lists. It then shows one loading item (LoadingMyProducts on the My products
     * tab, Loading on the others) and asks the view model to refresh the tabs.
     */
    private fun onContractResult(
        result: Boolean,
    ) {
        if (result) {
            with(viewModel) {
                resumedFromContract = true
                updateList(
                    listOf(
                        if (binding.tlProducts.selectedTabPosition == TAB_MY_PRODUCTS)
                            ProductModel.LoadingMyProducts
                        else
                            ProductModel.Loading
                    )
                )
                refreshTabs(true)
                // Stops the swipe spinner; the loading item is the progress the user sees.
                binding.srLayout.isRefreshing = false
            }
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            sbpRegisterStatus.observe(viewLifecycleOwner){
                // A null status is skipped, so the tab selection stays as it is.
                onSbpStatusChanged(it ?: return@observe)
            }
            state.observe(viewLifecycleOwner) {
                onStateChanged(it)
            }
        }
    }

    /**
     * Maps NotRegistered to tab 1, Registered to tab 0 and InProgress to tab 2. Selecting a new
     * tab already redraws through onTabSelected. The explicit call below covers a tab that was
     * already selected, because select() then fires onTabReselected, which does nothing.
     */
    private fun onSbpStatusChanged(status : SbpRegisterStatus){
        when(status){
            is SbpRegisterStatus.NotRegistered ->
                binding.tlProducts.getTabAt(TAB_RECOMMENDATIONS)?.select()
            is SbpRegisterStatus.Registered ->
                binding.tlProducts.getTabAt(TAB_MY_PRODUCTS)?.select()
            is SbpRegisterStatus.InProgress ->
                binding.tlProducts.getTabAt(TAB_CLAIM_PRODUCTS)?.select()
        }
        setupItemsForCurrentTab(binding.tlProducts.selectedTabPosition)
    }

    /**
     * Runs after the adapter has committed a list, so itemCount is current. With items the text is
     * hidden. With none, the My products tab always shows no_active_products, while the other two
     * tabs show the server error text if state is Error. An unknown position, such as -1 with no
     * tab selected, shows a visible empty string.
     */
    private fun refreshListView(binding: FragmentProductsBinding) {
        with(binding) {
            if (productsAdapter.itemCount == 0) {
                val isError = viewModel.state.value is ProductsState.Error
                tvError.text = when (tlProducts.selectedTabPosition) {
                    TAB_MY_PRODUCTS -> {
                        resourceString(R.string.no_active_products)
                    }

                    TAB_RECOMMENDATIONS -> {
                        resourceString(if (isError) R.string.dialog_error_server else R.string.no_reccomendation_products)
                    }

                    TAB_CLAIM_PRODUCTS -> {
                        resourceString(if (isError) R.string.dialog_error_server else R.string.no_claim_products)
                    }

                    else -> ""
                }
                tvError.visibility = View.VISIBLE
            } else {
                tvError.visibility = View.GONE
            }
        }
    }

    private fun updateList(list: List<ProductModel>) {
        with(binding) {
            // toMutableList passes a new instance each time, so the adapter diffs the list instead
            // of treating the same list object as unchanged. The callback runs once the new list
            // is in place.
            productsAdapter.submitList(list.toMutableList()) {
                refreshListView(this)
            }
        }
    }

    /**
     * Loading is ignored. Error and OnRefresh both redraw the selected tab from the view model's
     * lists, and the remaining states open a screen or a dialog.
     */
    private fun onStateChanged(state: ProductsState) {
        when (state) {
            is ProductsState.Loading -> {}
            is ProductsState.Error -> {
                setupItemsForCurrentTab(binding.tlProducts.selectedTabPosition)
            }

            is ProductsState.OnRefresh -> {
                setupItemsForCurrentTab(binding.tlProducts.selectedTabPosition)
            }

            is ProductsState.OpenSbpRegistration -> {
                openSbpRegistration(state.companiesId)
            }

            is ProductsState.OpenSbpRegistrationProgress -> {
                openSbpRegistrationProgress(state.document, state.processingFromDate)
            }

            is ProductsState.ShowErrorMessage -> {
                showMessageError(state.message)
            }
        }
    }

    /**
     * The OK button cancels the dialog, and dismissing it has no further effect.
     */
    private fun showMessageError(message: String) {
        MessageDialog.showBaseMessage(
            context = context,
            title = R.string.dialog_error_title_base,
            message = message,
            listenerOk = ::onErrorDialogCancel,
            dismissListener = ::onErrorDialogDismiss,
        )
    }

    private fun openSbpRegistration(companiesId: ArrayList<String>) {
        startActivity(Intent(context, RegisterFormActivity::class.java).apply {
            putStringArrayListExtra("notRegisteredCompanies", companiesId)
        })
    }

    /**
     * Opens the same form as openSbpRegistration, but for an existing claim: the document may be
     * null and is passed with the date it has been processing from.
     */
    private fun openSbpRegistrationProgress(document: Document?, processingFromDate: String) {
        startActivity(Intent(context, RegisterFormActivity::class.java).apply {
            putExtra("claimDocument", document)
            putExtra("processingFromDate", processingFromDate)
        })
    }

    /**
     * Null comes from a tab callback without a tab. Null and any unknown position do nothing and
     * leave the adapter's current list shown.
     */
    private fun setupItemsForCurrentTab(tabPosition: Int?) {
        when (tabPosition) {
            TAB_MY_PRODUCTS -> {
                updateList(viewModel.myProducts)
            }

            TAB_RECOMMENDATIONS -> {
                updateList(viewModel.recommendationsProducts.toList())
            }

            TAB_CLAIM_PRODUCTS -> {
                updateList(viewModel.claimProducts)
            }
        }
    }

    private fun setupRV() {
        with(binding) {
            productsAdapter = ProductsAdapter(
                listener = { productSBP ->
                    when (productSBP) {
                        is ProductModel.MyProductSBP -> {
                            // first() throws NoSuchElementException if the product has no
                            // companies.
                            onCompanyMoreClick(productSBP.tspListModel.companyTspList.first())
                        }

                        is ProductModel.RecommendationProductSBP -> {
                            // Passes a fresh ArrayList copy of the view model's not-registered
                            // companies; the contract's result comes back to onContractResult.
                            productSbpContract.launch(
                                ProductSbpActivity.getRegisterIntent(
                                    requireContext(),
                                    ArrayList(viewModel.notRegisteredCompanies)
                                )
                            )
                        }
                        is ProductModel.ClaimProductSBP -> {
                            // Uses the same extra keys as openSbpRegistrationProgress, so
                            // RegisterFormActivity reads both paths the same way.
                            startActivity(Intent(requireContext(), RegisterFormActivity::class.java).apply {
                                putExtra("claimDocument", productSBP.claimInfo)
                                putExtra("processingFromDate", productSBP.processingFromDate)
                            })
                        }

                        else -> {}
                    }
                },
                onCompanyMoreClick = { companyTspData ->
                    onCompanyMoreClick(companyTspData)
                },
                onTspClick = { tspItem ->
                    when (tspItem) {
                        is ProductTsp.TspActive ->
                            startActivity(Intent(requireContext(), MainSbpActivity::class.java).apply {
                                putExtra("companyId", tspItem.companyId)
                                putExtra("tsp", tspItem)
                            })

                        is ProductTsp.TspProgress ->
                            startActivity(Intent(requireContext(), RegisterFormActivity::class.java).apply {
                                // An in-progress TSP is wrapped in a Document, so the form
                                // receives the same claimDocument extra as for a claim item. Its
                                // creation date is used as the processing date.
                                putExtra("claimDocument", Document(tspItem))
                                putExtra("processingFromDate", tspItem.dateCreate)
                            })

                        else -> Unit
                    }
                }
            )

            rvProducts.apply {
                layoutManager = LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
                adapter = productsAdapter
            }
            // Redraws from the view model's stored lists on every tab change without reloading;
            // only the pull-to-refresh and contract paths call refreshTabs.
            tlProducts.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) =
                    setupItemsForCurrentTab(tab?.position)

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            })
        }
    }

    private fun onCompanyMoreClick(data: CompanyTspData) {
        productSbpContract.launch(
            ProductSbpActivity.getTspListIntent(requireContext(), data)
        )
    }


    private fun onErrorDialogCancel(
        dialog: DialogInterface,
        code: Int,
    ) = dialog.cancel()

    private fun onErrorDialogDismiss(dialog: DialogInterface) = Unit

    private fun setupActions() {
        with(binding) {
            // Mirrors onContractResult but leaves resumedFromContract untouched: it shows one
            // loading item for the current tab, starts a refresh and hides the spinner at once.
            srLayout.setOnRefreshListener {
                updateList(listOf(if (binding.tlProducts.selectedTabPosition == TAB_MY_PRODUCTS) ProductModel.LoadingMyProducts
                else ProductModel.Loading))
                viewModel.refreshTabs(true)
                srLayout.isRefreshing = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // From API 26 the three-argument overload exists, and RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out of the receiver. Older versions use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireContext().registerReceiver(
                broadcastReceiver,
                IntentFilter(ACTION_COMPANIES_READY),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            requireContext().registerReceiver(broadcastReceiver, IntentFilter(ACTION_COMPANIES_READY))
        }
        // Skipped after a successful contract result, because onContractResult has already
        // replaced the list with a loading item and started a refresh.
        if (!viewModel.resumedFromContract)
            setupItemsForCurrentTab(binding.tlProducts.selectedTabPosition)
    }

    override fun onPause() {
        super.onPause()
        // Balances the registration in onResume; unregistering a receiver that is not registered
        // would throw IllegalArgumentException.
        requireContext().unregisterReceiver(broadcastReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the actions and observers run, since their callbacks call
        // updateList.
        setupRV()
        setupActions()
        observeViewModel()
    }

    override fun onDestroyView() {
        // Clears the view model's registration status and items each time the view is destroyed,
        // before super runs.
        viewModel.clearRegisterStatus()
        viewModel.clearItems(true)
        super.onDestroyView()
    }

    companion object {
        /**
         * These positions must match the tab order in fragment_products; every when over
         * selectedTabPosition relies on them.
         */
        private const val TAB_MY_PRODUCTS = 0
        private const val TAB_RECOMMENDATIONS = 1
        private const val TAB_CLAIM_PRODUCTS = 2
        /**
         * Public so senders can use the same action string; because of the not-exported flag, only
         * broadcasts from this app arrive on API 26 and above.
         */
        const val ACTION_COMPANIES_READY = "companies_ready"

        /**
         * Creates the fragment and stores the given bundle, which may be null, as its arguments.
         */
        fun newInstance(args: Bundle?) = ProductsFragment().also {
            it.arguments = args
        }
    }
}
