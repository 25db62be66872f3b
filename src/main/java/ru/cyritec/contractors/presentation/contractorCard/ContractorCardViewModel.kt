/*
 * Holds the state behind a contractor card screen: the shown contractor, a list of its accounts
 * and contacts with add rows, a risk light and a screen state. setupContractor is the entry point:
 * it publishes the contractor, builds the list and starts a risk check by tin. The delete and
 * favorite actions read the current contractor from _contractor, so they do nothing until the
 * posted value has reached the main thread. Repository flows are collected on Dispatchers.IO,
 * results are published with postValue, and failures show Error briefly before returning to Idle.
 */
package ru.cyritec.contractors.presentation.contractorCard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ru.cyritec.contractors.R
import ru.cyritec.contractors.data.repo.ContractorsRepo
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.contractors.model.ContractorLight
import ru.cyritec.contractors.model.ContractorPropertyModel

class ContractorCardViewModel(
    app: Application, private val contractorsRepo: ContractorsRepo
) : AndroidViewModel(app) {

    private val _state = MutableLiveData<ContractorCardState>(ContractorCardState.Idle)
    private val _contractor = MutableLiveData<Contractor>()
    private val _listData = MutableLiveData<List<ContractorPropertyModel>>()
    private val _contractorLight = MutableLiveData<ContractorLight>()

    private fun checkContractor(tin: String) {
        viewModelScope.launch(Dispatchers.IO) {
            contractorsRepo.checkContractor(tin)
                .catch {
                    // A failed check replaces any earlier light with UNKNOWN instead of keeping
                    // it.
                    _contractorLight.postValue(ContractorLight.UNKNOWN)
                }
                .collect {
                    // Maps the check status code to a risk light
                    _contractorLight.postValue(
                        when (it) {
                            2 -> ContractorLight.LOW_RISK
                            3 -> ContractorLight.MEDIUM_RISK
                            4 -> ContractorLight.HIGH_RISK
                            // Any code not listed here, for example 6, falls to the else branch
                            // and shows UNKNOWN.
                            5, 7, 9, 10 -> ContractorLight.NOT_FOUND
                            else -> ContractorLight.UNKNOWN
                        }
                    )
                }
        }
    }

    /**
     * Called from flow catch blocks; the 100 ms pause lets observers receive Error before Idle
     * replaces it, since two quick postValue calls can merge into the last one.
     */
    private suspend fun postErrorState() {
        _state.postValue(ContractorCardState.Error)
        delay(100)
        _state.postValue(ContractorCardState.Idle)
    }

    val contractor: LiveData<Contractor> get() = _contractor
    val contractorLight: LiveData<ContractorLight> get() = _contractorLight
    val listData: LiveData<List<ContractorPropertyModel>> get() = _listData
    val state: LiveData<ContractorCardState> get() = _state

    /**
     * Example: two accounts and one contact give account, account, add-account row (id 0),
     * contact, add-contact row (id 1); with no accounts or contacts the list still holds both add
     * rows.
     */
    private fun setupList(contractor: Contractor) {
        val localList = mutableListOf<ContractorPropertyModel>()
        localList.addAll(contractor.accounts.map {
            ContractorPropertyModel.ContractorAccount(it)
        })
        localList.add(ContractorPropertyModel.ContractorAddOption(0, R.string.add_account))
        localList.addAll(contractor.contacts.map {
            ContractorPropertyModel.ContractorContact(it)
        })
        localList.add(ContractorPropertyModel.ContractorAddOption(1, R.string.add_contact))
        _listData.postValue(localList)
    }

    fun deleteContractor() {
        val toDelete = _contractor.value
        if (toDelete != null) {
            viewModelScope.launch(Dispatchers.IO) {
                _state.postValue(ContractorCardState.Loading(true))
                // onCompletion runs after both success and failure, so Loading(false) is always
                // posted after the 100 ms pause.
                contractorsRepo.deleteContractor(toDelete.id)
                    .catch { postErrorState() }
                    .onCompletion {
                        delay(100)
                        _state.postValue(ContractorCardState.Loading(false))
                    }
                    .collect {
                        // A false result posts nothing here, so the screen only leaves Loading.
                        if (it) _state.postValue(ContractorCardState.Deleted)
                    }
            }
        }
    }

    fun onFavoriteClicked() {
        val souce = _contractor.value
        if (souce == null) return
        // Only the favorite flag is flipped; the local contractor changes only if the repository
        // reports the edit as done.
        val newItem = souce.copy(isFavorites = !souce.isFavorites)
        viewModelScope.launch(Dispatchers.IO) {
            contractorsRepo.editContractor(newItem)
                .catch {
                    postErrorState()
                }
                .collect { isEdited ->
                    if (isEdited) {
                        _contractor.postValue(newItem)
                    }
                }
        }
    }

    fun setupContractor(newValue: Contractor?) {
        // A null contractor is ignored, so earlier values stay as they were.
        if (newValue != null) {
            _contractor.postValue(newValue)
            setupList(newValue)
            // Without a tin no check runs and the light is set to UNKNOWN directly.
            newValue.tin?.let { checkContractor(it) } ?: _contractorLight.postValue(ContractorLight.UNKNOWN)
        }
    }

}
