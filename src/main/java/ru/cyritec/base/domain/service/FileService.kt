package ru.cyritec.base.domain.service

import android.net.Uri

/**
 * Callers receive the Uri of the saved or created file, or null when that failed; contains and getSize also take that Uri.
 */
interface FileService {
    fun save(name: String? = null, data: ByteArray, mineType: String? = null): Uri?
    /**
     * Callback variant of save: onSuccess gets the saved Uri, onError the Exception; either may be
     * omitted.
     */
    fun save(
        fileName: String? = null,
        data: ByteArray,
        mineType: String? = null,
        onSuccess: ((Uri) -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    )

    fun read(uri: Uri): String?
    fun create(name: String? = null, mineType: String? = null): Uri?
    fun contains(uri: Uri): Boolean
    fun getSize(uri: Uri): Long
}
