/*
 * Drives an account-closing form. It loads the stored accounts other than the one being closed and
 * the bank list from the local database, and fetches checkbook data through the use case, all in
 * parallel. It then exposes the form fields in three blocks and builds a read-only summary list.
 * State flows through liveState: Start while loading, StartError if loading checks fails, and
 * Setup once the form is ready and while a close request runs. companyId and accountNumber must be
 * set before setupData and closeAccount, because the loads and the request both read them.
 */
package ru.cyritec.account.presentation.viewmodel.closeAccount

import android.app.Application
import android.text.InputType
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.account.R
import ru.cyritec.account.di.closeAccountModule
import ru.cyritec.account.domain.closeAccount.CloseAccountResult
import ru.cyritec.account.domain.closeAccount.CloseAccountUseCase
import ru.cyritec.account.domain.closeAccount.GetChecksResult
import ru.cyritec.account.domain.closeAccount.data.CloseAccountBody
import ru.cyritec.account.presentation.viewmodel.closeAccount.inputItems.checks.ChecksInputItem
import ru.cyritec.account.presentation.viewmodel.closeAccount.inputItems.hintInputItem.HintInputItem
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.components.decodo.InputItemFactory
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base.data.database.bank.BankData
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.operations.Bank
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.bik.BikInputItem
import ru.cyritec.input_master_new.master.input_items.calendar.CalendarInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.list.ListInputItem
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.masked.MaskedInputItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.paycontrol_extensions.domain.SignManager
import java.util.ArrayList
import java.util.Calendar

