/*
 * Drives a form for adding or editing one bank account or one contact of a contractor, and reports
 * every screen change as an AddContractorFieldState through a single LiveData. init reads the
 * intent. In account mode it loads the bank list from the database on the IO dispatcher, then
 * binds the form and posts SetForm followed by Loading(false). onSaveClicked validates the form
 * through bindForm and builds an edited Contractor with the account or contact mapper. It then
 * collects the repo's edit flow, posting Succeed with the edit position or error states. init must
 * run before onSaveClicked, because contractor and bindType are lateinit and are set only there.
 */
package ru.cyritec.contractors.presentation.contractorCard.actions

import android.app.Application
import android.content.Intent
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.bank.BankData
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.contractors.R
import ru.cyritec.contractors.data.api.model.ContractorAccount
import ru.cyritec.contractors.data.api.model.ContractorContacts
import ru.cyritec.contractors.data.entities.CreateContractorError
import ru.cyritec.contractors.data.entities.CreateContractorException
import ru.cyritec.contractors.data.mapper.AddContractorAccountMapper
import ru.cyritec.contractors.data.mapper.AddContractorContactMapper
import ru.cyritec.contractors.data.repo.ContractorsRepo
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldBindForm.BindType
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.SimpleMasterCallbackNew
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.bik.BikInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem

