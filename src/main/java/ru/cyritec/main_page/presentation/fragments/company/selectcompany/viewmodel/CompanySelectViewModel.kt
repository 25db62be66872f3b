/*
 * Drives a company-picker screen: it loads companies from the repository, sorts them into the list
 * held by BaseListViewModel, and when one is picked walks it through contract activation, device
 * registration and service loading before asking the screen to open it. Each step runs as a Flow
 * in viewModelScope and reports through the state LiveData, setting loading, error and navigation
 * states from onStart, onCompletion and catch. Steps chain by calling one another from collect:
 * activation re-enters onSelectCompany, and device registration hands off to companyServices.
 */
package ru.cyritec.main_page.presentation.fragments.company.selectcompany.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.domain.exception.CompaniesLoadException
import ru.cyritec.base.domain.exception.ServiceNotConnectedException
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.companies.CompaniesRepository
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.response.ResponseException
import ru.cyritec.main_page.R
import ru.cyritec.main_page.domain.companies.GetCompaniesListUseCase
import ru.cyritec.main_page.domain.contract.ActivateContractUseCase
import ru.cyritec.main_page.domain.services.CompanyServicesUseCase
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.CompanySelectState

class CompanySelectViewModel(
    private val resourceHelper: ResourceHelper,
    private val useCase: GetCompaniesListUseCase,
    private val useCaseContract: ActivateContractUseCase,
    private val companyServicesUseCase: CompanyServicesUseCase,
    private val companiesRepository: CompaniesRepository
) : BaseListViewModel<Company, String>() {

    /**
     * Holds the last company passed to onSelectCompany; after a successful activation it is
     * replaced by the copy whose isAllowActivate is false.
     */
    var selectedCompany: Company? = null
        private set

    /**
     * Written from the flow callbacks; LiveData.value may only be set on the main thread, which
     * viewModelScope's default dispatcher supplies.
     */
    private val _state = MutableLiveData<CompanySelectState>()
    val state: LiveData<CompanySelectState> get() = _state

    private fun activateContract(company: Company) {
        viewModelScope.launch {
            useCaseContract.activateContract(company.companyId, company.boxId, company.userId)
                .onStart {
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.Auth.activateContract)
                    _state.value =
                        CompanySelectState.FullLoading(
                            true,
                            resourceHelper.getString(R.string.company_activate_contract)
                        )
                }.onCompletion {
                    // onCompletion sits upstream of catch and collect, so on failure it runs
                    // before the catch handler, which then turns the loader off; on success it
                    // runs after collect has already handed off, leaving the full-screen loader
                    // on.
                    _state.value = CompanySelectState.FullLoading(true)
                }.flowOn(Dispatchers.Main)
                .catch { e ->
                    if (e is ServiceNotConnectedException) {
                        // This exception counts as success: the emitted Unit reaches collect, so
                        // the company still goes on to onSelectCompany.
                        emit(Unit)
                    } else {
                        AnalyticsUtil.errorAction(
                            AnalyticsEvents.Screens.Auth.activateContract,
                            e
                        )
                        _state.value = CompanySelectState.FullLoading(false)
                        _state.value =
                            CompanySelectState.ShowErrorMessage(resourceHelper.getString(R.string.go_support))
                    }
                }.collect {
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.Auth.activateContract)
                    // The copy has isAllowActivate false, so the re-entry takes the device or
                    // services branch instead of activating again.
                    onSelectCompany(
                        company.copy(
                            isAllowActivate = false
                        )
                    )
                }
        }
    }

    private fun companyServices(company: Company) {
        viewModelScope.launch {
            // There is no catch here, and onCompletion runs whether load finishes or throws, so
            // Loading(false) and OpenCompany are posted either way.
            companyServicesUseCase.load(company).flowOn(Dispatchers.Main).onStart {
                _state.value = CompanySelectState.FullLoading(true)
            }.onCompletion {
                _state.value = CompanySelectState.Loading(false)
                _state.value = CompanySelectState.OpenCompany(company)
            }
                .collect()
        }
    }

    private fun registerDevice(company: Company) {
        viewModelScope.launch {
            flow {
                // A Success response emits the company so collect moves on to companyServices;
                // Error and Exception responses throw so catch shows the server error dialog.
                val response = useCase.registerDevice(company.userId)
                if (response is Response.Success) {
                    emit(company)
                } else if (response is Response.Error) {
                    throw Exception()
                } else if (response is Response.Exception) {
                    throw Exception()
                }
            }.onStart {
                AnalyticsUtil.startAction(AnalyticsEvents.Screens.Auth.registerDevice)
                _state.value =
                    CompanySelectState.FullLoading(
                        true,
                        resourceHelper.getString(R.string.company_activate_device)
                    )
            }.flowOn(Dispatchers.Main)
                .catch { e ->
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Auth.registerDevice, e)
                    // The loader is turned off first, then the error message is posted as a
                    // separate state.
                    _state.value = CompanySelectState.FullLoading(false)
                    _state.value =
                        CompanySelectState.ShowErrorMessage(resourceHelper.getString(R.string.dialog_error_server))
                }.collect {
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.Auth.registerDevice)
                    companyServices(it)
                }
        }
    }

    fun loadCompanies() {
        viewModelScope.launch {
            // Each list the repository emits replaces the screen's items through setItems;
            // Loading(true) and Loading(false) bracket the whole collection.
            companiesRepository.getAll()
                .onStart { _state.value = CompanySelectState.Loading(true) }
                .onCompletion { _state.value = CompanySelectState.Loading(false) }
                .flowOn(Dispatchers.Main)
                .catch { e ->
                    when (e) {
                        is CompaniesLoadException -> {
                            _state.value = CompanySelectState.ShowErrorMessage(
                                resourceHelper.getString(R.string.go_support)
                            )
                        }

                        is ConnectException -> {
                            _state.value = CompanySelectState.ShowErrorMessage(
                                resourceHelper.getString(R.string.dialog_error_network)
                            )
                        }

                        is UnknownHostException -> {
                            _state.value = CompanySelectState.ShowErrorMessage(
                                resourceHelper.getString(R.string.dialog_error_network)
                            )
                        }

                        is ResponseException.ResultCodeException -> {
                            _state.value = CompanySelectState.OpenAuthorization
                        }

                        else -> {
                            _state.value =
                                CompanySelectState.ShowErrorMessage(e.toString())
                        }
                    }
                }
                .collect { setItems(it.toMutableList()) }
        }
    }

    fun onSelectCompany(company: Company) {
        selectedCompany = company
        // With isAllowActivate false, a company that is not device-blocked and has the Mcbb
        // service enabled is registered first if not yet authorized on mobile, or goes straight to
        // companyServices if it is; a blocked company, or one with the service disabled, opens the
        // blocked authorization screen.
        if (company.isAllowActivate) {
            activateContract(company)
        } else {
            if (!company.isDeviceBlocked && company.isMcbbServiceEnabled) {
                if (!company.isAuthorizedMobile && company.isMcbbServiceEnabled) {
                    registerDevice(company)
                } else if (company.isAuthorizedMobile && company.isMcbbServiceEnabled) {
                    companyServices(company)
                } else if (!company.isAuthorizedMobile && !company.isMcbbServiceEnabled) {
                    _state.value = CompanySelectState.Loading(false)
                    _state.value = CompanySelectState.OpenAuthorizationBlocked(company)
                }
            } else {
                _state.value = CompanySelectState.OpenAuthorizationBlocked(company)
            }
        }
    }

    fun setItems(list: List<Company>) {
        viewModelScope.launch {
            // Active groups come first, then active companies, then group companies, each key
            // descending; ties fall to ascending shortName, so among otherwise equal companies
            // "Alfa" precedes "Beta".
            flowOf(list).map { companies ->
                companies.sortedWith(
                    compareByDescending<Company> { it.isActiveGroup() }
                        .thenByDescending { it.isActive() }
                        .thenByDescending { it.isGroupCompany }
                        .thenBy { it.shortName }
                )
            }.onStart {
                changeState(Status.LOADING, true)
            }.catch {
                setError(it)
            }.collect { companies ->
                setData(companies.toMutableList(), 1, list.size, true)
                // DONE is set only after setData, so the list is already filled when the status
                // leaves LOADING; an error in sorting goes to setError instead.
                changeState(Status.DONE, true)
            }
        }
    }
}
