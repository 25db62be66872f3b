/*
 * The two updates the about sheet renders: a new item list, or a message.
 */
package ru.cyritec.sbp.presentation.qr.about

import ru.cyritec.sbp.domain.entity.AboutItem

sealed class QrAboutState {

    data class SetList(val items: List<AboutItem>): QrAboutState()

    data class ShowMessage(val message: String): QrAboutState()
}
