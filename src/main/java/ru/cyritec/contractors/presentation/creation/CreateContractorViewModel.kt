/*
 * Drives the create-or-edit contractor form: an optional "contractor" extra in the launching
 * Intent selects edit mode, and its absence means creation. After init loads the bank list on the
 * IO dispatcher, the form is bound and the screen gets SetForm and then a delayed Loading(false).
 * The master callback reacts to opening, closing and moving between inputs, and while creating it
 * attaches search listeners to the "name" and "tin" items. Saving validates first, then runs a
 * repository flow whose start, completion, error and result are handled by separate action objects
 * that receive this ViewModel and so share _state, contractorSearch and ogrn.
 */
package ru.cyritec.contractors.presentation.creation

import android.app.Application
import android.content.Intent
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.bank.BankData
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.contractors.R
import ru.cyritec.contractors.data.entities.ContractorSearch
import ru.cyritec.contractors.data.entities.CreateContractorError
import ru.cyritec.contractors.data.entities.CreateContractorRequest
import ru.cyritec.contractors.data.mapper.CreateContractorRequestMapper
import ru.cyritec.contractors.data.mapper.EditContractorRequestMapper
import ru.cyritec.contractors.data.repo.ContractorsRepo
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.SimpleMasterCallbackNew
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.bik.BikInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

/**
 * Screen state goes out through the state LiveData only; the form's items and layout belong to
 * bindForm, which this class reads through the inputItems and inputBlocks getters.
 */
