/*
 * Builds the selectable lists for a multi-choice filter screen and tracks which entries the user
 * has ticked. The caller first invokes setModel, which records the filter key, the initial
 * selection, the parent and company ids, and an optional ready-made root list. Then onLoadItems
 * picks a source for that key: string resources, a fixed enum list, the local database or the
 * accounts use case. getList turns the entries into FilterItem rows, storing the raw entries in
 * _listRoot. setChecked and selectClearAll change one shared selection set under a mutex, and
 * isExistChange compares that set with the initial one.
 */
package ru.cyritec.filters.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.database.currency.CurrencyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base.ui.viewmodel.base.BaseItemsStateViewModel
import ru.cyritec.base_interfaces.accounts.convert
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.filters.R
import ru.cyritec.filters.data.FilterItem
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.data.model.ContractorType
import ru.cyritec.filters.domain.account.GetAccountsUseCase
import ru.cyritec.filters.presentation.activity.convert

/**
 * ViewModel для загрузки списков выбора
 *
 * С возможностью множественного выбора
 *
 * @property context контекст
 * @property db хелпер БД
 * @property useAccountCase use case данных со счетами
 * @property parentItems родительские данные, таких как компании и счета
 * @property olderItems идентификаторы компаний для загрузки счетов по валютам
 */
class BaseFiltersMultiViewModel(
    private val context: Context,
    private val db: DBHelper,
    private val useAccountCase: GetAccountsUseCase,
) : BaseItemsStateViewModel<Any, String?>() {

    /** Корневой список */
    private val _listRoot = MutableLiveData<MutableList<ItemFilterBase>>(mutableListOf())

    /** Родительский список */
    private val _parentItems = MutableLiveData<List<String>>()

    /** Идентификаторы компаний для загрузки счетов по валютам */
    private val _olderItems = MutableLiveData<List<String>>()

    /** Отмеченные изначально */
    private val _checkedOldItems = MutableLiveData<HashSet<String>>()

    /** Отмеченные значения их списка */
    internal val _checkedItems = MutableLiveData<HashSet<String>>()
    
    /** Отмеченные значения их списка */
    val checkedItems: LiveData<HashSet<String>> get() = _checkedItems

    /** Блокировка изменения отмеченных значений */
    private val checkedMutex = Mutex()

    /** Возвращает корневой родительский список */
    val rootSize get() = _listRoot.value?.size ?: -1

    /** Возвращает список выбранных элементов */
    val selectedItem get() = _listRoot.value?.filter { getSelected().contains(it.id) }

    /**
     * Проверят, что выбор изменился
     *
     * @return true если найдены изменения
     */
    fun isExistChange(): Boolean {
        // Both calls return the live sets, not copies, so nothing here may modify them.
        val selected = getSelected()
        val old = getOldSelected()
        // The size check is a shortcut, and the two differences catch equal-sized sets with
        // different contents: old {a,b} and selected {a,c} give old minus selected {b}, so the
        // result is true.
        return old.size != selected.size ||
                old.minus(selected).isNotEmpty() ||
                selected.minus(old).isNotEmpty()
    }

    init {
        // The progress state is shown from construction, before setModel or any load has run.
        showProgress()
    }

    /**
     * Переопределенный метод для загрузки собственных данных
     *
     * @param isLoadNew загрузка значений с последнего
     */
    override suspend fun onLoadItems(isLoadNew: Boolean) {
        // The progress placeholder is added only when paging for more and none is shown yet, so
        // repeated calls do not stack several spinners.
        if (isLoadNew && !itemsList.any { it.type == TypeItem.PROGRESS }) {
            setData(progress, true)
        }

        // The string set through setModel selects the data source; an unknown key falls back to
        // the root list passed to setModel as calcCurrency.
        val forView = when (getModel()) {
            "filterStatuses" -> context.resources.getStringArray(R.array.filters_statuses)
                .map {
                    // Resource entries are split on ";", so "1;Done" becomes id "1" and name
                    // "Done"; an entry with no ";" gets the same string as id and name.
                    val parts = it.split(";")
                    ItemFilterBase(parts.first(), parts.last())
                }
            "filterStatusesSbp" -> context.resources.getStringArray(R.array.filters_sbp_statuses)
                .map {
                    val parts = it.split(";")
                    ItemFilterBase(parts.first(), parts.last())
                }
            "filterStatusesCard" -> context.resources.getStringArray(R.array.filters_card_statuses)
                .let { array ->
                    array.map { ItemFilterBase(array.indexOf(it).toString(), it) }
                }
            "filterSDStatuses" -> context.resources.getStringArray(R.array.filters_sd_statuses)
                .map {
                    val parts = it.split(";")
                    ItemFilterBase(parts.first(), parts.last())
                }
            "filterContractorType" -> listOf(
                ContractorType.FL,
                ContractorType.UL,
                ContractorType.INDIVIDUAL_ENTREPRENEUR,
                ContractorType.NOTARY,
                ContractorType.LAWYER,
                ContractorType.PEASANT_FARM
            ).map {
                ItemFilterBase(it.id, context.getString(it.stringResId))
            }
            "filterCompany" -> {
                // Компании той же группы, что и текущая
                val companies = db.readAllEntriesFromDB(DBEnum.COMPANY) as? List<CompanyData>
                // The current company is matched by comparing its id as text with
                // CompanyStorage.companyId; if none matches, the filter below keeps nothing and
                // the list is empty.
                val currentCompany = companies?.find { it.companyId.toString() == CompanyStorage.companyId }
                // Only companies sharing the current company's boxId are offered, and the current
                // one is among them.
                companies?.filter { companyData ->
                    currentCompany?.let { it.boxId == companyData.boxId } ?: false
                }?.map {
                    ItemFilterBase(it.companyId.toString(), it.baseName)
                } ?: emptyList()
            }
            "filterTypes" -> context.resources.getStringArray(R.array.filters_types)
                .let { array ->
                    array.map { ItemFilterBase((array.indexOf(it) + 1).toString(), it) }
                }
            "filterResidence" -> context.resources.getStringArray(R.array.filters_residence)
                .let { array ->
                    array.map { ItemFilterBase(array.indexOf(it).toString(), it) }
                }
            "filterAccounts" -> context.resources.getStringArray(R.array.statement_accounts)
                .let { array ->
                    array.map { ItemFilterBase((array.indexOf(it) + 1).toString(), it) }
                }
            "filterAccount" -> {
                // In multi mode the accounts come from the use case for a set of companies;
                // otherwise every account row in the local database is converted and rows that
                // convert to null are dropped.
                val bills: List<Bill> = if (CompanyStorage.isMulti()) {
                    // Переданные компании, иначе компании той же группы, что и текущая
                    val companies = (if (_parentItems.value.isNullOrEmpty()) {
                        val list = db.readAllEntriesFromDB(DBEnum.COMPANY) as? List<CompanyData>
                        val currentCompany = list?.find { it.companyId.toString() == CompanyStorage.companyId }
                        list?.filter { companyData ->
                            currentCompany?.let { it.boxId == companyData.boxId } ?: false
                        }?.map { it.companyId }
                    } else {
                        // Parent ids passed to setModel take precedence over the box-based company
                        // lookup.
                        _parentItems.value
                    })?.toMutableList()
                    // With no companies the use case is not called and the list is empty.
                    if (companies.isNullOrEmpty()) {
                        ArrayList()
                    } else {
                        useAccountCase.loadAccountsCmp(companies.map { it.toString() })
                    }
                } else {
                    val data = db.readAllEntriesFromDB(DBEnum.ACCOUNT) as List<AccountData>
                    data.mapNotNull { it.convert() }.toMutableList()
                }
                bills.map { ItemFilterBase(it.id, it.id.toMaskedAccount(), it.value.toString()) }
            }

            "filterCurrency" -> {
                // A failed cast or missing table gives an empty currency list.
                val list = db.readAllEntriesFromDB(DBEnum.CURRENCY) as? List<CurrencyData> ?: emptyList()
                // With parents given, each parent string yields the characters at indices 5 to 7
                // as a currency code, with no de-duplication; otherwise the codes come from the
                // loaded accounts and are made distinct.
                val codeCurrency = if (!_parentItems.value.isNullOrEmpty()) {
                    _parentItems.value?.map {
                        it.substring(CODE_MIN, CODE_MAX)
                    } ?: emptyList()
                } else {
                    getAccountsForCurrency().map {
                        it.codeCurrency
                    }.distinct()
                }
                // Every code must exist in the currency table, because first throws
                // NoSuchElementException when no entry matches.
                codeCurrency.map { code ->
                    val data = list.first { it.code == code }
                    ItemFilterBase(code, data.name)
                }
            }

            "filterCurrencyPairs" -> context.resources.getStringArray(R.array.filters_currency_pair)
                .let { array ->
                    array.map { ItemFilterBase(array.indexOf(it).toString(), it) }
                }

            else -> _listRoot.value.let { it ?: emptyList() }
        }
        // getList both renders the rows and stores the raw entries, so the toggle methods can
        // rebuild from _listRoot later.
        setData(getList(forView), isLoadNew)
    }

    /**
     * Формирует элементы списка для отображения
     *
     * @param list список элементов
     * @return обработанный список
     */
    private fun getList(list: List<ItemFilterBase>): List<BaseItem<Any>> {
        // An empty source returns the inherited empty placeholder and leaves _listRoot unchanged.
        if (list.isEmpty()) return empty
        // postValue updates _listRoot asynchronously on the main thread, so its value read
        // immediately after may still be the old list.
        _listRoot.postValue(list.toMutableList())
        return list.map {
            // For accounts, the subtitle is the sum from content (0.0 when absent) formatted with
            // the currency code cut from the account id at indices 5 to 7.
            val item: Any = when (getModel()) {
                "filterAccount" -> FilterItem(
                    it.id,
                    it.name,
                    CurrencyUtil.getFullSum(
                        it.id.substring(CODE_MIN, CODE_MAX),
                        (it.content?.toDouble() ?: 0.0)
                    ),
                    getSelected().contains(it.id)
                )
                "filterTsp" -> FilterItem(it.id, it.name, "ID ${it.id}", getSelected().contains(it.id))
                else -> FilterItem(it.id, it.name, null, getSelected().contains(it.id))
            }
            // Each row's checked flag is read from the selection set as it stands while the list
            // is built.
            BaseItem(TypeItem.ITEM, item)
        }
    }

    /**
     * Возвращает изначальные значения выбранных
     */
    private fun getOldSelected(): HashSet<String> {
        // This is a copy made in setModel, so toggling never alters the initial selection that
        // isExistChange compares against.
        return _checkedOldItems.value ?: HashSet()
    }

    /**
     * Возвращает выбранные значения
     */
    private fun getSelected(): HashSet<String> {
        // When a selection exists, this returns the very set held by _checkedItems, so adding or
        // removing through it changes the selection in place.
        return _checkedItems.value ?: HashSet()
    }

    /**
     * Сбрасывает, либо добавляет все знчаения из корневого списка
     *
     * @param selectAll признак добавления или удаления
     */
    fun selectClearAll(selectAll: Boolean = true) {
        // Work runs on IO, and the mutex serialises this method with setChecked, so two changes
        // cannot interleave on the shared set.
        viewModelScope.launch(Dispatchers.IO) { checkedMutex.withLock {
            try {
                val checkedValue = getSelected()
                if (!selectAll) {
                    // Clearing empties the same set instance that observers already hold.
                    checkedValue.clear()
                } else {
                    // Selecting all adds every root id, and ids that are already present are left
                    // as they were because the set ignores duplicates.
                    _listRoot.value?.forEach { checkedValue.add(it.id) }
                }
                // LiveData.setValue must run on the main thread; reassigning the same set also
                // notifies observers of the in-place change.
                withContext(Dispatchers.Main) {
                    _checkedItems.value = checkedValue
                }
                // The rows are rebuilt from _listRoot so every checked flag reflects the new
                // selection.
                val currentList = getList(_listRoot.value ?: emptyList())
                setData(currentList, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, e = e)
            }
        } }
    }

    /**
     * Помечает выбранный элемент или снимает выбор
     *
     * @param value выбранный элемент
     */
    fun setChecked(value: String) {
        // Like selectClearAll, this is serialised by checkedMutex, so rapid taps are applied one
        // at a time in launch order.
        viewModelScope.launch(Dispatchers.IO) { checkedMutex.withLock {
            try {
                val checkedValue = getSelected()
                // Toggle example: starting from {a}, setChecked("a") leaves {}, and then
                // setChecked("b") gives {b}.
                if (checkedValue.contains(value)) {
                    checkedValue.remove(value)
                } else {
                    checkedValue.add(value)
                }
                // The reassignment must happen on Main for the same setValue reason as in
                // selectClearAll.
                withContext(Dispatchers.Main) {
                    _checkedItems.value = checkedValue
                }
                val currentList = getList(_listRoot.value ?: emptyList())
                setData(currentList, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        } }
    }

    /**
     * Задает модель, список родительских элементов и изначальные данные
     *
     * @param model модель
     * @param calcCurrency корневой список элементов
     * @param selected изначально выбранные значения
     * @param olders идентификаторы компаний для загрузки счетов по валютам
     * @param parents родительские значения
     */
    fun setModel(
        model: String?,
        calcCurrency: List<BaseItemFiltersImpl>?,
        selected: List<String>,
        olders: List<String>,
        parents: List<String>
    ) {
        // A new HashSet is built here, so the initial snapshot is kept apart from the live
        // selection.
        _checkedOldItems.value = HashSet(selected)
        // If a selection already exists, the new values are merged into it rather than replacing
        // it.
        val checkedValue = getSelected()
        checkedValue.addAll(selected)
        _checkedItems.value = checkedValue
        _parentItems.value = parents
        _olderItems.value = olders
        // The model must be set before loading, because both onLoadItems and getList branch on
        // getModel.
        setBaseModel(model)
        // The root list is posted only when given, and it is what the fallback branch of
        // onLoadItems shows; null names become empty strings.
        calcCurrency?.let { data ->
            _listRoot.postValue(data.map {
                ItemFilterBase(
                    it.id.toString(),
                    it.name ?: "",
                    it.code
                )
            }.toMutableList())
        }
    }

    /**
     * Загружает все счета
     *
     * @param itemIds список идентификаторов для поиска счетов
     * @return список всех счетов
     */
    private suspend fun getAccountsAll(itemIds: List<String>): List<List<Bill>> {
        // coroutineScope waits for all child loads, and a failure in one cancels the rest and is
        // rethrown.
        return coroutineScope {
            // One async load runs per id in parallel, and the results are awaited in input order,
            // so the outer list lines up with itemIds.
            itemIds.map { itemId ->
                async {
                    useAccountCase.getCashedAccounts(itemId).mapNotNull { account -> account.convert() }
                }
            }.map { it.await() }
        }
    }

    /**
     * Загружает все актуальные счета
     *
     * Если найти ничего нельзя - возвращает пустой список
     */
    private suspend fun getAccountsForCurrency(): List<Bill> {
        // This mirrors the account branch of onLoadItems, but takes company ids from _olderItems
        // instead of _parentItems.
        return if (CompanyStorage.isMulti()) {
            // Переданные компании, иначе компании той же группы, что и текущая
            val companies = (if (_olderItems.value.isNullOrEmpty()) {
                val list = db.readAllEntriesFromDB(DBEnum.COMPANY) as? List<CompanyData>
                val currentCompany = list?.find { it.companyId.toString() == CompanyStorage.companyId }
                list?.filter { companyData ->
                    currentCompany?.let { it.boxId == companyData.boxId } ?: false
                }?.map { it.companyId }
            } else {
                _olderItems.value
            })?.toMutableList()
            // Without companies the use case is skipped and an empty list is returned.
            if (!companies.isNullOrEmpty()) {
                useAccountCase.loadAccountsCmp(companies.map { it.toString() })
            } else {
                ArrayList()
            }
        } else {
            // The database rows are cast to AccountData without a safe cast, then converted, with
            // null results dropped.
            val data = db.readAllEntriesFromDB(DBEnum.ACCOUNT) as List<AccountData>
            data.mapNotNull { it.convert() }.toMutableList()
        }
    }

    companion object {
        /**
         * These bounds give substring(5, 8), three characters, used for currency codes in both
         * onLoadItems and getList.
         */
        private const val CODE_MIN = 5
        private const val CODE_MAX = 8
    }
}
