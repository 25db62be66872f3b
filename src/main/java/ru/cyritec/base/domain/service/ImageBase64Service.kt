package ru.cyritec.base.domain.service

import android.net.Uri

interface ImageBase64Service {
    /**
     * Returns the Uri under which the data was stored for the given name, or null when that failed.
     */
    fun save(name: String, data: String): Uri?
}
