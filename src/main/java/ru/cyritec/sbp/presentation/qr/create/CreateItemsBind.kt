/*
 * Builds the input items for the QR creation form: sum, company, TSP, QR type, validity and
 * purpose. Each getter creates a new item, identified by one of the companion ids, and sets its
 * title, hint texts and validation options. Callers pass a Context so that every title and
 * subtitle comes from string resources. The sum rules come from getSumCheckOptions, so the same
 * options can be built again when checkError changes.
 */
package ru.cyritec.sbp.presentation.qr.create

import android.content.Context

import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.days.DaysInputItem
import ru.cyritec.input_master_new.master.input_items.list.ListInputItem
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.radio.RadioInputItem
import ru.cyritec.input_master_new.master.input_items.sum.SumInputItem
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.Tsp

class CreateItemsBind {

    /**
     * Sum field, whose validation depends on checkError through getSumCheckOptions; value defaults
     * to an empty string.
     */
    @Suppress("MagicNumber")
    fun getItemSum(
        context: Context,
        value: String = "",
        checkError: Boolean
    ): SumInputItem = SumInputItem(
        id = SBP_ITEM_ID_SUM
    ).apply {
        title = context.getString(R.string.sbp_qr_create_item_hint_sum)
        description = context.getString(R.string.sbp_qr_create_item_prompt_sum)
        checkOptions.add(getSumCheckOptions(checkError))
        // Written with this. because the parameter value shadows the item's own property.
        this.value = value
    }

    /**
     * Company picker with search. Each option's key is the company id as a string, and its
     * subtitle is the INN (baseTin) put into a format string.
     */
    @Suppress("MagicNumber")
    fun getItemCompany(
        context: Context,
        listCompanies: List<CompanyData>,
        defaultSelected: Int? = null,
        isVisible: Boolean = true
    ): IInputItem = ListInputItem(
        id = SBP_ITEM_ID_COMPANY
    ).apply {
        val listVariants = listCompanies.map {
            ListItem(
                it.companyId.toString(),
                it.baseName,
                context.getString(R.string.sbp_qr_create_item_company_inn_format, it.baseTin)
            )
        }

        title = context.getString(R.string.sbp_qr_create_item_hint_company)
        list = listVariants
        // defaultSelected is an index into the mapped list. null leaves nothing selected, and an
        // index outside the list throws, for example 2 when there are only two companies.
        selectedVariant = defaultSelected?.let { listVariants[it] }
        withSearch = true
        // One flag drives both enabled and isVisible, so a hidden company field can't be edited.
        enabled = isVisible
        this.isVisible = isVisible
        // The field is mandatory and uses a fixed error text for an empty choice.
        checkOptions.add(BaseCheckOption().apply {
            mandatory = true
            error = "Поле обязательно для заполнения."
        })
    }

    /**
     * TSP picker, built like the company picker; it doesn't set enabled or isVisible, so
     * ListInputItem keeps its own values for those.
     */
    @Suppress("MagicNumber")
    fun getItemTsp(
        context: Context,
        listTsp: List<Tsp>,
        defaultSelected: Int? = null
    ): IInputItem =
        ListInputItem(
            id = SBP_ITEM_ID_TSP
        ).apply {
            val listVariants = listTsp.map {
                // The TSP id is both the option key and, through the format string, the subtitle
                // under the name.
                ListItem(
                    it.id.toString(),
                    it.name,
                    context.getString(R.string.sbp_qr_create_item_tsp_id_format, it.id.toString())
                )
            }

            title = context.getString(R.string.sbp_qr_create_item_hint_tsp)
            list = listVariants
            selectedVariant = defaultSelected?.let { listVariants[it] }
            withSearch = true
            checkOptions.add(BaseCheckOption().apply {
                mandatory = true
                error = "Поле обязательно для заполнения."
            })
        }

    /**
     * QR type radio item; the two variants are string resource ids, not resolved text, with the
     * one-time type as the first variant.
     */
    fun getItemType(
        context: Context,
        onChangeCallback: ((IInputItem) -> Unit)? = null
    ): RadioInputItem = RadioInputItem(
        id = SBP_ITEM_ID_TYPE
    ).apply {
        title = context.getString(R.string.sbp_qr_create_item_hint_type_qr)
        secondVariant = R.string.sbp_qr_create_item_hint_type_qr_constant
        firstVariant = R.string.sbp_qr_create_item_hint_type_qr_one_time
        selectVariant = -1
        // The optional callback is stored on the item so the caller learns of changes to the type;
        // null means no callback.
        this.onChangeCallback = onChangeCallback
    }

    /**
     * Validity field with a clear button, optional and capped at 140 characters.
     */
    fun getItemValidity(
        context: Context
    ): DaysInputItem = DaysInputItem(
        id = SBP_ITEM_ID_VALIDATY
    ).apply {
        title = context.getString(R.string.sbp_qr_create_item_hint_purpose_validity)
        description = context.getString(R.string.sbp_qr_create_item_prompt_purpose)
        clearButton = true
        checkOptions.add(BaseCheckOption().apply {
            maxLength = 140
            mandatory = false
        })
    }


    /**
     * Payment purpose text field, optional and capped at 140 characters.
     */
    fun getItemPurpose(
        context: Context
    ): CommonInputItem = CommonInputItem(
        id = SBP_ITEM_ID_PURPOSE
    ).apply {
        title = context.getString(R.string.sbp_qr_create_item_hint_purpose_payment)
        description = context.getString(R.string.sbp_qr_create_item_prompt_purpose)
        clearButton = true
        checkOptions.add(BaseCheckOption().apply {
            maxLength = 140
            mandatory = false
        })
    }

    /**
     * With checkError true the sum is mandatory and has an error text. With false it is optional
     * with an empty error. Both ways it is limited to 9 characters.
     */
    fun getSumCheckOptions(checkError: Boolean) = BaseCheckOption().apply {
            maxLength = 9
            mandatory = checkError
            error = if (checkError) "Поле обязательно для заполнения." else ""
    }

    /**
     * Item ids that keep each built item apart from the others.
     */
    companion object {
        const val SBP_ITEM_ID_SUM = "sum"
        const val SBP_ITEM_ID_COMPANY = "company"
        const val SBP_ITEM_ID_TSP = "tsp"
        const val SBP_ITEM_ID_TYPE = "type"
        const val SBP_ITEM_ID_PURPOSE = "purpose"
        const val SBP_ITEM_ID_VALIDATY = "validity"
    }
}
