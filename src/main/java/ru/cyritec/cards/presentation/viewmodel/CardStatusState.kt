/*
 * Sealed set of card statuses: three stateless objects plus a waiting state that may carry a
 * nullable point.
 */
package ru.cyritec.cards.presentation.viewmodel

import ru.cyritec.base.data.database.point.PointData

/**
 * <b>Представляет статус карты в виде класса.</b><br>
 *
 */
internal sealed class CardStatusState {
    object StatusGone : CardStatusState()
    object StatusClose : CardStatusState()
    object StatusBlock : CardStatusState()
    data class StatusWait(val point: PointData?) : CardStatusState()
}
