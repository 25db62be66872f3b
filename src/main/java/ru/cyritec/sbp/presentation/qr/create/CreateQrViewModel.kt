/*
 * Backs a screen that builds a QR code request from a form of input items and submits it. At start
 * it combines the company and TSP flows, caches both lists, rebuilds bindList from them, and
 * publishes a validation result and the form. onNext edits bindList in place as the TSP or type
 * choice changes: it adds or removes the type and validity items and switches the sum item's check
 * options. onClickCreate reads the items by their ids and builds a Qr. It creates it through the
 * use case, saves the result as JSON through FileService and publishes a preview or an error
 * message.
 */
package ru.cyritec.sbp.presentation.qr.create

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.domain.interactor.GetUserCompaniesUseCase
import ru.cyritec.base.domain.service.FileService
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.SimpleMasterCallbackNew
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.list.ListInputItem
import ru.cyritec.input_master_new.master.input_items.radio.RadioInputItem
import ru.cyritec.input_master_new.master.input_items.sum.SumInputItem
import ru.cyritec.input_master_new.master.input_items.getInputItem
import ru.cyritec.input_master_new.master.input_items.getInputItemIndexOrNull
import ru.cyritec.input_master_new.master.input_items.getInputItemValue
import ru.cyritec.input_master_new.master.input_items.getItemDaysValue
import ru.cyritec.input_master_new.master.input_items.getItemListValue
import ru.cyritec.input_master_new.master.input_items.getItemRadioValue
import ru.cyritec.input_master_new.master.input_items.removeId
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.entity.QrType
import ru.cyritec.sbp.domain.entity.Tsp
import ru.cyritec.sbp.domain.interactor.CreateQrUseCase
import ru.cyritec.sbp.domain.interactor.GetTstUseCase
import ru.cyritec.sbp.domain.interactor.ValidateCreateQrUseCase

