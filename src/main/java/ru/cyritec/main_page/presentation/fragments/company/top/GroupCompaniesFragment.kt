/*
 * Shows a group's companies in a list and turns a tapped row into a selected company. The
 * arguments supply the group data, which is stored in the view model, and a root company id. Arrow
 * taps toggle a group's open state. Other taps look the company up by its three ids, first among
 * grouped companies and then among ungrouped ones, copy it with a 1, 2 or 3 code and hand it to
 * the view model. The view model's selectCompany stream comes back here, and 300 ms later the
 * choice is published as a fragment result and the activity title is updated.
 */
package ru.cyritec.main_page.presentation.fragments.company.top

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.companies.GroupResponse
import ru.cyritec.data_companies.di.companiesModule
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.FragmentGroupCompaniesBinding
import ru.cyritec.main_page.di.companyPageModule
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.main_page.presentation.adapter.company.TopGroupCompanyAdapter
import ru.cyritec.main_page.presentation.fragments.base.BaseGroupFragment
import ru.cyritec.main_page.presentation.fragments.company.top.viewmodel.GroupCompaniesViewModel

class GroupCompaniesFragment : BaseGroupFragment<Any, GroupCompaniesViewModel>() {

    /**
     * Built lazily on top of the app-wide container, adding the companies and company-page modules
     * that groupCompaniesViewModel is resolved from.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)

        import(companiesModule)
        import(companyPageModule)
    }

    private lateinit var binding: FragmentGroupCompaniesBinding
    private val groupCompaniesViewModel: GroupCompaniesViewModel by instance()

    override val layoutId: Int = R.layout.fragment_group_companies

    /**
     * Null when there are no arguments, so the title check in selectCompany never matches on it.
     */
    private val rootCompany get() = arguments?.getLong("argumentExtraId")

    /**
     * Null values from the view model are ignored.
     */
    private fun onCompanyPicked(company: Company?) {
        company?.let { selectCompany(it) }
    }

    private fun showProgress(show: Boolean) {
        (activity as MainPageActivity?)?.showFullProgress(show)
    }

    override fun initAdapter() {
        adapter = TopGroupCompanyAdapter(object : TopGroupCompanyAdapter.GroupCompanyListener {
            // The triple holds companyId, boxId and userId in that order, matching the lookups in
            // selectCompany; code is the id of the tapped view.
            override fun onItem(ids: Triple<Long, Long, Long>, code: Int) {
                when (code) {
                    R.id.vArrow -> viewModel.changeOpen(ids.first)
                    R.id.clHeader -> selectCompany(ids, true)
                    R.id.clItem -> selectCompany(ids, false)
                    // Warning-icon taps do nothing, and any view id not listed falls back to a
                    // non-opening selection.
                    R.id.imgWarning -> Unit
                    else -> selectCompany(ids, false)
                }
            }
        })
    }

    override fun initData() {
        super.initData()

        // Taps can resolve companies only once this data is stored, because the lookups read it
        // back through viewModel.getModel().
        arguments?.getParcelable<GroupResponse>("argumentId")?.let { viewModel.setBaseModel(it) }

        viewModel.progressFull.observe(viewLifecycleOwner) { showProgress(it) }
        viewModel.selectCompany.observe(viewLifecycleOwner) { onCompanyPicked(it) }
    }

    override fun initViewModel() {
        viewModel = groupCompaniesViewModel
    }

    override val rvMainView: RecyclerView
        get() = binding.rvMain

    /**
     * This screen has no top list.
     */
    override val rvTopView: RecyclerView?
        get() = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGroupCompaniesBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun selectCompany(
        company: Company
    ) {
        val bundle = bundleOf("companyChange" to company)

        // The result is sent 300 ms later; the isAdded check drops it if the fragment was detached
        // in the meantime.
        Handler().postDelayed({
            if (!isAdded) return@postDelayed
            setFragmentResult("companyChange", bundle)

            (activity as? MainPageActivity)?.let { mainActivity ->
                mainActivity.clickTitle(
                    if (rootCompany == company.companyId || company.isGroupCompany) {
                        // The multi-title form is used when the company is the root id from the
                        // arguments or is itself a group company; for example, root 5 with
                        // companyId 5 gives the multi-title.
                        getString(R.string.main_page_toolbar_multi_title, company.shortName)
                    } else {
                        company.shortName
                    }
                )
            }
        }, 300L)
    }

    private fun selectCompany(
        ids: Triple<Long, Long, Long>,
        openGroup: Boolean
    ) {
        // With no model, the tap is ignored.
        val baseResponse = viewModel.getModel() ?: return

        // Companies are flattened across all groups; a match here wins over one in the ungrouped
        // list.
        val companiesInGroups = baseResponse.groupCompanies.flatMap { it.companies }

        val company = companiesInGroups.find {
            it.companyId == ids.first
                    && it.boxId == ids.second
                    && it.userId == ids.third
        }

        if (company != null) {
            // A group opens only when its header is tapped and the company really is a group
            // company.
            val openingGroup = openGroup && company.isGroupCompany
            // The code passed after boxId is 1 when opening a group, otherwise 3 for exactly one
            // currency, otherwise 2; for example, a row with two currencies, or none, gets 2.
            val currency = company.currency

            // This copy keeps every field except the first flag, which becomes openingGroup.
            val selectedCompany = Company(
                openingGroup,
                company.isAuthorizedMobile,
                company.isMcbbServiceEnabled,
                company.registeredAddress,
                company.isDeviceBlocked,
                company.isAllowActivate,
                company.isResident,
                company.shortName,
                company.tin,
                company.rvc,
                company.companyId,
                company.userId,
                company.boxId,
                if (openingGroup) {
                    1
                } else if (!openingGroup && currency.size == 1) {
                    3
                } else {
                    2
                },
                currency
            )

            viewModel.onClickCompany(selectedCompany)
            return
        }

        // Reached only when no grouped company matches all three ids.
        val ungroupedCompany = baseResponse.companies.find {
            it.companyId == ids.first
                    && it.boxId == ids.second
                    && it.userId == ids.third
        }

        // With no match in either list, the tap is ignored.
        if (ungroupedCompany == null) return

        val openingGroup = openGroup && ungroupedCompany.isGroupCompany
        val currency = ungroupedCompany.currency

        // Unlike the grouped branch, the first flag keeps isGroupCompany, while the code still
        // follows openingGroup.
        val selectedCompany = Company(
            ungroupedCompany.isGroupCompany,
            ungroupedCompany.isAuthorizedMobile,
            ungroupedCompany.isMcbbServiceEnabled,
            ungroupedCompany.registeredAddress,
            ungroupedCompany.isDeviceBlocked,
            ungroupedCompany.isAllowActivate,
            ungroupedCompany.isResident,
            ungroupedCompany.shortName,
            ungroupedCompany.tin,
            ungroupedCompany.rvc,
            ungroupedCompany.companyId,
            ungroupedCompany.userId,
            ungroupedCompany.boxId,
            if (openingGroup) {
                1
            } else if (!openingGroup && currency.size == 1) {
                3
            } else {
                2
            },
            currency
        )

        viewModel.onClickCompany(selectedCompany)
    }
}
