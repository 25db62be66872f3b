/*
 * An error that keeps the Document it concerns, so handlers can read it.
 */
package ru.cyritec.sbp.domain.exception

import ru.cyritec.sbp.domain.entity.Document

class NotUserKeyException(
    val document: Document
) : Exception()
