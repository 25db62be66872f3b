/*
 * Request parameters for a page of notification history (paging, search text and filters), passed
 * between Android components as a Parcelable or Serializable object.
 */
package ru.cyritec.notification.domain.entity

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import ru.cyritec.filters.data.NotificationFilters

/**
 * By default, page is -1, search is empty, page size is five and the filters are a default
 * NotificationFilters.
 */
@Keep
@Parcelize
data class PushQuery(val page: Int = -1,
                     val search: String = "",
                     val pageSize: Int = 5,
                     val filters: NotificationFilters = NotificationFilters()) : Parcelable,
        Serializable
