/*
 * Lists, as a sealed hierarchy, every state a QR preview can take, each carrying only its own
 * data, such as a Qr or an image Uri.
 */
package ru.cyritec.sbp.presentation.qr.preview

import android.net.Uri
import ru.cyritec.sbp.domain.entity.Qr

sealed class QrPreviewState {
    data class Loading(val state: Boolean) : QrPreviewState()
    data class SetToolbar(val qr: Qr) : QrPreviewState()
    data class ShowImage(val imageUri: Uri) : QrPreviewState()
    /**
     * The message defaults to null, so an error can be raised without any text.
     */
    data class Error(val message: String? = null) : QrPreviewState()
    /**
     * An object, not a data class, because closing carries no data.
     */
    object CloseScreen : QrPreviewState()
    data class ShowMessage(val isError: Boolean) : QrPreviewState()
    data class ShowShare(val qr: Qr, val imageUri: Uri) : QrPreviewState()
    data class ShowAbout(val qr: Qr) : QrPreviewState()
    data class ShowMore(val qr: Qr) : QrPreviewState()
    data class ShowRename(val qr: Qr) : QrPreviewState()
}
