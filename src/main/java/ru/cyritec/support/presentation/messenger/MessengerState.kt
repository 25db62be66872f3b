/*
 * Lists the updates and one-off commands the messenger screen can receive, each carrying its data
 * in its own fields. Commands without data are singleton objects. States with a Boolean state
 * switch an indicator or block on or off.
 */
package ru.cyritec.support.presentation.messenger

import android.net.Uri
import java.io.File
import ru.cyritec.support.domain.entity.MessageAdapterItem

sealed class MessengerState {

    class Loading(val state: Boolean) : MessengerState()

    class UpdateList(val messages: List<MessageAdapterItem>) : MessengerState()

    object ShowDialogSelectedFile : MessengerState()

    /**
     * saveFile is the target Uri for the photo, the same kind of input CameraContract takes.
     */
    class ShowCamera(val saveFile: Uri) : MessengerState()

    class RequestPermissionCamera(val permission: String) : MessengerState()

    class RequestPermissionPhone(val permission: String) : MessengerState()

    class ShowError(val message: String) : MessengerState()

    class ReturnCloseIssue : MessengerState()

    object ShowSelectPhone : MessengerState()

    class ShowIssueSending(val state: Boolean) : MessengerState()

    class ShowBlockSending(val state: Boolean) : MessengerState()

    class ShowSendingLoaded(val state: Boolean) : MessengerState()

    class ShowPreviewFile(val file: File) : MessengerState()

    object ShowDialogRemove : MessengerState()
}
