/*
 * Builds the generic form items that are not tied to one party: attachment rows and the button
 * that adds them, yes/no selectors, switches, and the expandable section titles. Most items have a
 * fixed itemId string, and the ids starting with "details." use a dotted path form. Texts come
 * from resourceHelper, and flags and errors come from the arguments. SwitchItem and SelectItem
 * take an optional BaseItemType that defaults to PAYER here where it is exposed. The unnamed true
 * in the switch builders fills the constructor parameter that sits at that position.
 */
package ru.cyritec.payment_models.presentation.builder.item

import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.payment_models.R
import ru.cyritec.payment_models.presentation.model.AttachmentItem
import ru.cyritec.payment_models.presentation.model.BaseItemType
import ru.cyritec.payment_models.presentation.model.ButtonItem
import ru.cyritec.payment_models.presentation.model.SelectItem
import ru.cyritec.payment_models.presentation.model.SwitchItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableItem
import ru.cyritec.payment_models.presentation.model.TitleExpandableType

object SimpleFormItemBuilder {

    /**
     * The itemId is always "attachments", and nextFiles defaults to false.
     */
    fun createAttachmentButtonItem(
        resourceHelper: ResourceHelper,
        error: String = "",
        nextFiles: Boolean = false
    ) = ButtonItem(
        itemId = "attachments",
        text = resourceHelper.getString(R.string.item_button_add_attachment),
        nextFiles = nextFiles,
        icon = R.drawable.ic_add,
        errorMessage = error
    )

    /**
     * localId and originalName come from the attachment. posPrevNext is passed through unchanged,
     * so the caller computes the row's neighbours.
     */
    fun createAttachmentItem(
        attachment: Attachment,
        error: String = "",
        posPrevNext: Pair<Boolean, Boolean>
    ) = AttachmentItem(
        localId = attachment.localId,
        text = attachment.originalName,
        posPrevNext = posPrevNext,
        icon = R.drawable.ic_attachment,
        errorMessage = error
    )

    /**
     * Uses the fixed id "details.beneficiaryPrivate", and the item is always shown (isShowItem =
     * true).
     */
    fun createBeneficiarySwitchItems(
        resourceHelper: ResourceHelper,
        isSelect: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ) = SwitchItem(
        itemId = "details.beneficiaryPrivate",
        title = resourceHelper.getString(R.string.item_switch_beneficiary),
        select = isSelect,
        comment = resourceHelper.getString(R.string.item_switch_beneficiary_text),
        true,
        errorMessage = error,
        isShowItem = true,
        type = itemType
    )

    /**
     * The prompt is shown for every payment type except BETWEEN_ACCOUNTS, which gets "".
     */
    fun createCurrencyControlLimitSelectItem(
        payment: Payment,
        resourceHelper: ResourceHelper,
        isSelect: Boolean,
        isShow: Boolean,
        error: String = ""
    ) = SelectItem(
        itemId = "details.currencyControl.limitFlag",
        positiveText = resourceHelper.getString(
            R.string.item_contract_obligations_positive_text
        ),
        negativeText = resourceHelper.getString(
            R.string.item_contract_obligations_negative_text
        ),
        comment = resourceHelper.getString(R.string.item_contract_obligations_comment),
        positiveSelect = isSelect,
        show = isShow,
        errorMessage = error,
        promptText = if(payment != Payment.BETWEEN_ACCOUNTS) resourceHelper.getString(
            R.string.item_contract_obligations_prompt
        ) else ""
    )

    /**
     * Matches the beneficiary switch except for its id and title, and reuses the beneficiary
     * comment text.
     */
    fun createPaymentBudgetForAnotherPersonSwitchItems(
        resourceHelper: ResourceHelper,
        isSelect: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ) = SwitchItem(
        itemId = "details.confident",
        title = resourceHelper.getString(R.string.item_switch_payment_budget_for_another_person),
        select = isSelect,
        comment = resourceHelper.getString(R.string.item_switch_beneficiary_text),
        true,
        errorMessage = error,
        isShowItem = true,
        type = itemType
    )

    /**
     * Visibility comes from isShow, unlike the switches that are always shown. The type defaults
     * to PAYER.
     */
    fun createResidentSelectItem(
        resourceHelper: ResourceHelper,
        isSelect: Boolean,
        isShow: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ) = SelectItem(
        itemId = "details.confident.isResident",
        positiveText = resourceHelper.getString(
            R.string.item_resident_positive_text
        ),
        negativeText = resourceHelper.getString(
            R.string.item_resident_negative_text
        ),
        comment = resourceHelper.getString(R.string.item_resident_positive_hint),
        positiveSelect = isSelect,
        show = isShow,
        errorMessage = error,
        type = itemType
    )

    /**
     * The when has no else branch, so a new TitleExpandableType needs its own title resource here.
     * The two trailing empty strings fill the remaining constructor slots.
     */
    fun createTitle(
        resourceHelper: ResourceHelper,
        type: TitleExpandableType,
        isOpen: Boolean
    ) = TitleExpandableItem(
        title = resourceHelper.getString(
            when (type) {
                TitleExpandableType.Payer -> R.string.title_payer
                TitleExpandableType.Recipient -> R.string.title_recipient
                TitleExpandableType.Details -> R.string.title_details
            }
        ),
        type = type,
        expand = isOpen,
        "",
        ""
    )

    /**
     * No type is passed, so SwitchItem's own default for type applies, and visibility follows
     * isShow.
     */
    fun createUrgentSwitchItems(
        resourceHelper: ResourceHelper,
        isSelect: Boolean,
        isShow: Boolean,
        error: String = ""
    ) = SwitchItem(
        itemId = "details.isUrgent",
        title = resourceHelper.getString(R.string.item_switch_urgent_payment),
        select = isSelect,
        comment = resourceHelper.getString(R.string.item_switch_urgent_payment_text),
        true,
        errorMessage = error,
        isShowItem = isShow
    )
}
