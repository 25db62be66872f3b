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

/**
 * Item ids are fixed dotted strings. "details.confident.isResident" nests under the
 * "details.confident" switch id, so renaming one affects the other.
 */
object SimpleFormItemBuilder {

    fun createAttachmentButtonItem(
        resourceHelper: ResourceHelper,
        error: String = "",
        nextFiles: Boolean = false
    ) = ButtonItem(
        itemId = "attachments",
        title = resourceHelper.getString(R.string.item_button_add_attachment),
        showNextFiles = nextFiles,
        iconRes = R.drawable.ic_add,
        error = error
    )

    /**
     * The row is keyed by the attachment's localId, not its file name, so two files with the same
     * name stay distinct.
     */
    fun createAttachmentItem(
        attachment: Attachment,
        error: String = "",
        posPrevNext: Pair<Boolean, Boolean>
    ) = AttachmentItem(
        fileId = attachment.localId,
        fileName = attachment.originalName,
        posPrevNext = posPrevNext,
        iconRes = R.drawable.ic_attachment,
        error = error
    )

    /**
     * The bare true sits between named arguments. Kotlin accepts that only while it stays in its
     * own parameter position, so reordering SwitchItem's parameters breaks every switch builder
     * here.
     */
    fun createBeneficiarySwitchItems(
        resourceHelper: ResourceHelper,
        isSelect: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ) = SwitchItem(
        itemId = "details.beneficiaryPrivate",
        labelText = resourceHelper.getString(R.string.item_switch_beneficiary),
        isSelect = isSelect,
        infoText = resourceHelper.getString(R.string.item_switch_beneficiary_text),
        true,
        error = error,
        isShow = true,
        itemType = itemType
    )

    /**
     * Every payment type except BETWEEN_ACCOUNTS gets the prompt.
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
        labelText = resourceHelper.getString(R.string.item_contract_obligations_comment),
        isSelect = isSelect,
        isShow = isShow,
        error = error,
        prompt = if(payment != Payment.BETWEEN_ACCOUNTS) resourceHelper.getString(
            R.string.item_contract_obligations_prompt
        ) else ""
    )

    /**
     * Reuses the beneficiary info text rather than a text of its own.
     */
    fun createPaymentBudgetForAnotherPersonSwitchItems(
        resourceHelper: ResourceHelper,
        isSelect: Boolean,
        error: String = "",
        itemType: BaseItemType = BaseItemType.PAYER
    ) = SwitchItem(
        itemId = "details.confident",
        labelText = resourceHelper.getString(R.string.item_switch_payment_budget_for_another_person),
        isSelect = isSelect,
        infoText = resourceHelper.getString(R.string.item_switch_beneficiary_text),
        true,
        error = error,
        isShow = true,
        itemType = itemType
    )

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
        labelText = resourceHelper.getString(R.string.item_resident_positive_hint),
        isSelect = isSelect,
        isShow = isShow,
        error = error,
        itemType = itemType
    )

    /**
     * The when is used as an expression with no else branch. Adding a TitleExpandableType value
     * therefore fails to compile until it is given a title here.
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
        isOpen = isOpen,
        "",
        ""
    )

    /**
     * Unlike the other switches, visibility is left to the caller. itemType is not passed, so
     * SwitchItem's own default applies.
     */
    fun createUrgentSwitchItems(
        resourceHelper: ResourceHelper,
        isSelect: Boolean,
        isShow: Boolean,
        error: String = ""
    ) = SwitchItem(
        itemId = "details.isUrgent",
        labelText = resourceHelper.getString(R.string.item_switch_urgent_payment),
        isSelect = isSelect,
        infoText = resourceHelper.getString(R.string.item_switch_urgent_payment_text),
        true,
        error = error,
        isShow = isShow
    )
}
