/*
 * Models the outcomes of loading and editing contractor settings as a closed set of states, so a
 * `when` over them can be exhaustive.
 */
package ru.cyritec.contractors.presentation.list.settings

import ru.cyritec.contractors.data.entities.ContractorsSettings

sealed class ContractorsSettingsState {
    data class Loading(val state: Boolean): ContractorsSettingsState()
    data class Error(val message: String?, val finish: Boolean): ContractorsSettingsState()
    data class SettingsSuccess(val settings: ContractorsSettings): ContractorsSettingsState()
    /**
     * A singleton object suffices here because a successful edit carries no data.
     */
    object EditSettingsSuccess: ContractorsSettingsState()
}