class CreateQrViewModel(
        private val context: Context,
        private val fileService: FileService,
        private val getTstUseCase: GetTstUseCase,
        private val userCompaniesUseCase: GetUserCompaniesUseCase,
        private val validateCreateQrUseCase: ValidateCreateQrUseCase,
        private val createQrUseCase: CreateQrUseCase
) : ViewModel() {

    /**
     * Starts as Loading(true), so observers see progress before the init flows deliver anything.
     */
    private val _state: MutableLiveData<CreateQrState> = MutableLiveData(CreateQrState.Loading(true))

    private val builderQR = CreateItemsBind()
    /**
     * Replaced on every combine emission. onNext and onClickCreate look up the selected TSP in
     * listTsp.
     */
    private var listCompanies = listOf<CompanyData>()
    private var listTsp = listOf<Tsp>()
    /**
     * Mutated in place by onNext and replaced wholesale by bindList(). inputItem wraps this same
     * reference, so in-place edits reach the next SetForms.
     */
    var bindList: ArrayList<IInputItem> = ArrayList()

    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.SBP.CreateQR.open)
        viewModelScope.launch {
            // combine emits again whenever either source emits, and each emission rebuilds
            // bindList from scratch, so earlier selections are lost. The catch below only covers
            // the steps above it, so it does not cover the onEach that follows it.
            combine(
                userCompaniesUseCase.getCompanies(),
                getTstUseCase.getTsp()
            ) { companies, tsp ->
                listCompanies = companies
                listTsp = tsp
            }
                .onEach { bindList() }
                .flowOn(Dispatchers.Main)
                // loading errors are shown as a message
                .catch { error -> _state.value = CreateQrState.ShowMessage(error.localizedMessage ?: error.toString()) }
                .onEach {
                    formValidate()
                    _state.value = CreateQrState.SetForms(inputItem)
                }
                .onCompletion { _state.value = CreateQrState.Loading(false) }
                .collect()
        }
    }

    fun bindList() {
        bindList = bindOneCompanyAndTsp()
    }

    private fun bindOneCompanyAndTsp(): ArrayList<IInputItem> {
        return arrayListOf<IInputItem>().apply {
            // A single company is preselected at index 0 and shown without search. With zero or
            // several companies nothing is preselected and search is on.
            val withSearch = listCompanies.size != 1
            val defAccount = if (listCompanies.size == 1) 0 else null
            // tspItem is known only when exactly one TSP exists. Otherwise it is null, so the type
            // and validity items are skipped and the sum item gets checkError false.
            val defTsp = if (listTsp.size == 1) 0 else null
            val tspItem = defTsp?.let { listTsp[defTsp] }
            add(builderQR.getItemCompany(context, listCompanies, defAccount, withSearch))
            add(builderQR.getItemTsp(context, listTsp, defTsp))
            // The resulting order is company, tsp, optional type, sum, purpose, optional validity.
            // The type item's callback reruns onNext so the sum and validity items follow the
            // chosen type.
            if (tspItem?.qrType == QrType.DYNAMIC_STATIC) add(builderQR.getItemType(context, onChangeCallback = {
                onNext(it)
                _state.value = CreateQrState.SetForms(inputItem)
                formValidate()
            }))
            add(builderQR.getItemSum(context, checkError = tspItem?.qrType == QrType.DYNAMIC))
            add(builderQR.getItemPurpose(context))
            if (tspItem?.qrType == QrType.DYNAMIC) add(builderQR.getItemValidity(context))
        }
    }

    fun formValidate() {
        // Runs on a snapshot copy of the items, and its result drives only the create button's
        // visibility.
        _state.value = CreateQrState.ShowCreateButton(
            validateCreateQrUseCase.isValid(
                bindList.toList()
            )
        )
    }

    /**
     * Recomputed on each access as one block with empty titles around the current bindList.
     */
    val inputItem: ArrayList<InputItemBlock>
        get() = arrayListOf(
            InputItemBlock(
                titleInMaster = "",
                titleInDocument = "",
                items = bindList
            )
        )

    fun getState(): LiveData<CreateQrState> = _state

    fun onClickCreate() {
        viewModelScope.launch {
            flow<Qr> {
                // an unparsable id counts as 0
                val tspId = bindList.getItemListValue("tsp")?.id?.let { id ->
                    try {
                        id.toLong()
                    } catch (e: NumberFormatException) {
                        0L
                    }
                }
                // If ids repeat, the last matching TSP wins.
                val tsp = listTsp.lastOrNull { it.id == tspId }
                    ?: Tsp()
                val type = bindList.getItemRadioValue("type")
                val company =
                    bindList.getItemListValue("company")?.id?.let { id ->
                        try {
                            id.toLong()
                        } catch (e: NumberFormatException) {
                            0L
                        }
                    } ?: 0L
                // A null type means no type item exists, so the TSP's own qrType is used. Index 0
                // means DYNAMIC and any other index means STATIC, which matches how onNext treats
                // the radio positions.
                val qrType = when (type) {
                    null -> tsp.qrType
                    0 -> QrType.DYNAMIC
                    else -> QrType.STATIC
                }
                val days = bindList.getItemDaysValue("validity")?.let { value ->
                    try {
                        value.toLong()
                    } catch (e: NumberFormatException) {
                        0L
                    }
                } ?: 0L
                val name = bindList.getInputItemValue("purpose")
                // A comma decimal separator is accepted: "150,50" gives 150.5. Empty or unparsable
                // text gives 0.0.
                val sum = bindList.getInputItemValue("sum")
                    .replace(",", ".").toDoubleOrNull() ?: 0.0

                val qr = Qr(
                    companyId = company,
                    type = qrType,
                    amount = sum,
                    // the validity item holds milliseconds (TimeDaysDialog), counted from now (BackendDateTimeTransformer)
                    expiration = days,
                    name = name,
                    tsp = tsp
                )
                emit(qr)
            }.onStart { _state.value = CreateQrState.Loading(true) }
                .flatMapLatest { qr ->
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.SBP.CreateQR.save)
                    // The upstream emits a single Qr, so flatMapLatest just chains the create
                    // call. The analytics timing starts right before the request.
                    createQrUseCase.create(qr)
                }
                .map { SerializationUtil.toJson(Qr::class.java, it) }
                .map { fileService.save("qr_entity", it.encodeToByteArray()) }
                .flowOn(Dispatchers.Main)
                .onEach {
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.SBP.CreateQR.save)
                    // A null save result produces no preview. postValue delivers asynchronously
                    // instead of setting the state at once.
                    if (it != null) _state.postValue(CreateQrState.ShowPreviewQr(it))
                }
                .catch { error ->
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SBP.CreateQR.save, error)
                    // This catch is below every step, so a failure in parsing, creating,
                    // serializing, saving or the onEach ends up as a message.
                    _state.postValue(CreateQrState.ShowMessage(error.localizedMessage ?: error.toString()))
                }
                .onCompletion { _state.value = CreateQrState.Loading(false) }
                .collect()
        }
    }

    /**
     * Each call returns a new callback object. All of them act on this ViewModel's shared
     * bindList.
     */
    fun onMasterCallback(): IMasterCallbackNew {
        return object : SimpleMasterCallbackNew() {
            override fun onNext(inputItem: IInputItem) {
                this@CreateQrViewModel.onNext(inputItem)
            }

            override fun onClose() {
                // On close, the TSP rules are reapplied so the type and validity items match the
                // current TSP choice before the form is republished.
                bindList.getInputItem("tsp")?.let { this@CreateQrViewModel.onNext(it) }
                _state.value = CreateQrState.SetForms(inputItem)
                formValidate()
            }

            override fun showMaster(inputItem: IInputItem) {
                // Only the id of the item to open is sent, together with the whole block.
                _state.value = CreateQrState.ShowMaster(inputItem.id, this@CreateQrViewModel.inputItem)
            }
        }
    }

    /**
     * Reacts only to the "tsp" and "type" items and ignores every other id. It changes bindList in
     * place, and callers republish the form themselves.
     */
    fun onNext(currentInputItem: IInputItem) {
        if (currentInputItem.id == "tsp") {
            val tspVariant = (currentInputItem as ListInputItem).selectedVariant
            // The variant id is a string, so the Long ids are compared as text. No match, or no
            // selection, leads to the else branch and leaves the list unchanged.
            val tsp = listTsp.find { it.id.toString() == tspVariant?.id }

            when (tsp?.qrType) {
                // A static TSP needs neither the type choice nor an expiry, and its sum check
                // option is built with false.
                QrType.STATIC -> {
                    bindList.removeId("type")

                    val sumItem = bindList.getInputItem("sum")
                    (sumItem as SumInputItem?)?.checkOptions = arrayListOf<BaseCheckOption>(builderQR.getSumCheckOptions(false))

                    bindList.removeId("validity")
                }
                // Validity is appended at the end of the list only if it is missing, and the sum
                // check option is built with true.
                QrType.DYNAMIC -> {
                    bindList.removeId("type")

                    if (bindList.getInputItem("validity") == null)
                        bindList.add(builderQR.getItemValidity(context))

                    val sumItem = bindList.getInputItem("sum")
                    (sumItem as SumInputItem?)?.checkOptions = arrayListOf<BaseCheckOption>(builderQR.getSumCheckOptions(true))
                }
                // The type item is inserted right after the TSP item. For example, with company at
                // 0 and tsp at 1 it goes to 2, before sum. The sum and validity items stay as they
                // are until a type is picked.
                QrType.DYNAMIC_STATIC -> {
                    if (bindList.getInputItem("type") == null) {
                        val position = bindList.getInputItemIndexOrNull("tsp")!! + 1

                        bindList.add(position, builderQR.getItemType(context, onChangeCallback = {
                            onNext(it)
                            _state.value = CreateQrState.SetForms(inputItem)
                            formValidate()
                        }))
                    }
                }
                else -> {}
            }
        }
        if (currentInputItem.id == "type") {
            // Position 0 enables the sum check and ensures a validity item. Position 1 disables
            // the check and drops validity. Any other position changes nothing.
            val typeVariantPosition = (currentInputItem as RadioInputItem).selectVariant
            when (typeVariantPosition) {
                0 -> {
                    val sumItem = bindList.getInputItem("sum")
                    (sumItem as SumInputItem?)?.checkOptions = arrayListOf<BaseCheckOption>(builderQR.getSumCheckOptions(true))
                    if (bindList.getInputItem("validity") == null) {
                        bindList.add(builderQR.getItemValidity(context))
                    }
                }

                1 -> {
                    val sumItem = bindList.getInputItem("sum")
                    (sumItem as SumInputItem?)?.checkOptions = arrayListOf<BaseCheckOption>(builderQR.getSumCheckOptions(false))

                    val validityItem = bindList.getInputItem("validity")
                    bindList.remove(validityItem)
                }
            }
        }
    }
}
