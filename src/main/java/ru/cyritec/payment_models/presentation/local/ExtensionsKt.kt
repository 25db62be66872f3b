package ru.cyritec.payment_models.presentation.local

import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.FileEncoder

/**
 * Copies the attachment, base64-encoding data only for a set local id that differs from the
 * original name.
 */
fun Attachment.encodeData(fileEncoder: FileEncoder): Attachment {
    val _fileId: Long = fileId
    val _localId: String = localId
    val _originalName: String = originalName
    val _size: Long = size
    // Data is encoded to base64 only when the local id is set and differs from the original name
    val _data: String = if (localId.isNotEmpty() && localId != originalName) {
        // A null encoder result becomes an empty string, not the raw data.
        fileEncoder.getBase64(data) ?: ""
    } else {
        data
    }

    return Attachment(_localId, _fileId, _originalName, _size, _data)
}

/**
 * Attachments count as duplicates by localId alone.
 */
fun List<Attachment>.isNeedAdd(attachment: Attachment): Boolean =
    this.find { it.localId == attachment.localId } == null

fun ArrayList<Attachment>.removeById(localId: String) {
    // Removes only the first attachment with this local id.
    this.find { it.localId == localId }?.let {
        this.remove(it)
    }
}
