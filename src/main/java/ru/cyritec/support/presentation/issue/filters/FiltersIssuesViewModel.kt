package ru.cyritec.support.presentation.issue.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.filters.data.IssueFilters
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersSheetViewModel
import ru.cyritec.support.di.supportModule

class FiltersIssuesViewModel : BaseFiltersSheetViewModel(), DIAware {

    private val diContainer = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
        import(supportModule)
    }

    override val di: DI
        get() = diContainer

    // The default context of DIAware, the "Any" context.
    override val diContext: DIContext<*>
        get() = super.diContext

    /**
     * This is resolved from appDi directly, not from diContainer.
     */
    private val db: DBHelper by KodeinDI.appDi.instance()

    private val _filter = MutableLiveData<IssueFilters>()
    private val defaultFilter = IssueFilters()

    val filter: LiveData<IssueFilters> = _filter

    var companiesCount: Int = 0

    /**
     * Посчитать компании из БД с тем же boxId, что и у текущей компании
     */
    fun getCompanyCount() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = db.readAllEntriesFromDB(DBEnum.COMPANY) as? List<CompanyData>

            // The ids are compared as strings, because CompanyStorage.companyId is compared
            // against companyId.toString().
            val box = list?.find { it.companyId.toString() == CompanyStorage.companyId }

            // The count includes the current company itself. It stays 0 when the current company
            // is not in the list, and it is 0 until this coroutine finishes.
            companiesCount = list?.filter { company ->
                if (box != null) return@filter company.boxId == box.boxId
                false
            }?.size ?: 0
        }
    }

    override fun initPeriod(period: Period?) {
        // This changes the IssueFilters object that _filter already holds before posting it.
        // postValue only updates _filter.value later, on the main thread.
        _filter.postValue(currentFilter().also { it.period = period })
    }

    /**
     * Инициализация фильтра
     */
    fun setFilter(filter: IssueFilters) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A copy, so that changes left unsaved do not reach the caller's filter.
                _filter.postValue(IssueFilters(filter.period, filter.companiesSelect, filter.companiesAll, filter.status))
            } catch (e: Exception) {
            }
        }
    }

    /** Установить значения для фильтрации компаний
     * @param values - список новых значений
     * */
    fun setCompanies(values: List<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _filter.postValue(
                    currentFilter().also {
                        it.companiesSelect = values.mapNotNull {
                            // Ids that are not numbers are dropped. For example, "12" becomes 12,
                            // but "abc" is skipped.
                            it.id.toLongOrNull()
                        }.toMutableList()
                    }
                )
            } catch (e: Exception) {
            }
        }
    }

    /** Получить список id выбранных компаний */
    fun getSelectedCompanies(): List<String> {
        return currentFilter().companiesSelect?.map { it.toString() }.orEmpty()
    }

    /** Установить значения для фильтрации по статусу
     * @param values - список новых значений
     * */
    fun setStatuses(values: List<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _filter.postValue(currentFilter().also {
                    it.status = values.toMutableList()
                })
            } catch (e: Exception) {
            }
        }
    }


    /** Получить список id выбранных статусов */
    fun getSelectedStatus(): List<String> {
        return currentFilter().status?.map {
            it.id
        }.orEmpty()
    }


    /**
     * When nothing has been delivered yet, one shared default IssueFilters is returned, so
     * separate calls get the same object.
     */
    fun currentFilter() = _filter.value ?: defaultFilter

    override val diTrigger: DITrigger?
        get() = null

}
