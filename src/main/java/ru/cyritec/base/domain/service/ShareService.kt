/*
 * Declares sharing a list of Uris, with optional subject, text and title.
 */
package ru.cyritec.base.domain.service

import android.net.Uri

interface ShareService {
    fun share(uris: List<Uri>, subject: String? = null, text: String? = null, title: String? = null)
}
