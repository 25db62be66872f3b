/*
 * When loading starts, opens the form analytics action and posts the view model's content as a
 * list holding one progress item.
 */
package ru.cyritec.sbp.presentation.operation.preview.document

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.sbp.domain.entity.Operation

class InitDataOnStart(private val viewModel: SbpDocumentBottomSheetViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Operation>) {
        AnalyticsUtil.startAction(AnalyticsEvents.Screens.SingSend.formSbp)
        // postValue delivers the update asynchronously, so this may run from a background
        // coroutine.
        viewModel.liveContent.postValue(listOf(BaseItem.Progress()))
    }

}