class CreateContractorViewModel(
    internal val app: Application,
    private val bindForm: CreateContractorBindForm,
    private val contractorsRepo: ContractorsRepo,
    private val createContractorRequestMapper: Mapper<CreateContractorRequestMapper.RequestData, CreateContractorRequest>,
    private val editContractorRequestMapper: Mapper<EditContractorRequestMapper.RequestData, Contractor>,
    private val dbHelper: DBHelper
) : AndroidViewModel(app) {

    /**
     * Stays null when creating; a non-null value sends onSaveClicked to onEdit instead of creating
     * a new contractor.
     */
    private var contractor: Contractor? = null
    /**
     * Stays false until the first save attempt, so getEmptyBlocksValidationErrors returns nothing
     * before then; a residence change sets it back to false.
     */
    private var showErrors = false

    /**
     * Starts in Loading(true), so the screen shows loading until onBindForm posts Loading(false).
     */
    internal val _state = MutableLiveData<CreateContractorState>(CreateContractorState.Loading(true))
    val state: LiveData<CreateContractorState>
        get() = _state

    internal var contractorSearch: List<ContractorSearch> = emptyList()
    /**
     * Only the create path reads this, passing it to the request mapper with the input items;
     * editing ignores it.
     */
    internal var ogrn = ""

    init {
        // Runs once per ViewModel instance, so calling init again sends no second open event.
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.ContractorCreation.open)
    }

    /**
     * Must run before any other use, because the bank list and the form binding both happen here
     * and the contractor must be read before onBindForm binds it.
     */
    fun init(intent: Intent) {
        contractor = intent.getParcelableExtra("contractor")

        // A residence change swaps the form's items, so stale errors are hidden and the whole form
        // is posted again.
        bindForm.onResidenceChanged = {
            showErrors = false
            _state.postValue(CreateContractorState.SetForm(inputBlocks))
        }

        // postValue is used further down because this work runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val banks = dbHelper.readAllEntriesFromDB(DBEnum.BANK) as List<BankData>
            // The banks are set before onBindForm so binding can already use them.
            bindForm.banksList = banks

            onBindForm()
        }
    }

    //region Input items helpers
    val isEditing: Boolean
        get() = bindForm.isEditing()

    internal val inputItems: List<IInputItem>
        get() = bindForm.items

    val inputBlocks: ArrayList<InputItemBlock>
        get() = bindForm.itemsForm

    /**
     * Returns bindForm's result unchanged, posting ValidationErrors only when it is false.
     */
    private fun checkInputItems() = bindForm.checkInputItems().also { result ->
        if (!result) {
            _state.postValue(CreateContractorState.ValidationErrors(inputBlocks))
        }
    }

    /**
     * The residence item does not count, so a form whose only filled value is the residence keeps
     * the save button hidden.
     */
    fun isShowSaveButton() = inputItems.any { inputItem ->
        inputItem.id != "residence" && inputItem.value.isNotEmpty()
    }

    /**
     * Server errors whose propertyName matches a CommonInputItem's id go onto that field; any
     * others become one general message, and the last such error wins.
     */
    internal fun applyFieldsErrors(fieldErrors: List<CreateContractorError>) {
        var nonFieldError: String? = null

        val errors = mutableListOf<Pair<String, String>>()

        fieldErrors.forEach { error ->
            val item = inputItems.find { inputItem -> inputItem.id == error.propertyName } as? CommonInputItem
            if (item != null) {
                item.error = error.errorMessage
                errors.add(item.id to item.error)
            } else {
                nonFieldError = error.errorMessage
            }
        }

        // This is posted even when no field matched, so the screen can clear the errors it showed
        // before.
        _state.postValue(CreateContractorState.FieldErrors(errors))

        nonFieldError?.let {
            // postValue keeps only the latest value that has not been delivered yet, so posting
            // Error right away could replace FieldErrors; the delay lets both arrive.
            delayAction(200) {
                _state.postValue(CreateContractorState.Error(it))
            }
        }
    }

    /**
     * Each error pairs an item id with a message, and the list is empty before the first save
     * because of showErrors.
     */
    fun getEmptyBlocksValidationErrors(): List<Pair<String, String>> {
        if (!showErrors) return emptyList()

        val errors = mutableListOf<Pair<String, String>>()

        bindForm.itemsForm.forEach { block ->
            block.items.forEach { item ->
                when {
                    item.id == "bank" -> {
                        // The bank counts as filled only when a variant has been chosen, not when
                        // text was typed.
                        if ((item as BikInputItem).selectedVariant == null) {
                            errors.add(
                                item.id to app.getString(R.string.required_field)
                            )
                        }
                    }
                    item.id == "contacts.email" -> {
                        // A blank email is allowed; a malformed one gets "invalid", and a
                        // well-formed one still goes through the item's own isValid check.
                        if (item.value.isNotBlank()) {
                            if (!Patterns.EMAIL_ADDRESS.matcher(item.value).matches()) {
                                errors.add(item.id to app.getString(R.string.invalid_field_value))
                            } else {
                                if (!item.isValid(block.items)) {
                                    errors.add(
                                        item.id to app.getString(R.string.required_field)
                                    )
                                }
                            }
                        }
                    }
                    item.id == "contacts.phone" -> {
                        if (item.value.isNotBlank()) {
                            val digits = item.value.filter { it.isDigit() }
                            // Example: "+7 912 345" gives digits 7912345, 7 long, so it is
                            // invalid; "+7" gives one digit, skips this branch and goes to
                            // isValid; 11 or more digits pass this check.
                            if (digits.isNotEmpty() && digits.length < 11 && digits.length > 1) {
                                errors.add(item.id to app.getString(R.string.invalid_field_value))
                            } else {
                                if (!item.isValid(block.items)) {
                                    errors.add(
                                        item.id to app.getString(R.string.required_field)
                                    )
                                }
                            }
                        }
                    }
                    // These ids are optional; any other item with an empty value is required.
                    // isEmpty is used, so a value of only spaces passes.
                    item.id != "foreignCity" &&
                            item.id != "englishName" &&
                            item.id != "contacts.jobTitle" &&
                            item.id != "addressPostal" &&
                            item.id != "rvc" &&
                            item.id != "info" &&
                            item.id != "ogrn" &&
                            item.id != "addressLegal" &&
                            item.id != "foreignAddress" &&
                            item.id != "contacts.name" &&
                            item.id != "residence" -> {
                        if (item.value.isEmpty()) {
                            errors.add(
                                item.id to app.getString(R.string.required_field)
                            )
                        }
                    }
                }
            }
        }

        return errors
    }
    //endregion

    //region Bind
    private fun onBindForm() {
        // When creating, contractor is null here.
        bindForm.bind(contractor)

        _state.postValue(CreateContractorState.SetForm(inputBlocks))

        // Delayed for the same reason as in applyFieldsErrors, so SetForm is not replaced before
        // it is delivered.
        delayAction(200) {
            _state.postValue(CreateContractorState.Loading(false))
        }
    }
    //endregion

    //region Actions
    fun onMasterCallback(): IMasterCallbackNew = object : SimpleMasterCallbackNew() {
        override fun showMaster(inputItem: IInputItem) {
            // The residence item never opens a master.
            if (inputItem.id == "residence") {
                return
            }

            // Assigned directly instead of posted, so this must run on the main thread, and
            // observers get it at once.
            _state.value = CreateContractorState.ShowMaster(
                inputItem.id,
                inputBlocks
            )

            // Search listeners are attached only while creating; in edit mode name and tin are
            // plain inputs.
            if (inputItem.id == "name" && !isEditing) {
                listenNameMaster(inputItem as? DynamicListInputItem)
            }

            if (inputItem.id == "tin" && !isEditing) {
                listenInnMaster(inputItem as? DynamicListInputItem)
            }
        }

        override fun onClose() {
            // bindForm handles closing first, so the form posted next reflects its changes.
            bindForm.onClose()
            _state.value = CreateContractorState.SetForm(inputBlocks)
        }

        override fun onSection(
            sectionIndex: Int,
            sectionBlock: InputItemBlock,
            isOpened: Boolean
        ) {

        }

        override fun onNext(inputItem: IInputItem) {
            // The next item is found by position in the flat item list; if inputItem is missing,
            // indexOf gives -1 and this picks item 0.
            val nextInputItem = inputItems.getOrNull(inputItems.indexOf(inputItem) + 1)

            // reAttach if needed
            if (nextInputItem != null) {
                if (nextInputItem.id == "name" && !isEditing) {
                    listenNameMaster(nextInputItem as? DynamicListInputItem)
                }
                if (nextInputItem.id == "tin" && !isEditing) {
                    listenInnMaster(nextInputItem as? DynamicListInputItem)
                }
            }
        }

        override fun onPrevious(inputItem: IInputItem) {
            // Going back to a name or tin item attaches its listener again, as onNext does when
            // moving forward.
            if (inputItem.id == "name" && !isEditing) {
                listenNameMaster(inputItem as? DynamicListInputItem)
            }
            if (inputItem.id == "tin" && !isEditing) {
                listenInnMaster(inputItem as? DynamicListInputItem)
            }
        }
    }

    fun onSaveClicked() {
        // Set before validating, so empty required fields get reported on the first attempt too.
        showErrors = true

        if (!checkInputItems()) return

        if (contractor != null) {
            onEdit()
            return
        }

        // onCompletion sits above catch, so the end action sees a failure's cause before the error
        // action handles it.
        viewModelScope.launch {
            contractorsRepo.createContractor(
                createContractorRequestMapper.transform(
                    CreateContractorRequestMapper.RequestData(inputItems, ogrn)
                )
            ).onStart { SaveStartAction(this@CreateContractorViewModel)(this) }
                .onCompletion { SaveEndAction(this@CreateContractorViewModel)(this, it) }
                .catch { SaveErrorAction(this@CreateContractorViewModel)(this, it) }
                .collect(SaveResultCollector(this@CreateContractorViewModel))
        }
    }

    /**
     * Errors are handled by ContractorDataIgnoreError, and Loading(false) is posted on completion
     * whether the call succeeded or failed.
     */
    internal fun getContractorData(tin: String) {
        viewModelScope.launch {
            contractorsRepo.getContractorData(tin)
                .onStart { ContractorDataLoadingStart(this@CreateContractorViewModel)(this) }
                .onCompletion { _state.postValue(CreateContractorState.Loading(false)) }
                .catch { ContractorDataIgnoreError()(this, it) }
                .collect(ContractorDataCollector(viewModelScope, this@CreateContractorViewModel))
        }
    }

    internal fun searchContractor(
        contractorInputItem: DynamicListInputItemFragment<DynamicListInputItem>,
        query: String
    ) {
        viewModelScope.launch {
            // Unlike save and lookup, this flow has no completion step.
            contractorsRepo.searchContractor(query)
                .onStart { SearchContractorCollector(viewModelScope, contractorInputItem)(this) }
                .catch { SearchContractorErrorHandler(viewModelScope, contractorInputItem)(this, it) }
                .collect(ContractorSearchCollector(this@CreateContractorViewModel, viewModelScope, contractorInputItem))
        }
    }

    private fun onEdit() {
        viewModelScope.launch {
            // Only reached from onSaveClicked after the null check, which is what the !! depends
            // on.
            val editRequest = editContractorRequestMapper.transform(
                EditContractorRequestMapper.RequestData(contractor!!, inputItems)
            )

            contractorsRepo.editContractor(editRequest)
                .onStart { OnEditStartAction(this@CreateContractorViewModel)(this) }
                .onCompletion { OnEditEndAction(this@CreateContractorViewModel)(this, it) }
                .catch { OnEditErrorAction(this@CreateContractorViewModel)(this, it) }
                .collect(OnEditResultCollector(this@CreateContractorViewModel, editRequest))
        }
    }

    private fun listenNameMaster(inputItem: DynamicListInputItem?) {
        // Waits until the master has created the item's fragment.
        delayAction { ListenNameMasterAction(inputItem, this)() }
    }

    private fun listenInnMaster(inputItem: DynamicListInputItem?) {
        // Works like listenNameMaster, but uses ListenInnMasterAction for the tin item.
        delayAction { ListenInnMasterAction(inputItem, this)() }
    }
    //endregion
}
