/*
 * Maps an export response to ShareInfo by passing title then text by position, so this order must
 * match ShareInfo's constructor.
 */
package ru.cyritec.cards.data.requisites

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.share.ShareInfo
import ru.cyritec.cards.data.requisites.response.RequisitesResponse

internal class RequisitesResponseMapper : Mapper<RequisitesResponse, ShareInfo> {
    override fun transform(value: RequisitesResponse): ShareInfo = ShareInfo(value.title, value.text)
}
