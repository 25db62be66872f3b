package ru.cyritec.base.data.storage

/**
 * The FX document last sent for signing, kept in memory until the session ends.
 */
object FxStorage {

    data class DocumentInfo(
        val id: Long,
        val sourceType: Int,
        val documentType: Int,
        val documentVersion: Int,
    )

    var signDoc: DocumentInfo? = null

    fun clear() {
        signDoc = null
    }
}
