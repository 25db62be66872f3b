/*
 * Models each state of the demand info screen: idle, loading, an error, confirm key models ready,
 * or cancelled.
 */
package ru.cyritec.paycontrol.presentation.viewmodel.demand_info

import androidx.annotation.Keep
import ru.cyritec.paycontrol_extensions.data.entities.exception.MobileKeyException
import ru.cyritec.paycontrol_extensions.data.model.ConfirmKeyModel

@Keep
sealed class DemandInfoState {

    object Idle : DemandInfoState()
    data class Loading(val state: Boolean) : DemandInfoState()
    /**
     * An error leaves exitScreen false unless the caller sets it.
     */
    data class Error(val throwable: MobileKeyException, val exitScreen: Boolean = false) :
        DemandInfoState()

    data class DataReady(val result: List<ConfirmKeyModel>) : DemandInfoState()
    object Cancelled : DemandInfoState()

}
