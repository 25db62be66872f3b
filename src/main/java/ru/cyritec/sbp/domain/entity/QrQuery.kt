/*
 * A Page of Qr items with a query string and optional company and Tsp ids; the defaults give an
 * empty page 1 of size 20.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList
import ru.cyritec.base_interfaces.page.Page

@Keep
class QrQuery(
    val query: String = "",
    val content: List<Qr> = ArrayList(),
    val companyId: String? = null,
    val tspId: String? = null,
    override val totalElements: Int = 0,
    override val pageNumber: Int = 1,
    override val pageSize: Int = 20
) : Page, Serializable
