/*
 * Applies the main map filter switches, which are open-now, round-the-clock, and visibility per
 * point kind, to a FilterPoint model. Each change runs on the Default dispatcher, sets one flag
 * picked by view id and hands the model back through setModel. A bad value becomes an ERROR state.
 */
package ru.cyritec.authority.presentation.viewmodel.map

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.authority.R
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel

class FilterPointViewModel : BaseViewModel<FilterPoint?>() {

    /**
     * The value is cast to Boolean for every listed id, so a non-Boolean value throws and ends in
     * the catch; ids that match no case still reach setModel unchanged.
     */
    fun changeFilter(value: Any, type: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val model = getModel()
                when(type) {
                    R.id.chbWorkNow -> model?.isWorkNow = value as Boolean
                    R.id.chbWorkAmPm -> model?.isWorkAmPm = value as Boolean
                    R.id.swAtms -> model?.isShowAtm = value as Boolean
                    R.id.swDepartment -> model?.isShowDepartment = value as Boolean
                    R.id.swBusinessCenters -> model?.isShowCenter = value as Boolean
                    R.id.swTerminals -> model?.isShowTerminal = value as Boolean
                    R.id.swCashOffices -> model?.isShowOffices = value as Boolean
                }
                setModel(model, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }
}
