/*
 * Publishes the stand list with the current stand flagged as selected; on a click it stores the
 * chosen stand through the repository and republishes the list.
 */
package ru.cyritec.debug.presentation.stand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.cyritec.debug.domain.entity.StandItem
import ru.cyritec.debug.domain.repository.StandRepository

class SelectStandViewModel internal constructor(
    private val standRepo: StandRepository
) :
    ViewModel() {

    private val _stands = MutableLiveData<List<StandItem>>()
    val stands: LiveData<List<StandItem>>
        get() = _stands

    /**
     * Loaded once, on first use in init; later updates reuse this list.
     */
    private val allStands by lazy { standRepo.getStandList() }

    init {
        val currentStand = standRepo.getCurrentStand()
        updateStands(currentStand?.name)
    }

    private fun updateStands(standName: String?) {
        _stands.postValue(allStands.map {
            // Matched by name, so a null name flags no item.
            if (it.name == standName) {
                StandItem(it, true)
            } else {
                StandItem(it)
            }
        })
    }

    fun onStandItemClicked(item: StandItem) {
        standRepo.setStand(item.stand)
        updateStands(item.stand.name)
    }
}