class AddContractorFieldViewModel(
    private val app: Application,
    private val bindForm: AddContractorFieldBindForm,
    private val contractorsRepo: ContractorsRepo,
    private val accountMapper: AddContractorAccountMapper,
    private val contactMapper: AddContractorContactMapper,
    private val dbHelper: DBHelper,
) : AndroidViewModel(app) {

    /**
     * A getter, so each read returns whatever items bindForm currently holds after bind().
     */
    private val inputItems: List<IInputItem> get() = bindForm.items

    /**
     * Starts as Loading(true), so the view shows progress until onBindForm posts the form.
     */
    private val _state = MutableLiveData<AddContractorFieldState>(AddContractorFieldState.Loading(true))
    /**
     * Stays false until the first save, so getEmptyBlocksValidationErrors returns nothing for an
     * untouched form.
     */
    private var showErrors = false

    lateinit var contractor: Contractor
    lateinit var bindType: BindType

    var editAccount: ContractorAccount? = null
    var editContact: ContractorContacts? = null

    fun getInputBlocks() = bindForm.itemsForm

    fun getState(): LiveData<AddContractorFieldState> = _state

    fun init(intent: Intent) {
        // A missing or wrong-typed extra becomes NONE, for which onSaveClicked builds no
        // contractor and posts Error.
        bindType = intent.getSerializableExtra("bindType") as? BindType ?: BindType.NONE
        // The return leaves init before the bind coroutine starts, so the form is never bound and
        // the state stays Error.
        contractor = intent.getParcelableExtra("contractor") ?: run {
            _state.postValue(AddContractorFieldState.Error(null))
            return
        }

        // A non-null account or contact puts the screen into edit mode and is later matched by
        // equality to find its position.
        editAccount = intent.getParcelableExtra("account")
        editContact = intent.getParcelableExtra("contact")

        // The database read runs off the main thread, and onBindForm runs in the same coroutine,
        // which is why it uses postValue.
        viewModelScope.launch(Dispatchers.IO) {
            if (bindType == AddContractorFieldBindForm.BindType.ACCOUNT)
                // The list is assigned before onBindForm so bindForm already has it when bind
                // runs.
                bindForm.banksList = dbHelper.readAllEntriesFromDB(DBEnum.BANK) as List<BankData>
            onBindForm()
        }
    }

    fun isEditing() = editAccount != null || editContact != null

    fun isShowSaveButton(): Boolean {
        // The save button appears as soon as any item holds non-empty text.
        return inputItems.any { it.value.isNotEmpty() }
    }

    fun onMasterCallback(): IMasterCallbackNew = object : SimpleMasterCallbackNew() {
        override fun onNext(inputItem: IInputItem) {

        }

        override fun onPrevious(inputItem: IInputItem) {

        }

        // Uses setValue, which LiveData allows only on the main thread, so these callbacks are
        // expected to arrive there.
        override fun onClose() {
            bindForm.onClose()
            _state.value = AddContractorFieldState.SetForm(getInputBlocks())
        }

        override fun showMaster(inputItem: IInputItem) {
            _state.value = AddContractorFieldState.ShowMaster(inputItem.id, getInputBlocks())
        }

        override fun onSection(qntBackSection: Int, backSection: InputItemBlock, forward: Boolean) {

        }

    }

    fun onSaveClicked() {
        // Turned on before the check so that the view's later calls to
        // getEmptyBlocksValidationErrors return markers.
        showErrors = true

        if (!checkInputItems())
            return

        var editPosition = -1

        val editContractor = when (bindType) {
            BindType.ACCOUNT -> {
                // indexOfFirst gives -1 when nothing equals editAccount, for example when adding.
                // That same value goes to the mapper and to Succeed.
                editPosition = contractor.accounts.indexOfFirst { it == editAccount }
                accountMapper.transform(
                    AddContractorAccountMapper.RequestData(
                        inputItems = inputItems,
                        contractor = contractor,
                        editPosition = editPosition
                    )
                )
            }
            BindType.CONTACT -> {
                editPosition = contractor.contacts.indexOfFirst { it == editContact }
                contactMapper.transform(
                    AddContractorContactMapper.RequestData(
                        inputItems = inputItems,
                        contractor = contractor,
                        editPosition = editPosition
                    )
                )
            }
            else -> null
        }

        // Null when bindType is NONE or the mapper returns null.
        if (editContractor == null) {
            _state.postValue(AddContractorFieldState.Error(null))
            return
        }

        viewModelScope.launch {
            contractorsRepo
                .editContractor(editContractor)
                .catch {
                    // Only CreateContractorException carries per-field errors; any other failure
                    // becomes a generic Error.
                    if (it is CreateContractorException) applyFieldsErrors(it.arrayData)
                    else _state.postValue(AddContractorFieldState.Error(null))
                }
                .onStart { _state.postValue(AddContractorFieldState.Loading(true)) }
                .onCompletion {
                    // The loader stays up for 400 ms after the flow ends, whether it succeeded or
                    // failed.
                    delay(400)
                    _state.postValue(AddContractorFieldState.Loading(false))
                }
                .collect {
                    // The flow emits a Boolean, and false is treated as a failed save.
                    if (it)
                        _state.postValue(AddContractorFieldState.Succeed(editContractor, editPosition))
                    else
                        _state.postValue(AddContractorFieldState.Error(null))
                }
        }
    }

    private fun checkInputItems(): Boolean {
        val isValid = bindForm.checkInputItems()

        if (!isValid)
            // Reposts the blocks so the view redraws them with their error markers.
            _state.postValue(AddContractorFieldState.ValidationErrors(getInputBlocks()))

        return isValid
    }

    private fun onBindForm() {
        bindForm.bind(bindType, editAccount, editContact)
        _state.postValue(AddContractorFieldState.SetForm(getInputBlocks()))
        // Loading(false) is posted 200 ms after SetForm.
        delayAction(200) {
            _state.postValue(AddContractorFieldState.Loading(false))
        }
    }

    private fun applyFieldsErrors(list: List<CreateContractorError>) {
        val finalList = ArrayList<Pair<String, String>>()
        var errMessage: String? = null

        // Errors are matched to items by propertyName equal to item id. An item that matches but
        // is not a CommonInputItem is treated like no match. Among unmatched errors the last one
        // wins and is shown as a general Error 200 ms after FieldErrors.
        list.forEach { fieldError ->
            val fieldItem = inputItems
                .firstOrNull { it.id == fieldError.propertyName } as? CommonInputItem

            if (fieldItem != null) {
                fieldItem.error = fieldError.errorMessage
                finalList.add(Pair(fieldItem.id, fieldItem.error))

            } else
                errMessage = fieldError.errorMessage
        }
        _state.postValue(AddContractorFieldState.FieldErrors(finalList))

        errMessage?.let {
            delayAction(200) {
                _state.postValue(AddContractorFieldState.Error(it))
            }
        }
    }

    /**
     * Builds id-to-message pairs for fields that are required but empty, or that are invalid.
     * contactJobTitle and contactFio are never flagged.
     */
    fun getEmptyBlocksValidationErrors(): List<Pair<String, String>> {
        if (!showErrors)
            return emptyList()

        val finalList = ArrayList<Pair<String, String>>()

        bindForm.itemsForm.forEach { block ->
            block.items.forEach { inputItem ->
                var isEmpty = inputItem.value.isEmpty()

                // A blank email or phone is skipped, so both are optional. A phone such as "+7 900
                // 123 45" has 9 digits, fewer than 11, so it is flagged invalid. "+7 900 123 45
                // 67" has 11 digits and passes.
                when (inputItem.id) {
                    "contactEmail" -> {
                        if (inputItem.value.isNotBlank()) {
                            if (!Patterns.EMAIL_ADDRESS.matcher(inputItem.value).matches()) {
                                finalList.add(Pair(inputItem.id, app.getString(R.string.invalid_field_value)))
                                return@forEach
                            } else {
                                // A well-formed email that still fails the item's own isValid is
                                // reported with the required_field message.
                                isEmpty = !inputItem.isValid(block.items)
                            }
                        } else return@forEach
                    }
                    "contactPhone" -> {
                        if (inputItem.value.isNotBlank()) {
                            val phoneDigits = inputItem.value.filter { it.isDigit() }
                            if (phoneDigits.isNotEmpty() && phoneDigits.length < 11) {
                                finalList.add(Pair(inputItem.id, app.getString(R.string.invalid_field_value)))
                                return@forEach
                            } else
                                isEmpty = inputItem.value.isEmpty()
                        } else return@forEach
                    }
                    "contactJobTitle" -> return@forEach
                    "contactFio" -> return@forEach

                    "accountBank" -> {
                        // The bank counts as empty until a variant is selected, even if text is
                        // typed. The cast relies on the accountBank item being a BikInputItem.
                        isEmpty = (inputItem as BikInputItem).selectedVariant == null
                    }
                }

                // Every other id lands here and is flagged required when its value is empty.
                if (isEmpty)
                    finalList.add(Pair(inputItem.id, app.getString(R.string.required_field)))
            }
        }
        return finalList
    }
}
