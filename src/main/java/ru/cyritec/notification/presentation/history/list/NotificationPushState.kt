/*
 * Each subclass is one kind of update for the push history screen, and the fragment handles every
 * one of them in an exhaustive when.
 */
package ru.cyritec.notification.presentation.history.list

import ru.cyritec.filters.data.NotificationFilters
import ru.cyritec.notification.domain.entity.NotificationAdapterItem

/**
 * One update of the push history screen, posted by NotificationPushViewModel.
 */
internal sealed class NotificationPushState {
    class Loading(val isLoading: Boolean) : NotificationPushState()
    class ShowFilters(val filters: NotificationFilters) : NotificationPushState()
    class SetFilters(val filters: NotificationFilters) : NotificationPushState()
    class ShowError(val message: String) : NotificationPushState()
    /**
     * isScrollTop asks the fragment to jump to the first item once the list is applied.
     */
    class SetList(val list: List<NotificationAdapterItem>, val isScrollTop: Boolean) : NotificationPushState()
    /**
     * Holds no data. The fragment shows it as an empty list scrolled to the top.
     */
    object ShowEmptyPage : NotificationPushState()
}
