/*
 * Keeps the contractor sections loaded for the user's companies and publishes a filtered, searched
 * and sorted copy through contractors, while state carries loading, error and filter events.
 * loadContractors fills the private cache from the repository flow and then reruns onSearch with
 * the last query. onSearch, updateFilter and onClickClearFilters rebuild the visible list from
 * that cache without fetching again. The cache is only cleared or refilled on the main thread.
 */
package ru.cyritec.contractors.presentation.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.UnknownHostException
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.contractors.data.api.model.GroupedContractorsRequest
import ru.cyritec.contractors.data.repo.ContractorsRepo
import ru.cyritec.contractors.model.ContractorSection
import ru.cyritec.filters.data.ContractorFilters

class ContractorsListViewModel(private val contractorsRepo: ContractorsRepo) : ViewModel() {
    var currentSearchQuery: String? = null
        private set

    private val _state = MutableLiveData<ContractorListState>(ContractorListState.Loading(true))
    val state: LiveData<ContractorListState> = _state

    /**
     * Unfiltered sections from the last successful load, which onSearch reads as its only source.
     */
    private val contractorsList = arrayListOf<ContractorSection>()

    private val _contractors = MutableLiveData<List<ContractorSection>>()
    val contractors: LiveData<List<ContractorSection>> = _contractors

    var filters = ContractorFilters()

    fun loadContractors() {
        viewModelScope.launch(Dispatchers.IO) {
            // When the stored company id list is empty, the request uses the single current
            // company id instead.
            val companiesIdList = CompanyStorage.companiesIdList.takeIf { it.isNotEmpty() }
                ?: listOf(CompanyStorage.companyId.toLong())

            contractorsRepo.getGroupedContractors(GroupedContractorsRequest(companiesIdList))
                .onStart {
                    _state.postValue(ContractorListState.Loading(true))
                }
                .onCompletion {
                    // onCompletion runs after both success and failure, so the loading indicator
                    // is switched off in either case.
                    _state.postValue(ContractorListState.Loading(false))
                }
                .catch {
                    // The cached list is cleared on failure, so later searches or filter changes
                    // show no stale contractors. The list is cleared on the main thread, where
                    // onSearch reads it.
                    withContext(Dispatchers.Main) { contractorsList.clear() }

                    // A failed host lookup gets the no-network message, and any other error gets
                    // the generic server error.
                    when (it) {
                        is UnknownHostException -> _state.postValue(ContractorListState.ListError(ru.cyritec.contractors.R.string.error_base_no_network_connection_full))
                        else -> _state.postValue(ContractorListState.ListError(ru.cyritec.contractors.R.string.dialog_error_server))
                    }
                }
                .collect { sections ->
                    withContext(Dispatchers.Main) {
                        contractorsList.clear()
                        contractorsList.addAll(sections)
                        // Reapplies the remembered query and the current filters, so a reload
                        // keeps the user's search.
                        onSearch(currentSearchQuery)
                    }
                }
        }
    }

    fun onSearch(query: String?) {
        // Stored so that later reloads and filter changes repeat the same search.
        currentSearchQuery = query

        val lowerQuery = query?.lowercase()

        // viewModelScope runs on the main dispatcher, the same thread where loadContractors writes
        // contractorsList.
        viewModelScope.launch {
            contractorsList
                .fold(mutableListOf<ContractorSection>()) { acc, contractorSection ->
                    val contractors = contractorSection.contractors
                        .filter { if (filters.onlyFavorites) it.isFavorites else true }
                        .filter { contractor -> filters.types?.takeIf { it.isNotEmpty() }?.let { it.firstOrNull { contractor.clientType.code.toString() == it.id } != null } ?: true }
                        .filter { contractor ->
                            filters.residence?.let { residence ->
                                if (residence.size == 1) {
                                    // With exactly one residence option, id "0" keeps residents
                                    // and any other id keeps non-residents. With no options,
                                    // several options or null, every contractor passes. For
                                    // example, the single option "1" keeps only non-residents.
                                    residence.firstOrNull {
                                        if (it.id == "0") contractor.isResident else !contractor.isResident
                                    } != null
                                } else {
                                    true
                                }
                            } ?: true
                        }
                        .filter {
                            // A null query lets every contractor through. Otherwise the match is a
                            // case-insensitive substring of shortName or tin, so "abc" matches a
                            // shortName of "ABC Ltd".
                            lowerQuery?.let { query ->
                                it.shortName.lowercase().contains(query) || it.tin?.lowercase()?.contains(query) == true
                            } ?: true
                        }

                    // Sections left empty by the filters are dropped, and each kept section is
                    // rebuilt with the current query.
                    if (contractors.isNotEmpty()) {
                        acc.add(
                            ContractorSection(
                                contractorSection.letter,
                                query,
                                contractors
                            )
                        )
                    }

                    acc
                }
                // Sections are ordered by letter using Russian collation
                .sortedWith { first, second ->
                    Collator.getInstance(Locale("ru", "RU")).compare(first.letter, second.letter)
                }
                .let {
                    _contractors.postValue(it)
                }
        }
    }

    fun onClickFilters() {
        // Only signals the screen to open the filters. The list itself is unchanged.
        _state.value = ContractorListState.ShowFilters
    }

    fun updateFilter(filters: ContractorFilters) {
        this.filters = filters
        // FiltersSet is emitted before the list is recomputed with the new filters.
        _state.value = ContractorListState.FiltersSet(this.filters)
        onSearch(currentSearchQuery)
    }

    fun onClickClearFilters() {
        // Resets to a default ContractorFilters and then recomputes the list with the current
        // query.
        this.filters = ContractorFilters()
        _state.value = ContractorListState.FiltersSet(this.filters)
        onSearch(currentSearchQuery)
    }
}
