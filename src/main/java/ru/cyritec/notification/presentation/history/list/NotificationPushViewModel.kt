/*
 * Drives a paged, searchable notification history screen and publishes every UI change through one
 * LiveData of NotificationPushState. A PushQuery state flow holds the page, search text and
 * filters. Search, filter changes, clearing and reads all end in updateList, which advances the
 * page and launches a load job that hands the loaded items to the history use case. Search text is
 * also debounced into the same loader, and the loaded items are filtered locally by title or body.
 * Marking notifications read patches one item in place, or reloads from the first page when
 * several are read.
 */
package ru.cyritec.notification.presentation.history.list

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.github.terrakok.cicerone.Router
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.core.ui.mvvm.BaseViewModel
import ru.cyritec.filters.data.NotificationFilters
import ru.cyritec.notification.NotificationScreens
import ru.cyritec.notification.R
import ru.cyritec.notification.domain.entity.Notification
import ru.cyritec.notification.domain.entity.NotificationAdapterItem
import ru.cyritec.notification.domain.entity.PushQuery
import ru.cyritec.notification.domain.exception.NotificationException
import ru.cyritec.notification.domain.interactor.GetHistoryNotificationUseCase
import ru.cyritec.notification.domain.interactor.ReadNotificationUseCase
import ru.cyritec.notification.presentation.settings.other.NotificationOtherViewModel

