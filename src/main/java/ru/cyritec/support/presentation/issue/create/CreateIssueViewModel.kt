/*
 * Backs the create-issue screen: it loads the user's companies, builds the input form through
 * CreateIssueBind and reports each stage to observers as CreateIssuesState values on one LiveData.
 * setupData starts everything by storing the file launcher and loading companies, and each company
 * list that arrives rebuilds the form. The master callback revalidates the visible items when the
 * master closes and toggles the save button. onClickCreateIssue uploads any attachments, adds
 * their ids to the request, creates the issue and then either closes the screen or shows an error,
 * with analytics events at each step.
 */
package ru.cyritec.support.presentation.issue.create

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.interactor.GetUserCompaniesUseCase
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.response.ResponseException
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.SimpleMasterCallbackNew
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.support.R
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.entity.IssueCreate
import ru.cyritec.support.domain.interactor.CreateIssueUseCase
import ru.cyritec.support.domain.interactor.UploadFileUseCase
import java.net.ConnectException
import java.net.UnknownHostException

class CreateIssueViewModel(
    private val resourceHelper: ResourceHelper,
    private val createUseCase: CreateIssueUseCase,
    private val uploadFileUseCase: UploadFileUseCase,
    private val companiesUseCase: GetUserCompaniesUseCase
) : ViewModel() {
    companion object {
        /**
         * Joined with ", " into one string that begins "doc, docx, xls".
         */
        val extensionsIssueFiles = listOf(
            "doc",
            "docx",
            "xls",
            "xlsx",
            "txt",
            "pdf",
            "jpg",
            "jpeg",
            "png",
            "bmp",
            "tif",
            "ppt",
            "csr",
            "pem",
            "zip",
            "rar",
            "7z"
        ).joinToString(", ")
    }

    /**
     * Holds the form items; initItems and addAttachment both read its inputItemBlocks.
     */
    private var bind = CreateIssueBind(resourceHelper)
    /**
     * Stays null until the companies flow emits; initItems treats null as an empty list.
     */
    private var companies: List<CompanyData>? = null
    /**
     * Set by setupData before getCompanies runs, so bind receives it when the form is built.
     */
    private var launcher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Starts as Loading(true), so an observer sees loading before any data arrives.
     */
    private val _state = MutableLiveData<CreateIssuesState>(CreateIssuesState.Loading(true))
    val state: LiveData<CreateIssuesState> = _state

    private fun getCompanies() {
        viewModelScope.launch {
            // The map step finds the company whose id, as a string, equals
            // CompanyStorage.companyId, then keeps every company with the same boxId. If the
            // stored company is 5 in box 2, the result is all of box 2, including 5. If no company
            // matches, the result is empty.
            companiesUseCase.getCompanies()
                .onStart { _state.value = CreateIssuesState.Loading(true) }
                .onCompletion { _state.value = CreateIssuesState.Loading(false) }
                .map { list ->
                    list.find { it.companyId.toString() == CompanyStorage.companyId }
                        .let { data ->
                            list.filter { data != null && it.boxId == data.boxId }
                        }
                }
                .catch {
                    // onCompletion sits upstream of catch and runs first, so on failure ShowError
                    // replaces Loading(false) and stays as the final state.
                    _state.value =
                        CreateIssuesState.ShowError(resourceHelper.getString(R.string.dialog_error_try_again))
                }
                .collect {
                    // Each emission replaces the list and rebuilds the form.
                    companies = it
                    initItems()
                }
        }
    }

    private fun initItems() {
        // Launched as a new coroutine on Main, so bind runs and SetForms is posted there.
        viewModelScope.launch(Dispatchers.Main) {
            bind.bind(companies ?: emptyList(), launcher)
            _state.value = CreateIssuesState.SetForms(bind.inputItemBlocks)
        }
    }

    // Only visible items take part in validation
    private fun onValidation(items: ArrayList<InputItemBlock>): Boolean =
        items.map { it.items }.flatten()
            .filter { it is CommonInputItem && it.isVisibleInputItem(emptyList()) || it !is CommonInputItem }
            .let { filtered -> filtered.all { it.isValid(filtered) } }

    fun addAttachment(attachment: Attachment) {
        bind.addAttachment(attachment)
        // Republishes the same blocks so the form redraws with the new attachment.
        _state.value = CreateIssuesState.SetForms(bind.inputItemBlocks)
    }

    fun getInputItem(): ArrayList<InputItemBlock> = bind.items

    fun onClickCreateIssue() {
        viewModelScope.launch {
            // A selected company overrides the stored id and name; without a selection both come
            // from CompanyStorage.
            val company = bind.companyInputItem.selectedVariant
            val companyId = (company?.id ?: CompanyStorage.companyId)
            val companyName = (company?.title ?: CompanyStorage.companyName)
            val subject = bind.topicInputItem.getInputItemValue()
            val description = bind.descriptionInputItem.getInputItemValue()
            // Local attachments get id 0; the ids the server returns are attached to the request
            // after upload.
            val attachments = bind.attachmentInputItem.attachments
                .map { File(0, it.originalName, it.data) }

            // A single request flows through the chain. If there are attachments, uploadAll's
            // returned file ids are joined with "," (ids 7 and 9 give "7,9"). Otherwise the
            // request goes on without files, and createUseCase.create sends it.
            flowOf(
                IssueCreate(
                    companyId = companyId,
                    subject = subject,
                    description = description,
                    companyName = companyName
                )
            )
                .onStart {
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.Support.createSave)
                    _state.value = CreateIssuesState.Loading(true)
                }
                .onCompletion { _state.value = CreateIssuesState.Loading(false) }
                .flatMapLatest { request ->
                    if (attachments.isEmpty()) flowOf(request)
                    else uploadFileUseCase.uploadAll(attachments)
                        .map { files ->
                            request.copy(
                                files = files
                                    .map { file -> file.id }
                                    .joinToString(",")
                            )
                        }
                }
                .flatMapLatest { createUseCase.create(it) }
                .flowOn(Dispatchers.Main)
                .catch { error ->
                    val message = when (error) {
                        is ResponseException -> error.message
                            ?: resourceHelper.getString(R.string.dialog_error_try_again)

                        is ConnectException -> resourceHelper.getString(R.string.dialog_error_network)
                        is UnknownHostException -> resourceHelper.getString(R.string.dialog_error_network)
                        else -> resourceHelper.getString(R.string.dialog_error_try_again)
                    }
                    // The message comes from the mapping above. Connection and unknown-host errors
                    // get the network text, and a ResponseException uses its own message or falls
                    // back to the generic one.
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Support.createSave, error)
                    _state.value = CreateIssuesState.ShowError(message)
                }
                .collect {
                    // Runs only when create emits; each emission closes the screen.
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.Support.createSave)
                    _state.value = CreateIssuesState.CloseScreen
                }
        }
    }

    /**
     * onNext is left empty, so moving forward in the master changes no state.
     */
    fun onMasterCallback(): IMasterCallbackNew {
        return object : SimpleMasterCallbackNew() {
            override fun onClose() {
                val inputItem = getInputItem()
                // Both values are set one after the other, so an active observer receives the
                // save-button flag and then the refreshed form.
                _state.value =
                    CreateIssuesState.ShowSaveButton(onValidation(inputItem))
                _state.value = CreateIssuesState.SetForms(inputItem)
            }

            override fun showMaster(inputItem: IInputItem) {
                // Passes the item's id together with the whole block list, so the master can open
                // at that item.
                _state.value = CreateIssuesState.ShowMaster(inputItem.id, getInputItem())
            }

            override fun onNext(inputItem: IInputItem) {
            }
        }
    }

    /**
     * Sends the open-screen analytics event on every call and must run before any form appears.
     */
    fun setupData(launcher: ActivityResultLauncher<Array<String>>) {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Support.openCreate)
        this.launcher = launcher
        getCompanies()
    }
}
