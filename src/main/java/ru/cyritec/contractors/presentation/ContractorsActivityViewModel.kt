/*
 * Holds a one-shot flag that tells the contractors list to reload once after
 * toggleContractorsUpdate.
 */
package ru.cyritec.contractors.presentation

import androidx.lifecycle.ViewModel

class ContractorsActivityViewModel : ViewModel() {

    private var needUpdateContractorsList = false

    /**
     * Read-and-reset: after one toggle the first call returns true and every later call returns
     * false.
     */
    fun isNeedUpdateContractors(): Boolean {
        val result = needUpdateContractorsList
        needUpdateContractorsList = false

        return result
    }

    fun toggleContractorsUpdate() {
        needUpdateContractorsList = true
    }
}
