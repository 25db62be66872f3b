/*
 * Edits a FilterPoint held by the base view model, covering the ATM options for round-the-clock
 * service and cash-in and cash-out currencies. Each checkbox change mutates the current model off
 * the main thread and then hands it back through setModel. Two kinds of checkbox work on the same
 * in and out sets: master boxes fill or empty a whole set, and per-currency boxes toggle single
 * codes. Errors during an edit become an ERROR state.
 */
package ru.cyritec.authority.presentation.viewmodel.map

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.authority.R
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel

class FilterPointMoreViewModel : BaseViewModel<FilterPoint?>() {

    /**
     * The type is a checkbox view id that picks which field changes, and value is the new checked
     * state.
     */
    fun changeFilter(value: Boolean, key: String?, type: Int) {
        // A null key ends the call before any work starts.
        key ?: return
        // The edit runs on the Default dispatcher inside viewModelScope, so it is cancelled with
        // the view model.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val model = getModel()
                when(type) {
                    R.id.chbAmPm -> model?.isShowAmPmAtm = value
                    R.id.chbCashIn -> {
                        // A change reaches the model only when it already holds an inAtm set; if
                        // the model or the set is null, the edits go to a new empty set that is
                        // not stored anywhere.
                        val currencies = model?.inAtm ?: hashSetOf()
                        if (value) {
                            // Checking the master box fills an empty set with all three codes but
                            // leaves a partial set alone, so {"USD"} stays {"USD"}.
                            if (currencies.isNullOrEmpty()) {
                                currencies.add("RUR")
                                currencies.add("USD")
                                currencies.add("EUR")
                            }
                        } else {
                            // Unchecking the master box removes every currency, including ones
                            // added by the single-currency boxes.
                            currencies.clear()
                        }
                    }
                    R.id.chbCashOut -> {
                        val currencies = model?.outAtm ?: hashSetOf()
                        if (value) {
                            if (currencies.isNullOrEmpty()) {
                                currencies.add("RUR")
                                currencies.add("USD")
                                currencies.add("EUR")
                            }
                        } else {
                            currencies.clear()
                        }
                    }
                    R.id.chbRubOut -> {
                        // Single-currency boxes add or remove one code; because it is a set,
                        // checking a code that is already present changes nothing.
                        val currencies = model?.outAtm ?: hashSetOf()
                        if (value) {
                            currencies.add("RUR")
                        } else {
                            currencies.remove("RUR")
                        }
                    }
                    R.id.chbUsdOut -> {
                        val currencies = model?.outAtm ?: hashSetOf()
                        if (value) {
                            currencies.add("USD")
                        } else {
                            currencies.remove("USD")
                        }
                    }
                    R.id.chbEuroOut -> {
                        val currencies = model?.outAtm ?: hashSetOf()
                        if (value) {
                            currencies.add("EUR")
                        } else {
                            currencies.remove("EUR")
                        }
                    }
                    R.id.chbRubIn -> {
                        val currencies = model?.inAtm ?: hashSetOf()
                        if (value) {
                            currencies.add("RUR")
                        } else {
                            currencies.remove("RUR")
                        }
                    }
                    R.id.chbUsdIn -> {
                        val currencies = model?.inAtm ?: hashSetOf()
                        if (value) {
                            currencies.add("USD")
                        } else {
                            currencies.remove("USD")
                        }
                    }
                    R.id.chbEuroIn -> {
                        val currencies = model?.inAtm ?: hashSetOf()
                        if (value) {
                            currencies.add("EUR")
                        } else {
                            currencies.remove("EUR")
                        }
                    }
                }
                // The same mutated object goes back after every branch, even when the id matched
                // no case.
                setModel(model, true)
            } catch (e: Exception) {
                // Any exception, such as one from getModel, becomes an ERROR state.
                changeState(Status.ERROR, true, e)
            }
        }
    }

    /**
     * A null point is replaced with a default FilterPoint, so this override never passes null to
     * the base class.
     */
    override fun setBaseModel(point: FilterPoint?) {
        super.setBaseModel(point ?: FilterPoint())
    }
}
