/*
 * Sets up a document pick from Android's content chooser and tags the returned intent with the
 * file extensions allowed for upload. createIntent opens the chooser for any openable file.
 * parseResult then puts the allowed extension strings into the result under ALLOWED_EXTENSIONS.
 * The allowed extensions come from getAttachmentTypes, which depends on restrictions.
 */
package ru.cyritec.input_master_new.master.input_items.attachment

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.cyritec.base.R

class ChooseDocumentResultContract(
    var restrictions: AttachmentRestrictionsGroup,
    var extensions: String? = null,
    var totalSize: Int = 10
) : ActivityResultContract<Array<String>, Intent?>() {

    companion object {
        const val ALLOWED_EXTENSIONS =
            "Allowed_for_upload_extensions"
    }

    /**
     * Splits the comma list and trims each entry, so "pdf, docx" becomes two extensions "pdf" and
     * "docx". A null extensions gives an empty array.
     */
    private fun parseExtensions(): Array<AttachmentExtension> =
        extensions?.split(",")?.map { it.trim() }?.map { AttachmentExtension(it) }?.toTypedArray()
            ?: arrayOf()

    fun getAttachmentTypes(): Array<AttachmentExtension> {
        return when (restrictions) {
            AttachmentRestrictionsGroup.NOT_SPECIFIED -> AttachmentExtension.getAllExtensions()
            AttachmentRestrictionsGroup.SERVER -> parseExtensions()
        }
    }

    override fun createIntent(context: Context, input: Array<String>?): Intent =
        Intent(
            Intent.ACTION_GET_CONTENT
        ).apply {
            // The chooser itself is not narrowed by type. The only restriction is the extension
            // list that parseResult adds.
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }.let { Intent.createChooser(it, context.getString(R.string.choose_file_title)) }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        // resultCode is not checked, so the extras are added to any returned intent. A null intent
        // is returned as null.
        intent?.putExtra(ALLOWED_EXTENSIONS, getAttachmentTypes().map { it.extension }.toTypedArray())
        return intent
    }

}