internal class NotificationPushViewModel(
    private val router: Router,
    private val resourceHelper: ResourceHelper,
    private val getHistoryUseCase: GetHistoryNotificationUseCase,
    private val readNotificationUseCase: ReadNotificationUseCase,
) : BaseViewModel() {

    private val query = MutableStateFlow(PushQuery())

    private val _state: MutableLiveData<NotificationPushState?> = MutableLiveData(null)
    private val _notificationItems = MutableLiveData<List<NotificationAdapterItem>>()
    /**
     * Set once the use case reports an empty or final page, and blocks further non-replace loads.
     * It is cleared on search, on filter change and on replace.
     */
    private val _isEndPage = MutableLiveData(false)

    val state: LiveData<NotificationPushState?> = _state

    private val _search = MutableStateFlow("")
    /**
     * Holds the latest load, so a new search, filter or replace cancels a load still in flight
     * before the list is cleared.
     */
    private var loadJob: Job? = null

    init {
        initSearch()
    }

    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    private fun initSearch() {
        // StateFlow hands its initial empty string to the collector, so the first page loads about
        // 300 ms after creation. Later keystrokes load only once the text has been unchanged for
        // 300 ms.
        _search.debounce(300)
            .onEach {
                updateList(replace = false)
            }
            .launchIn(viewModelScope)
    }

    fun onSearchIssues(searchQuery: String?) {
        // Page -1 makes the next updateList request page 0.
        query.value = query.value.copy(
            page = -1,
            search = searchQuery.orEmpty()
        )
        loadJob?.cancel()
        _isEndPage.value = false
        _notificationItems.value = emptyList()

        // StateFlow drops a value equal to its current one, so re-submitting the same text would
        // never reach the debounced collector. In that case the emptied list is reloaded directly
        // here.
        if (_search.value == searchQuery.orEmpty()) {
            updateList(replace = false)
        }
        _search.value = searchQuery.orEmpty()
    }

    fun onClickOpenFilters() {
        _state.value = NotificationPushState.ShowFilters(query.value.filters)
    }

    fun onClickClearFilters() {
        _state.value = NotificationPushState.SetFilters(NotificationFilters())
        query.value = PushQuery()
        updateList(replace = true)
    }

    fun onClickNotification(notification: Notification) {
        // The listener is registered before navigating. When the preview returns
        // NOTIFICATION_UPDATE, the notification is marked read, but only if it was unread.
        router.setResultListener(NotificationOtherViewModel.NOTIFICATION_UPDATE) {
            if (!notification.isRead) {
                readNotifications(listOf(notification))
            }
        }
        router.navigateTo(NotificationScreens.NotificationPreview(notification))
    }

    private fun readNotifications(notificationList: List<Notification>) {
        viewModelScope.launch {
            readNotificationUseCase.read(notificationList)
                .flowOn(Dispatchers.Main)
                .catch {
                    _state.value = NotificationPushState.ShowError(
                        message = resourceHelper.getString(R.string.dialog_error_server)
                    )
                }
                .collect {
                    // Items are matched by equality with the original unread object. The matching
                    // item is swapped for a copy with isRead = true, so no reload is needed.
                    if (notificationList.size == 1) {
                        val notification = notificationList.firstOrNull()
                            ?.copy(isRead = true)

                        if (notification != null) {
                            _notificationItems.value = _notificationItems.value?.map { item ->
                                if (item is NotificationAdapterItem.Notification && item.item == notificationList.firstOrNull()) {
                                    item.copy(notification)
                                } else {
                                    item
                                }
                            }
                            // Re-applies the same search filter as the loader, and keeps the
                            // scroll position with isScrollTop false.
                            _state.value = NotificationPushState.SetList(
                                list = _notificationItems.value.orEmpty().filter {
                                    it !is NotificationAdapterItem.Notification ||
                                            it.item.title.contains(_search.value) ||
                                            it.item.body.contains(_search.value)
                                },
                                isScrollTop = false
                            )
                        }
                    } else {
                        // With several notifications marked read, the whole list is reloaded from
                        // page 0.
                        updateList(true)
                    }
                }
        }
    }

    fun onReadMessages() {
        // Collects every loaded notification that is still unread, and skips the call when there
        // are none.
        val selectedNotifications = _notificationItems.value.orEmpty()
            .filterIsInstance<NotificationAdapterItem.Notification>()
            .map { it.item }
            .filter { !it.isRead }

        if (selectedNotifications.isNotEmpty()) {
            readNotifications(selectedNotifications)
        }
    }

    fun updateFilters(filters: NotificationFilters) {
        query.value = query.value.copy(
            page = -1,
            filters = filters
        )
        loadJob?.cancel()
        _isEndPage.value = false
        _notificationItems.value = emptyList()
        _state.value = NotificationPushState.SetFilters(filters)

        // The end-page flag was cleared just above, so the non-replace guard in updateList lets
        // this load through.
        updateList(replace = false)
    }


    fun updateList(replace: Boolean) {
        // Once the end is reached, only a replace can load again.
        if (!replace && _isEndPage.value == true)
            return

        if (replace) {
            loadJob?.cancel()
            // A replace restarts paging and keeps the current filters and search.
            query.value = query.value.copy(page = -1)
            _isEndPage.value = false
            _notificationItems.value = emptyList()
        }

        // After a reset the page goes from -1 to 0, so isScrollTop is true. The next call goes
        // from 0 to 1, giving false, so appended pages keep the scroll position.
        query.value = query.value.copy(page = query.value.page + 1)
        val isScrollTop = query.value.page == 0

        Log.d("notificationItems", "replace = $replace page = ${query.value.page}")

        loadJob = viewModelScope.launch {
            // The emitted list replaces the stored items wholesale. The use case therefore
            // receives the current items so that its result can carry the earlier pages as well.
            val current = _notificationItems.value.orEmpty()

            flowOf(current)
                .flatMapLatest { getHistoryUseCase.getNotification(it, query.value) }
                .onStart {
                    // The loading indicator shows only for the first page or a replace.
                    // onCompletion always hides it, including after an error or cancellation.
                    if (replace || query.value.page == 0)
                        _state.value = NotificationPushState.Loading(true)
                }
                .onCompletion {
                    _state.value = NotificationPushState.Loading(false)
                }
                .flowOn(Dispatchers.Main)
                .catch { error ->
                    Log.d("notificationItems", "error = $error")
                    // Connection and timeout errors roll the page back, so a retry asks for the
                    // same page. For example, if page 3 fails the page returns to 2, and the next
                    // call requests 3 again.
                    if (error is ConnectException || error is UnknownHostException || error is SocketTimeoutException) {
                        query.value = query.value.copy(page = query.value.page - 1)
                    }
                    when (error) {
                        is ConnectException, is UnknownHostException -> {
                            _state.value = NotificationPushState.ShowError(
                                message = resourceHelper.getString(R.string.dialog_error_network)
                            )
                        }

                        is SocketTimeoutException -> {
                            _state.value = NotificationPushState.ShowError(
                                message = resourceHelper.getString(R.string.error_base_request_timed_out)
                            )
                        }

                        is NotificationException.EmptyPageException -> {
                            // An empty page stops further paging and shows the empty state instead
                            // of a list.
                            _isEndPage.value = true
                            _state.value = NotificationPushState.ShowEmptyPage
                        }

                        is NotificationException.EndPageException -> {
                            _isEndPage.value = true
                            // The end-of-list exception carries the final list. Emitting it lets
                            // the collector still show the last items while paging stops.
                            emit(error.endList)
                        }

                        else -> {
                            _state.value = NotificationPushState.ShowError(
                                message = resourceHelper.getString(R.string.dialog_error_server)
                            )
                        }
                    }
                }
                .collect { newList ->
                    Log.d("notificationItems", "new list = $newList")
                    _notificationItems.value = newList

                    // The match is a case-sensitive contains, so an empty search keeps every
                    // notification. Items other than notifications always pass the filter.
                    val filtered = _notificationItems.value?.filter {
                        if (it is NotificationAdapterItem.Notification) {
                            it.item.title.contains(_search.value) ||
                                    it.item.body.contains(_search.value)
                        } else {
                            true
                        }
                    }

                    _state.value = NotificationPushState.SetList(
                        filtered.orEmpty(),
                        isScrollTop
                    )
                }
        }
    }
}
