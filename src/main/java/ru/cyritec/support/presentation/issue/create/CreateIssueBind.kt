/*
 * Builds and holds the input items of the issue creation form: a company picker, mandatory subject
 * and description fields capped at 1024 characters, and an attachment item. bind fills the company
 * list, attaches the document launcher and replaces items with one untitled block, while
 * addAttachment appends to that same attachment item.
 */
package ru.cyritec.support.presentation.issue.create

import androidx.activity.result.ActivityResultLauncher
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.input_items.attachment.AttachmentInputItem
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.list.ListInputItem
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.support.R

class CreateIssueBind constructor(
    private val resourceHelper: ResourceHelper
) {

    /**
     * Empty until bind runs.
     */
    var items = arrayListOf<InputItemBlock>()

    /**
     * The string key SUBJECT identifies this field among the form items.
     */
    val topicInputItem = CommonInputItem(SUBJECT).apply {
        title = resourceHelper.getString(R.string.topic_txt_title)
        checkOptions.add(
            BaseCheckOption().apply {
                mandatory = true
                maxLength = INPUT_TEXT_MAX_LENGTH
            }
        )
    }

    val descriptionInputItem = CommonInputItem(DESCRIPTION).apply {
        title = resourceHelper.getString(R.string.description_txt_title)
        checkOptions.add(
            BaseCheckOption().apply {
                mandatory = true
                maxLength = INPUT_TEXT_MAX_LENGTH
            }
        )
    }

    /**
     * Search is enabled so long company lists can be filtered.
     */
    val companyInputItem = ListInputItem(COMPANY).apply {
        title = resourceHelper.getString(R.string.companies_txt_title)
        withSearch = true
        checkOptions.add(BaseCheckOption().apply { mandatory = true })
    }

    val attachmentInputItem = AttachmentInputItem()

    fun addAttachment(attachment: Attachment) {
        attachmentInputItem.addAttach(attachment)
    }

    fun bind(
        companies: List<CompanyData>,
        chooseDocumentLauncher: ActivityResultLauncher<Array<String>>?
    ) {
        setCompanies(companies)

        attachmentInputItem.chooseDocumentLauncher = chooseDocumentLauncher

        // The getter returns a new list, but it wraps the same item instances, so entered values
        // and attachments stay with them.
        items = inputItemBlocks
    }

    /**
     * One block with empty title strings holding all four items in display order.
     */
    val inputItemBlocks get() = arrayListOf(
        InputItemBlock(
            "",
            "",
            arrayListOf<IInputItem>(
                companyInputItem,
                topicInputItem,
                descriptionInputItem,
                attachmentInputItem
            )
        )
    )

    fun setCompanies(companies: List<CompanyData>) {
        val companiesListItems = companies.map {
            ListItem(
                id = it.companyId.toString(),
                title = it.baseName,
                description = resourceHelper.getString(
                    R.string.screen_create_issue_item_company_inn_format,
                    it.baseTin
                )
            )
        }

        // Matched by the stored company id as a string, for example 42 becomes "42".
        val company = companies.find { it.companyId.toString() == CompanyStorage.companyId }

        // The list is set first: the current company is preselected from it.
        companyInputItem.list = companiesListItems
        // Null when the stored id is not in the list, leaving no preselection.
        companyInputItem.selectedVariant = companyInputItem.list.find {
            it.id == CompanyStorage.companyId
        }
        // Shown only for a group company with more than one choice; for example, three companies
        // where the current one is not a group keep the picker hidden but still preselected, and a
        // missing current company also hides it.
        companyInputItem.isVisible = companiesListItems.size > 1 && company?.isGroup == true
    }

    companion object {
        /**
         * Character limit applied to both subject and description.
         */
        const val INPUT_TEXT_MAX_LENGTH = 1024
        const val SUBJECT = "subject"
        const val DESCRIPTION = "description"
        const val COMPANY= "companyInputItem"
    }
}
