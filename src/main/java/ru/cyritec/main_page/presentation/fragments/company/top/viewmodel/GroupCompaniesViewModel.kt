/*
 * Builds the list of company rows shown for company groups. It loads groups and standalone
 * companies, merges per-company constraint and signature counts into them, then flattens
 * everything into header, item and footer rows. Expanded groups are tracked as a set of header
 * company ids, and changeOpen toggles one id and patches the current list instead of rebuilding
 * it. Clicking a company runs a service load and publishes that company once the load emits, with
 * a full-screen progress flag shown meanwhile.
 */
package ru.cyritec.main_page.presentation.fragments.company.top.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base.ui.viewmodel.base.BaseItemsStateViewModel
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.companies.CompaniesGroupResponse
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.companies.GroupInfos
import ru.cyritec.base_interfaces.companies.GroupResponse
import ru.cyritec.base_interfaces.companies.Info
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.main_page.R
import ru.cyritec.main_page.domain.companies.GetCompaniesListUseCase
import ru.cyritec.main_page.domain.services.CompanyServicesUseCase
import ru.cyritec.main_page.presentation.entities.group.GroupItem

class GroupCompaniesViewModel(
    private val resourceHelper: ResourceHelper,
    private val useCase: GetCompaniesListUseCase,
    private val companyServicesUseCase: CompanyServicesUseCase
) :
    BaseItemsStateViewModel<Any, GroupResponse>() {

    /**
     * Header company ids that are currently expanded; it is changed in place through selected, so
     * observers of this LiveData are not notified.
     */
    private val _listOpen = MutableLiveData<HashSet<Long>>(hashSetOf())
    private val _progressFull = MutableLiveData(false)
    private val _selectCompany = MutableLiveData<Company?>(null)
    /**
     * Serializes changeOpen so that two quick taps cannot read and modify itemsList and the open
     * set at the same time.
     */
    private val openMutex = Mutex()

    /**
     * Progress shows from construction, before any load starts.
     */
    init {
        showProgress()
    }

    /**
     * A null balances list gives no sums, and a null onSignature count becomes 0.
     */
    private fun getItem(cmp: CompaniesGroupResponse): GroupItem {
        return GroupItem(
            id = cmp.companyId,
            box = cmp.boxId,
            user = cmp.userId,
            name = cmp.shortName,
            sums = cmp.balances?.map {
                CurrencyUtil.getFullSum(
                    it.currencyCode,
                    it.balance
                )
            } ?: emptyList(),
            isConstraintsOpen = cmp.constraints == true,
            countForSign = cmp.onSignature ?: 0
        )
    }

    /**
     * With id set, patches the existing itemsList for that one group; without it, rebuilds the
     * whole list from the response. A null response yields a single EMPTY row.
     */
    private fun getList(result: GroupResponse?, id: Long? = null): List<BaseItem<Any>> {
        if (result == null) {
            return listOf(
                BaseItem(TypeItem.EMPTY)
            )
        }
        val list = arrayListOf<BaseItem<Any>>()
        if (id != null) {
            // Expand or collapse a single group within the current list
            list.addAll(itemsList)
            val i = list.indexOfFirst { it.type == TypeItem.HEADER && (it.item as GroupItem).id == id }
            // changeOpen has already toggled the id, so this is the new state.
            val open = selected.contains(id)
            (list[i].item as? GroupItem)?.isConstraintsOpen = open
            if (open) {
                val cmp = result.groupCompanies.find { it.idRoot == id }
                val root = cmp?.companies ?: emptyList()
                // Only mobile-authorized companies are shown; sorting by the negated flag puts the
                // group company first, because false sorts before true.
                val sorted = root.filter { it.isAuthorizedMobile }
                    .sortedBy { !it.isGroupCompany }
                sorted.forEach { company ->
                        val ind = sorted.indexOf(company) + (i + 1)
                        list.add(
                            ind,
                            BaseItem(
                                TypeItem.ITEM,
                                GroupItem(
                                    id = company.companyId,
                                    box = company.boxId,
                                    user = company.userId,
                                    idRoot = id,
                                    name = company.shortName,
                                    sums = company.balances?.map {
                                        CurrencyUtil.getFullSum(
                                            it.currencyCode,
                                            it.balance
                                        )
                                    } ?: emptyList(),
                                    isRoot = company.isGroupCompany,
                                    isConstraintsOpen = company.constraints == true,
                                    countForSign = company.onSignature ?: 0
                                )
                            )
                        )
                    }

            } else {
                // Collapsing removes every child row tagged with this group's root id.
                list.removeAll { it.type == TypeItem.ITEM && (it.item as GroupItem).idRoot == id }
            }
            return list
        } else {
            // Groups that contain a group company sort before those that don't, since none() is
            // false for them.
            result.groupCompanies.sortedBy { it.companies.none { c -> c.isGroupCompany } }
                .forEach {
                    // A group gets a header only when it has a group company and more than one
                    // member; a single-member group is listed flat.
                    val root = it.companies.any { m -> m.isGroupCompany } && it.companies.size > 1
                    val cmp = it.companies.find { c -> c.isGroupCompany }
                    if (root && cmp != null) {
                        list.add(
                            BaseItem(
                                TypeItem.HEADER,
                                GroupItem(
                                    id = cmp.companyId,
                                    box = cmp.boxId,
                                    user = cmp.userId,
                                    name = resourceHelper.getString(R.string.main_page_toolbar_multi_title,
                                        cmp.shortName
                                    ),
                                    sums = it.summaryBalances.map { b ->
                                        CurrencyUtil.getFullSum(
                                            b.currencyCode,
                                            b.balance
                                        )
                                    }
                                )
                            )
                        )
                        // Expansion state is kept across full reloads, so expanded groups come
                        // back expanded.
                        if (selected.contains(cmp.companyId)) {
                            it.companies.filter { m -> m.isAuthorizedMobile }
                                .sortedBy { s -> !s.isGroupCompany }.forEach { company ->
                                    list.add(BaseItem(TypeItem.ITEM, getItem(company).apply {
                                        idRoot = cmp.companyId
                                        isRoot = company.isGroupCompany
                                    }))
                                }
                        }
                    } else {
                        if (root) {
                            if (!list.any { m -> m.type == TypeItem.FOOTER })
                                list.add(BaseItem(TypeItem.FOOTER))
                        }
                        // Members of groups without a header are added directly as items.
                        it.companies.filter { m -> m.isAuthorizedMobile }
                            .sortedBy { m -> !m.isGroupCompany }.forEach { company ->
                                list.add(BaseItem(TypeItem.ITEM, getItem(company)))
                            }
                    }
                }
        }
        // A single footer separates grouped rows from standalone companies; it is added only when
        // there is at least one header and some standalone companies exist.
        if (!list.any { it.type == TypeItem.FOOTER }) {
            if (list.any { it.type == TypeItem.HEADER } && result.companies.isNotEmpty()) list.add(
                BaseItem(TypeItem.FOOTER)
            )
        }
        // Standalone companies always come after all group rows.
        result.companies.filter { it.isAuthorizedMobile }.sortedBy { !it.isGroupCompany }
            .forEach {
                list.add(BaseItem(TypeItem.ITEM, getItem(it)))
            }
        return list
    }

    /**
     * Failures go to setError and return null, so the caller builds the EMPTY row.
     */
    private suspend fun getModelNet(): GroupResponse? {
        return try {
            val model = useCase.getGroupCompanies()
            // The info request depends on the group response, so the two calls must run in this
            // order.
            val info = useCase.getGroupInfoCompanies(model?.getListForInfo() ?: emptyList())
            updateGroups(model, info)
            model
        } catch (e: Exception) {
            setError(e)
            null
        }
    }

    /**
     * Returns the stored set itself, so add and remove change the open state directly.
     */
    private val selected: HashSet<Long>
        get() {
            return _listOpen.value ?: hashSetOf()
        }

    /**
     * Gathers infos from every group plus the loose list, then matches each company by companyId,
     * boxId and userId together. An unmatched company gets null constraints and count, which
     * getItem turns into false and 0.
     */
    private fun updateGroups(model: GroupResponse?, info: GroupInfos?) {
        val allInfos: ArrayList<Info> = arrayListOf()
        info?.groupInfos?.forEach { allInfos.addAll(it.infos) }
        info?.infos?.forEach { allInfos.add(it) }
        model?.groupCompanies?.forEach { group ->
            group.companies.forEach { gc ->
                val item = allInfos.find { it.companyId == gc.companyId && it.boxId == gc.boxId && it.userId == gc.userId }
                gc.constraints = item?.constraints
                gc.onSignature = item?.countForSignature
            }
        }
        model?.companies?.forEach { c ->
            val item = allInfos.find { it.companyId == c.companyId && it.boxId == c.boxId && it.userId == c.userId }
            c.constraints = item?.constraints
            c.onSignature = item?.countForSignature
        }
    }

    /**
     * Runs on IO under the mutex. The patch mode of getList reads itemsList, so this only works
     * after the list has been loaded.
     */
    fun changeOpen(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            openMutex.withLock {
            try {
                if (selected.contains(id)) {
                    selected.remove(id)
                } else {
                    selected.add(id)
                }
                // Uses the response cached by the base class; if none is cached, getList returns
                // the EMPTY row.
                val list = getList(getModel(), id)
                setData(list, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
            }
        }
    }

    val progressFull: LiveData<Boolean>
        get() = _progressFull
    val selectCompany: LiveData<Company?>
        get() = _selectCompany

    /**
     * The emission publishes the company and hides progress. An error only hides progress and
     * leaves selectCompany unchanged.
     */
    fun onClickCompany(company: Company) {
        viewModelScope.launch {
            companyServicesUseCase
                .load(company)
                .flowOn(Dispatchers.Main)
                .onStart { _progressFull.value = true }
                .catch { _progressFull.value = false }
                .collect {
                    _progressFull.value = false
                    _selectCompany.value = company
                }
        }
    }

    /**
     * After an error the content is replaced with the empty state.
     */
    override suspend fun onError() {
        setData(empty, true)
    }

    override suspend fun onLoadItems(replace: Boolean) {
        // On replace, a progress row is shown unless one is already present, so it is not pushed
        // twice.
        if (replace) {
            if (!itemsList.any { it.type == TypeItem.PROGRESS }) setData(progress, true)
        }
        // A cached model is preferred and the network is hit only when none exists. A successful
        // fetch is stored through setModel for later toggles.
        val model = getModel() ?: getModelNet()
        model?.let { setModel(it, true) }
        val list = getList(model)
        setData(list, replace)
    }
}
