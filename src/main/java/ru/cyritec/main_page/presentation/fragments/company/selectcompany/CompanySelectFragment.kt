/*
 * Shows a list of companies to pick from and turns view-model states into screen changes. initData
 * fills the view model from a "companies" fragment argument or asks it to reload. handleState maps
 * the view model's state LiveData onto progress views, error dialogs and MainPageActivity
 * navigation. Tapping a row hands the company back to the view model.
 */
package ru.cyritec.main_page.presentation.fragments.company.selectcompany

import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.data_bank.di.bankModule
import ru.cyritec.data_companies.di.companiesModule
import ru.cyritec.input_master.di.bankDataModule
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.FragmentCompanySelectBinding
import ru.cyritec.main_page.di.accountGroupPageModule
import ru.cyritec.main_page.di.companyPageModule
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.main_page.presentation.adapter.company.CompanySelectAdapter
import ru.cyritec.main_page.presentation.fragments.base.BaseMainPageListFragment
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.viewmodel.CompanySelectViewModel
import ru.cyritec.mobile.kit.utils.addDividerSpaceDecorationFromRes

class CompanySelectFragment :
    BaseMainPageListFragment<Company, CompanySelectViewModel>() {

    /**
     * This child container extends the app-wide graph with the account, company, bank and page
     * modules, so the instance() delegate below resolves the view model from this combined set.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(accountModule)
        import(accountGroupPageModule)
        import(companyPageModule)
        import(companiesModule)
        import(bankModule)
        import(bankDataModule)
    }

    private val binding by viewBinding(FragmentCompanySelectBinding::bind)

    override val layoutId: Int = R.layout.fragment_company_select

    private val companySelectViewModel: CompanySelectViewModel by instance()

    override val rlProgressView: RelativeLayout
        get() = binding.rlProgress

    override val rvMainView: RecyclerView
        get() = binding.rvMain

    override fun initData() {
        binding.run {
            rvMain.addDividerSpaceDecorationFromRes(R.dimen.divider_height)
            // The as? cast yields null when the argument is absent or is not a List, so a missing
            // argument and an empty list both count as no passed companies.
            val companies = arguments?.get("companies") as? List<Company>
            // Without passed companies, reload only when the list already shows items
            if (companies.isNullOrEmpty() && !adapter?.currentList.isNullOrEmpty()) {
                viewModel.loadCompanies()
            } else {
                // With three passed companies, the view model gets those three. With none passed
                // and an empty list on screen, it gets an empty ArrayList. Clearing the arguments
                // means a later initData call finds no companies, and it reloads if rows are
                // already shown.
                viewModel.setItems(ArrayList(companies ?: listOf()))
                arguments?.clear()
            }
        }
    }

    override fun initViewModel() {
        viewModel = companySelectViewModel
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.state.observe(this) { state -> handleState(state) }
    }

    private fun handleState(state: CompanySelectState) {
        when (state) {
            is CompanySelectState.Loading -> {
                // Loading toggles the list overlay. FullLoading below drives the separate progress
                // view and its caption, and a missing text becomes an empty caption.
                binding.rlProgress.isVisible = state.state
            }
            is CompanySelectState.FullLoading -> {
                binding.progress.isVisible = state.state
                binding.progress.setProgressText(state.text.orEmpty())
            }
            is CompanySelectState.ShowErrorMessage -> {
                showMessage(state.message)
            }
            is CompanySelectState.OpenCompany -> {
                (activity as MainPageActivity).startProgress()
                (activity as MainPageActivity).openCompany(state.company)
            }
            // OpenAuthorization is a singleton object, so it is matched by equality without is. It
            // opens the blocked-authorization screen with no company and without skipping
            // operations.
            CompanySelectState.OpenAuthorization -> {
                (activity as? MainPageActivity)?.openAuthorizationBlockedScreen(
                    skipOperations = false,
                    hasCompany = true
                )
            }
            is CompanySelectState.OpenAuthorizationBlocked -> {
                // The logo is hidden before the blocked screen opens, and skipOperations follows
                // the company's isMcbbServiceEnabled flag.
                binding.logoMkb.isGone = true
                (activity as? MainPageActivity)?.openAuthorizationBlockedScreen(
                    company = state.company,
                    skipOperations = state.company.isMcbbServiceEnabled,
                    hasCompany = true
                )
            }
        }
    }

    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        // After the base status change, the logo mirrors the activity's root progress overlay: it
        // is hidden while that overlay is visible.
        binding.logoMkb.isGone = (activity as MainPageActivity).binding.rlProgressRoot.isVisible
    }

    override fun initAdapter() {
        adapter = CompanySelectAdapter {
            // Selection goes through the view model, whose state updates reach handleState.
            viewModel.onSelectCompany(it)
        }
    }

    fun showMessage(message: String) {
        showErrorDialog(R.string.dialog_error_title_base, message, null, null)
    }

    override fun onResume() {
        (activity as? MainPageActivity)?.showHideActions(false)
        super.onResume()
    }
}
