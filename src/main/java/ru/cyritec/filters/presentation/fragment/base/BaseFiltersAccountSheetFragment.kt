/*
 * Base for filter sheets with an amount range, an agent row and a period. initBaseFields copies a
 * FiltersBase into those views. initUi hides the agent row and puts one focus listener on both
 * amount fields, so leaving either field re-runs isShowError. The fragment builds its own DI
 * container from the app container plus filtersPagesModule.
 */
package ru.cyritec.filters.presentation.fragment.base

import android.view.View
import org.kodein.di.DI
import ru.cyritec.base.KodeinDI
import ru.cyritec.filters.data.FiltersBase
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersSheetViewModel
import ru.cyritec.filters.view.EdtFocusListener
import ru.cyritec.filters.view.FilterEdtView
import ru.cyritec.filters.view.FilterView

abstract class BaseFiltersAccountSheetFragment<T : BaseFiltersSheetViewModel> :
    BaseFiltersSheetFragment<T>() {

    abstract val fvAgentView: FilterView?
    abstract val fevFromView: FilterEdtView?
    abstract val fevToView: FilterEdtView?
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule, false)
    }

    fun initBaseFields(filter: FiltersBase) {
        fevFromView?.setDescription(filter.summFrom)
        fevToView?.setDescription(filter.summTo)
        fvAgentView?.setDescription(filter.agentName)
        fvPeriodView?.setFields(filter.period)
    }

    override fun initUi(view: View) {
        super<BaseFiltersSheetFragment>.initUi(view)
        fvAgentView?.visibility = View.GONE
        fevToView?.setFocusListener(focusEdtListener)
        fevFromView?.setFocusListener(focusEdtListener)
    }

    fun isShowError(): Boolean {
        val valueFrom = fevFromView?.value
        val valueTo = fevToView?.value
        // If either field is empty, showError is not called, so any error already shown stays as
        // it was.
        return if (valueFrom == null || valueTo == null) false
        else {
            // Only an inverted range with both values positive counts: from 500 and to 100 shows
            // the error, while from 0 and to 100, or any to of 0, clears it.
            val show = (valueTo > .0 && valueFrom > .0 && valueTo < valueFrom)

            fevToView?.showError(
                show,
            )
            show
        }
    }

    private val focusEdtListener: EdtFocusListener = object : EdtFocusListener() {
        override fun onLossFocus() {
            isShowError()
        }
    }

}
