/*
 * Backs the template selection screen: it loads the company's templates into the inherited list
 * state and deletes one on request, reporting each step to analytics. onLoadItems fetches through
 * the use case and hands a success to setData or turns an error into an ERROR state.
 * deleteTemplate runs on a background dispatcher, passes the item to remove before the request and
 * back to add at its old position if the request fails. Both paths read the company id from
 * CompanyStorage on each call.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_template

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base.ui.viewmodel.base.parseExceptionMessage
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.payment_templates.common_dto.TemplateHeaderDto
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.doc_creation.R
import ru.cyritec.doc_creation.domain.TemplatesUseCase

class SelectTemplateViewModel(
    private val useCase: TemplatesUseCase,
    private val resourceHelper: ResourceHelper
) : BaseListViewModel<TemplateHeaderDto, String>() {
    /**
     * Starts the screen-open action once per view model; onLoadItems closes it with endAction on a
     * successful load or with errorAction on a failed one.
     */
    init {
        AnalyticsUtil.startAction(AnalyticsEvents.Screens.Templates.open)
    }

    /**
     * Receives the confirmation text after a successful deletion; it is posted, not set, because
     * it is written from a background coroutine.
     */
    var message: MutableLiveData<String> = MutableLiveData()

    /**
     * Read anew on each access; a non-numeric stored value such as "abc" falls back to 0, while
     * "42" gives 42.
     */
    private val _companyId: Long
        get() = CompanyStorage.companyId.toLongOrNull() ?: 0

    private fun showError(e: Throwable) = showError(e.parseExceptionMessage())

    private fun showError(message: String?) {
        changeState(Status.ERROR, true, Exception(message))
    }

    fun deleteTemplate(model: TemplateHeaderDto, position: Int) {
        AnalyticsUtil.startAction(AnalyticsEvents.Screens.Templates.remove)
        viewModelScope.launch(Dispatchers.Default) {
            try {
                changeState(Status.LOADING, true)
                remove(model)

                // If the call itself throws, the item is restored at its original position and the
                // exception is rethrown to the outer catch, which skips the DONE state below and
                // reports it through setError.
                val result = try {
                    useCase.deleteTemplate(_companyId, model.id)
                } catch (e: Exception) {
                    add(position, model)
                    throw e
                }
                // Error and Exception results put the item back at position and show an ERROR
                // state; only Success posts the confirmation message.
                when(result){
                    is Response.Error -> {
                        AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Templates.remove,Exception(result.getMessage()))
                        showError(result.getMessage())
                        add(position, model)
                    }
                    is Response.Exception -> {
                        AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Templates.remove,result.exception)
                        showError(result.exception)
                        add(position, model)
                    }
                    is Response.Success -> {
                        AnalyticsUtil.endAction(AnalyticsEvents.Screens.Templates.remove)
                        message.postValue(resourceHelper.getString(R.string.template_message_delete))
                    }
                }

                changeState(Status.DONE, true)
            } catch (e: Exception) {
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Templates.remove,e)
                setError(e)
            }
        }
    }

    override suspend fun onLoadItems(replace: Boolean) {
        AnalyticsUtil.startAction(AnalyticsEvents.Screens.Templates.reload)
        when (val result = useCase.getTemplatesList(_companyId)) {
            is Response.Success -> {
                val templates = result.result.templates.toMutableList()
                setData(templates, replace)
                AnalyticsUtil.endAction(AnalyticsEvents.Screens.Templates.open)
                AnalyticsUtil.endAction(AnalyticsEvents.Screens.Templates.reload)
            }

            is Response.Error -> {
                showError(result.getMessage())
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Templates.open,Exception(result.getMessage()))
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Templates.reload,Exception(result.getMessage()))
            }

            is Response.Exception -> {
                showError(result.exception)
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Templates.open,result.exception)
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Templates.reload,result.exception)
            }
        }
    }
}
