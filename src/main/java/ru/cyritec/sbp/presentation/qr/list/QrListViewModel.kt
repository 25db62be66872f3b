/*
 * Manages the state of a QR-code list screen. onLoad starts three coroutines that fill the cached
 * companies, TSP and QR lists. Each change is published to the screen as a ListSbpState through
 * the state LiveData. onSearch filters only the cached qrList by the name query and the current
 * filters, so it shows nothing useful until getQr has emitted. Preview, share and rename run the
 * matching service or use case and report the outcome as further state values.
 */
package ru.cyritec.sbp.presentation.qr.list

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.util.Locale
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.domain.interactor.GetUserCompaniesUseCase
import ru.cyritec.base.domain.service.FileService
import ru.cyritec.base.domain.service.ImageBase64Service
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.filters.data.QrFilters
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.entity.QrQuery
import ru.cyritec.sbp.domain.entity.QrType
import ru.cyritec.sbp.domain.entity.Tsp
import ru.cyritec.sbp.domain.entity.tsp.ProductTsp
import ru.cyritec.sbp.domain.exception.ValidationException
import ru.cyritec.sbp.domain.interactor.GetTstUseCase
import ru.cyritec.sbp.domain.interactor.UpdateQrUseCase
import ru.cyritec.sbp.domain.repository.QrRepository