class CloseAccountViewModel(
    val appContext: Application
) : AndroidViewModel(appContext), DIAware {

    /**
     * The TYPE_ values must match the ids of the items in actionsInputItem's list. The visibility
     * overrides, closeAccount and resultList all compare the selected id against them.
     */
    companion object {
        private const val REASON_LENGTH = 210
        private const val TYPE_COMISSION = "0"
        private const val TYPE_OWN_ACC = "1"
        private const val TYPE_ANOTHER = "2"
    }

    /**
     * The container extends the application-wide one and adds this feature's modules. useCase and
     * signManager below are resolved from it through by instance().
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(closeAccountModule, false)
        import(payControlExtensionsModule, false)
    }

    /**
     * Sent with both use-case calls (loadChecks and closeAccount), so it has to be assigned before
     * setupData runs.
     */
    var companyId = ""

    /**
     * The account being closed. loadAccounts filters it out of the own-account list, the summary
     * shows it masked, and both requests send it.
     */
    var accountNumber = ""

    private val useCase: CloseAccountUseCase by instance()

    private val signManager: SignManager by instance()

    /**
     * Set through value rather than postValue, so observers see Start(false) as soon as the object
     * exists.
     */
    val liveState = MutableLiveData<CloseAccountState>().apply {
        value = CloseAccountState.Start(false)
    }

    /**
     * Stays null until loading checks succeeds. It decides whether the documents block shows the
     * checks or the hint, and whether the summary gets the two check rows.
     */
    private var checksInputItem: ChecksInputItem? = null

    /**
     * Posts Start(true), then runs the three loads concurrently on the IO dispatcher. Only the
     * checks result decides the next state. Accounts and banks are written straight into their
     * input items.
     */
    fun setupData() {
        liveState.postValue(CloseAccountState.Start(true))
        viewModelScope.launch(Dispatchers.IO) {
            val loadAccountsDef = async {
                loadAccounts()
            }
            val loadChecksDef = async {
                loadChecks()
            }
            val loadBanksDef = async {
                loadBanks()
            }

            // awaitAll suspends until all three finish and fails if any of them throws. The result
            // of the checks load is therefore only read after every load has completed.
            awaitAll(loadAccountsDef, loadChecksDef, loadBanksDef)
            // Safe to call here because awaitAll has already completed this deferred. It returns
            // the GetChecksResult that loadChecks produced.
            val loadChecksResult = loadChecksDef.getCompleted()

            if (loadChecksResult is GetChecksResult.Success) {
                with(loadChecksResult) {
                    // Must be assigned before Setup is posted, because the UI builds
                    // inputItemBlocks on that state and reads this field.
                    checksInputItem = ChecksInputItem(data)
                }
                liveState.postValue(CloseAccountState.Setup(false))
            } else {
                // Error carries the server's message and Exception gets a fixed text. Any other
                // result posts nothing, so the state stays Start(true).
                when (loadChecksResult) {
                    is GetChecksResult.Error -> liveState.postValue(
                        CloseAccountState.StartError(
                            loadChecksResult.errorMessage,
                            false
                        )
                    )
                    is GetChecksResult.Exception -> liveState.postValue(
                        CloseAccountState.StartError(
                            "Ошибка обработки запроса",
                            false
                        )
                    )
                    else -> Unit
                }
            }
        }
    }

    /**
     * minTime is now plus 24 × 60 × 60 × 1000 = 86,400,000 ms. It is computed once, when the view
     * model is created.
     */
    private val calendarInputItem = CalendarInputItem().apply {
        title = "Дата закрытия счета"
        description = "Дата закрытия счета не может быть текущей"

        // the earliest closing date is one day ahead
        minTime = Calendar.getInstance().timeInMillis + 86_400_000
    }

    /**
     * The reason is capped at REASON_LENGTH characters. closeAccount sends reason.value, while the
     * summary shows reason.inputItemValue.
     */
    private val reason = CommonInputItem("reason").apply {
        title = "Причина закрытия"
        checkOptions.add(BaseCheckOption().apply {
            maxLength = REASON_LENGTH
        })
    }

    /**
     * Each ListItem id is the value compared against TYPE_COMISSION, TYPE_OWN_ACC and
     * TYPE_ANOTHER.
     */
    private val actionsInputItem = ListInputItem("actionsInputItem").apply {
        title = "Действия по остаткам"
        list = listOf(
            ListItem("0", "В оплату комиссии за ведение счета"),
            ListItem("1", "На свой счет в Примербанке"),
            ListItem("2", "В адрес нашей организации по следующим реквизитам")
        )
    }

    // shown only when the remainder goes to an own account
    private val accountsInputItem = object : ListInputItem("accountsInputItem") {
        // Both overrides look up the actions item by id in the list they are given and compare its
        // value to TYPE_OWN_ACC. If the actions item is absent, null never equals it, so this item
        // stays hidden.
        override fun isVisibleInputItem(inputItems: List<IInputItem>): Boolean {
            return inputItems.firstOrNull { it.id == actionsInputItem.id }?.inputItemValue == TYPE_OWN_ACC
        }

        override fun isVisibleInputItemInDocument(inputItems: List<IInputItem>): Boolean {
            return inputItems.firstOrNull { it.id == actionsInputItem.id }?.inputItemValue == TYPE_OWN_ACC
        }
    }.apply {
        title = "Счет"
    }

    /**
     * Placed in the documents block instead of the checks item whenever checksInputItem is still
     * null.
     */
    private val checksHintInputItem = HintInputItem().apply {
        text = "Выданные денежные чековые книжки отстутсвуют"
    }

    // shown only when the remainder goes to another bank
    private var accountAnotherBankInputItem = object : MaskedInputItem() {
        // Uses the same lookup as accountsInputItem, but the field is visible only when the action
        // value equals TYPE_ANOTHER.
        override fun isVisibleInputItem(inputItems: List<IInputItem>): Boolean {
            return inputItems.firstOrNull { it.id == actionsInputItem.id }?.inputItemValue == TYPE_ANOTHER
        }

        override fun isVisibleInputItemInDocument(inputItems: List<IInputItem>): Boolean {
            return inputItems.firstOrNull { it.id == actionsInputItem.id }?.inputItemValue == TYPE_ANOTHER
        }
    }.apply {
        // The phone input class makes the keyboard show a numeric keypad for the account digits.
        inputType = InputType.TYPE_CLASS_PHONE
        title = "Счет получателя"
        maskSlots = InputItemFactory.ACCOUNT_MASK
        checkOptions.add(BaseCheckOption().apply {
            // The length limit equals the number of mask slots, so the input cannot run past the
            // mask.
            maxLength = InputItemFactory.ACCOUNT_MASK.size
        })
    }

    /**
     * Visible under the same TYPE_ANOTHER condition. Its banks list is filled by loadBanks and
     * later searched by BIC in closeAccount.
     */
    private var bikInputItem = object : BikInputItem() {
        override fun isVisibleInputItem(inputItems: List<IInputItem>): Boolean {
            return inputItems.firstOrNull { it.id == actionsInputItem.id }?.inputItemValue == TYPE_ANOTHER
        }

        override fun isVisibleInputItemInDocument(inputItems: List<IInputItem>): Boolean {
            return inputItems.firstOrNull { it.id == actionsInputItem.id }?.inputItemValue == TYPE_ANOTHER
        }
    }.apply {
        title = "Банк получателя"
    }

    /**
     * Runs on the IO dispatcher during setupData. Each entry's id is the raw baseNumber, which
     * closeAccount later sends as the target account. The title is the masked number, and the
     * description is the balance formatted with its currency symbol.
     */
    private fun loadAccounts() {
        accountsInputItem.list = (DBHelper(appContext).readAllEntriesFromDB(DBEnum.ACCOUNT) as List<AccountData>).filter {
            it.baseNumber != accountNumber
        }.map {
            ListItem(
                id = it.baseNumber,
                title = it.baseNumber.toMaskedAccount(),
                description = CurrencyUtil.getFormatBase(it.baseBalance,
                    CurrencyUtil.getSymbol(it.baseCurrency))
            )
        }
    }

    /**
     * Stores every bank row from the database; closeAccount later matches the chosen BIC against
     * this list.
     */
    private fun loadBanks() {
        bikInputItem.banks = DBHelper(appContext).readAllEntriesFromDB(DBEnum.BANK) as List<BankData>
    }

    private suspend fun loadChecks(): GetChecksResult {
        return useCase.loadChecks(
            companyId,
            accountNumber
        )
    }

    /**
     * Signs and sends the single returned document. The function returns true if any entry in the
     * result list is SignManager.Result.Success.
     */
    private suspend fun signDocument(paymentResult: PaymentResult) =
        signManager.signAndSendDocuments(listOf(paymentResult)).any { it is SignManager.Result.Success }

    /**
     * Posts Setup(true), builds the request from the current field values, and sends it on the IO
     * dispatcher. The outcome is delivered to callback on the main thread. Setup(false) is posted
     * only after the callback has been invoked.
     */
    fun closeAccount(sign: Boolean, callback: (CloseAccountResult) -> Unit) {
        liveState.postValue(CloseAccountState.Setup(true))

        viewModelScope.launch(Dispatchers.IO) {
            // Worked mapping: the commission choice "0" gives 2, and either "1" or "2" gives 1.
            // With nothing selected the value is null.
            val mtyVal = when (actionsInputItem.selectedVariant?.id) {
                TYPE_COMISSION -> 2
                TYPE_OWN_ACC -> 1
                TYPE_ANOTHER -> 1
                else -> null
            }

            // For "1" this is the selected account's baseNumber. For "2" it is the typed recipient
            // account. For "0" or no choice it is null.
            val targetAccount = when (actionsInputItem.selectedVariant?.id) {
                TYPE_OWN_ACC -> {
                    accountsInputItem.selectedVariant?.id
                }
                TYPE_ANOTHER -> {
                    accountAnotherBankInputItem.inputItemValue
                }
                else -> null
            }

            // The bank part is filled only for TYPE_ANOTHER. It is built from the BankData whose
            // bankBicCode equals the selected BIC item id, and it is null if none matches.
            val closeAccountModel = CloseAccountBody(
                calendarInputItem.inputItemValue,
                reason.value,
                checksInputItem?.checks,
                mtyVal,
                targetAccount,
                if (actionsInputItem.selectedVariant?.id == TYPE_ANOTHER) bikInputItem.banks.find { it.bankBicCode == bikInputItem.selectedVariant?.id }
                    ?.let { Bank(it.bankName, it.bankBicCode, it.bankCorrAccount) } else null
            )

            var dataResult = useCase.closeAccount(
                companyId,
                accountNumber,
                closeAccountModel
            )
            // A non-success result goes straight to the callback. A success is signed first only
            // when sign is true.
            if (dataResult is CloseAccountResult.Success) {
                if (sign) {
                    val signResult = signDocument(dataResult.paymentResult)
                    if (signResult) {
                        withContext(Dispatchers.Main) { callback(dataResult) }
                    } else {
                        // A failed signature replaces the successful close result with an Error
                        // carrying a fixed message, so the caller never receives the unsigned
                        // document.
                        withContext(Dispatchers.Main) {
                            callback(
                                CloseAccountResult.Error(
                                    0,
                                    "Ошибка подписи"
                                )
                            )
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) { callback(dataResult) }
                }
            } else {
                withContext(Dispatchers.Main) { callback(dataResult) }
            }

            // Runs after the callback has returned, so the busy state is cleared on every path
            // through the request.
            liveState.postValue(CloseAccountState.Setup(false))
        }
    }

    /**
     * Builds fresh lists on every read. The middle block holds either the checks item or the hint,
     * depending on whether checks have loaded at the time of the call.
     */
    val inputItemBlocks: ArrayList<InputItemBlock> get() {
        val documentList = arrayListOf<IInputItem>()
        if (checksInputItem != null) {
            documentList.add(checksInputItem!!)
        } else {
            documentList.add(checksHintInputItem)
        }
        return arrayListOf(
            InputItemBlock(
                "Параметры",
                "Параметры",
                arrayListOf(
                    calendarInputItem,
                    reason
                )
            ),
            InputItemBlock(
                "ДСО",
                "Документы строгой отчетности",
                documentList
            ),
            InputItemBlock(
                "Остатки",
                "Остатки",
                arrayListOf(
                    actionsInputItem,
                    accountsInputItem,
                    accountAnotherBankInputItem,
                    bikInputItem
                )
            )
        )
    }


    /**
     * Rows are added in this order: header, account, closing date, reason, the optional two check
     * rows, then the rows for the chosen action.
     */
    val resultList: List<DBaseItem> get() {
        val resultList = ArrayList<DBaseItem>()

        resultList.add(
            DBaseItem(
                DType.HEADER,
                DHeader(
                    R.string.close_account_dialog_title,
                    ""
                )
            )
        )

        resultList.add(
            DBaseItem(
                DType.ITEM_REQ,
                DItem(
                    R.string.account_root_toolbar_title,
                    accountNumber.toMaskedAccount(),
                    false
                )
            )
        )
        resultList.add(
            DBaseItem(
                DType.ITEM_REQ,
                DItem(
                    R.string.close_account_dialog_close_date,
                    calendarInputItem.inputItemValue,
                    false
                )
            )
        )
        resultList.add(
            DBaseItem(
                DType.ITEM_REQ,
                DItem(
                    R.string.close_account_dialog_reason,
                    reason.inputItemValue,
                    false
                )
            )
        )

        // Each range reads as start - end; for example, checksBNum 1 and checksENum 25 give "1 -
        // 25".
        val checks = checksInputItem?.checks

        if (checksInputItem != null) {
            resultList.add(
                DBaseItem(
                    DType.ITEM_REQ,
                    DItem(
                        R.string.close_account_dialog_money_book,
                        "${checks?.checksBNum} - ${checks?.checksENum}",
                        false
                    )
                )
            )
            resultList.add(
                DBaseItem(
                    DType.ITEM_REQ,
                    DItem(
                        R.string.close_account_dialog_unused_checks,
                        "${checks?.checksExBNum} - ${checks?.checksExENum}",
                        false
                    )
                )
            )
        }

        // If the action value matches none of the three types, no remainder rows are added. In
        // every branch, only the last row added passes true as its third argument.
        when (actionsInputItem.inputItemValue) {
            TYPE_COMISSION -> {
                resultList.add(
                    DBaseItem(
                        DType.ITEM_REQ,
                        DItem(
                            R.string.close_account_dialog_remain,
                            actionsInputItem.selectedVariant?.title,
                            true
                        )
                    )
                )
            }
            TYPE_OWN_ACC -> {
                resultList.add(
                    DBaseItem(
                        DType.ITEM_REQ,
                        DItem(
                            R.string.close_account_dialog_remain,
                            actionsInputItem.selectedVariant?.title,
                            false
                        )
                    )
                )
                resultList.add(
                    DBaseItem(
                        DType.ITEM_REQ,
                        DItem(
                            R.string.account_root_toolbar_title,
                            accountsInputItem.selectedVariant?.title,
                            true
                        )
                    )
                )
            }
            TYPE_ANOTHER -> {
                resultList.add(
                    DBaseItem(
                        DType.ITEM_REQ,
                        DItem(
                            R.string.close_account_dialog_remain,
                            actionsInputItem.selectedVariant?.title,
                            false
                        )
                    )
                )
                resultList.add(
                    DBaseItem(
                        DType.ITEM_REQ,
                        DItem(
                            R.string.close_account_dialog_recipient_account,
                            accountAnotherBankInputItem.inputItemValue,
                            false
                        )
                    )
                )
                resultList.add(
                    DBaseItem(
                        DType.ITEM_REQ,
                        DItem(
                            R.string.close_account_dialog_recipient_bank,
                            bikInputItem.selectedVariant?.title,
                            true
                        )
                    )
                )
            }
        }

        return resultList
    }

}
