/*
 * Models the states the QR list screen can be sent, where each subclass carries only the data for
 * its case, such as a loading flag, a message, a Uri, a position with its Qr, or filters.
 */
package ru.cyritec.sbp.presentation.qr.list

import android.net.Uri

import ru.cyritec.filters.data.QrFilters
import ru.cyritec.sbp.domain.entity.Qr

internal sealed class ListSbpState {
    data class Loading(
        val state: Boolean
    ) : ListSbpState()

    data class Error(
        val message: String? = null
    ) : ListSbpState()

    data class ShowQrPreview(
        val uriQr: Uri
    ) : ListSbpState()

    data class ShowQrRename(
        val position: Int,
        val qr: Qr,
    ) : ListSbpState()

    data class ShowQrShare(
        val qr: Qr,
        val imageUri: Uri,
    ) : ListSbpState()

    /**
     * This is not a data class, so two SetList values are equal only when they are the same
     * object.
     */
    class SetList(
        val items: List<Qr>,
    ) : ListSbpState()

    class UpdateItemList(
        val position: Int,
        val item: Qr,
    ) : ListSbpState()

    class FiltersSet(
        val filters: QrFilters
    ) : ListSbpState()

    object ShowQrFilters : ListSbpState()
}