class QrListViewModel(
    private val context: Context,
    private val repository: QrRepository,
    private val fileService: FileService,
    private val getTstUseCase: GetTstUseCase,
    private val updateQrUseCase: UpdateQrUseCase,
    private val userCompaniesUseCase: GetUserCompaniesUseCase,
    private val imageBase64Service: ImageBase64Service
) : ViewModel() {

    /**
     * Set only by onLoad when it gets a non-null argument, so a later onLoad() call reuses the
     * extras of the last intent passed in.
     */
    var intent: Intent? = null
    /**
     * Starts as Loading(true), so observers see a spinner before the first query has even started.
     */
    private val _state = MutableLiveData<ListSbpState>(ListSbpState.Loading(state = true))

    var filters: QrFilters = QrFilters()
    /**
     * Unfiltered cache of the last repository emission; onSearch always filters this list, never
     * the one currently shown.
     */
    var qrList: List<Qr> = listOf()
    var tspList: List<Tsp> = listOf()
    var companiesList: List<CompanyData> = listOf()
    internal val state: LiveData<ListSbpState>
        get() = _state

    fun onLoad(intent: Intent? = null) {
        intent?.let { this.intent = it }
        getTsp()
        getCompanies()
        getQr()
    }

    private fun getCompanies() {
        viewModelScope.launch {
            userCompaniesUseCase.getCompanies()
                .collect {
                    companiesList = it
                }
        }
    }

    private fun getQr() {
        // Both extras narrow the query; a "tsp" extra that is not a ProductTsp.TspActive is
        // treated as absent and sends a null tspId.
        val companyId = intent?.getStringExtra("companyId")
        val tsp = intent?.getParcelableExtra("tsp") as? ProductTsp.TspActive
        viewModelScope.launch {
            // onCompletion also fires after a failure, so Loading(false) follows Error. catch sits
            // after onEach, so it also covers exceptions thrown while storing a result.
            repository.getAll(QrQuery(companyId = companyId, tspId = tsp?.id))
                .onStart { _state.value = ListSbpState.Loading(state = true) }
                .onCompletion { _state.value = ListSbpState.Loading(state = false) }
                .flowOn(Dispatchers.Main)
                .onEach {
                    // Publishes the raw list, so filters set earlier are not applied again until
                    // onSearch runs.
                    qrList = it
                    _state.value = ListSbpState.SetList(it)
                }
                .catch { _state.value = ListSbpState.Error() }
                .collect()
        }
    }

    private fun getTsp() {
        viewModelScope.launch {
            getTstUseCase.getTsp()
                .collect {
                    tspList = it
                }
        }
    }

    /**
     * Resets to a default QrFilters and reruns the search with that default query.
     */
    fun onClickClearFilters() {
        filters = QrFilters()
        _state.value = ListSbpState.FiltersSet(filters)
        onSearch(filters.query)
    }

    fun onSearch(query: String?) {
        viewModelScope.launch {
            // A null query becomes "", which every name contains. Items whose name is null are
            // still dropped, because the comparison is with true.
            val searchQuery = query.orEmpty().lowercase(Locale.ROOT)
            val searched = qrList.filter { it.name?.lowercase(Locale.ROOT)?.contains(searchQuery) == true }
            // Ids that are not numbers count as 0
            val sorted = searched.filter {
                // An empty or null company filter keeps every item. Otherwise a filter id "12"
                // keeps items whose companyId is 12.
                filters.companies.isNullOrEmpty() || filters.companies?.any { filter -> (filter.id.toLongOrNull() ?: 0L) == it.companyId } == true
            }

            // Static items survive only if constant is set, dynamic ones only if oneTime is set.
            // With both flags off the result is empty, and any other type is always dropped.
            val sortedStatic = sorted.filter { (it.type == QrType.STATIC && filters.constant) || (it.type == QrType.DYNAMIC && filters.oneTime) }
            val sortedTsp = sortedStatic.filter {
                filters.tsps.isNullOrEmpty() || filters.tsps?.any { filter -> (filter.id.toLongOrNull()
                    ?: 0L) == it.tsp.id } == true
            }
            // Stores the query so that updateFilter and onClickClearFilters can replay it.
            filters.query = query
            _state.value = ListSbpState.SetList(sortedTsp)
        }
    }

    fun onClickFilters() {
        _state.value = ListSbpState.ShowQrFilters
    }

    fun onClickQrPreview(qr: Qr) {
        // The work runs on the IO dispatcher, so results go through postValue, because
        // LiveData.setValue requires the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val json = SerializationUtil.toJson(Qr::class.java, qr)
            fileService.save("qr_entity", json.encodeToByteArray(), onSuccess = {
                _state.postValue(ListSbpState.ShowQrPreview(it))
            })
        }
    }

    fun onClickRename(position: Int, qr: Qr) {
        _state.postValue(ListSbpState.ShowQrRename(position, qr))
    }

    fun onClickShare(qr: Qr) {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.SBP.shareQR)
        viewModelScope.launch(Dispatchers.IO) {
            // The name is used as the image file name, with qr_image.jpg when it is null or empty.
            // Share state is posted only when save returns non-null.
            imageBase64Service.save(
                if (qr.name.isNullOrEmpty()) {
                    "qr_image.jpg"
                } else {
                    "${qr.name}.jpg"
                },
                qr.imageBase64
            )?.let { _state.postValue(ListSbpState.ShowQrShare(qr, it)) }
        }
    }

    fun onRenameQr(qr: Qr, position: Int, newName: String) {
        viewModelScope.launch {
            // Optimistic update: the trimmed name is shown at once. On failure the catch block
            // puts the original qr back at the same position.
            val model = qr.copy(name = newName.trim())
            _state.value = ListSbpState.UpdateItemList(position, model)
            AnalyticsUtil.startAction(AnalyticsEvents.Screens.SBP.editNameQR)
            flowOf(model)
                .flatMapLatest { updateQrUseCase.update(it) }
                .flowOn(Dispatchers.Main)
                .catch {
                    // Only a ValidationException gets the long-name message; any other error is
                    // published with a null message.
                    _state.value = ListSbpState.Error(
                        if (it as? ValidationException != null) context.getString(R.string.sbp_qr_action_error_long_name) else null
                    )
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SBP.editNameQR, it)
                    _state.value = ListSbpState.UpdateItemList(position, qr)
                }
                .collect {
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.SBP.editNameQR)
                    // Replaces the optimistic item with whatever model the update flow emits.
                    _state.value = ListSbpState.UpdateItemList(position, it)
                }
        }
    }

    /**
     * Replaces the whole filter object, tells the screen, then filters the cache again with the
     * query held inside the new filters.
     */
    fun updateFilter(filters: QrFilters) {
        this.filters = filters
        _state.value = ListSbpState.FiltersSet(filters)
        onSearch(filters.query)
    }

}
