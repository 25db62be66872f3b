package ru.cyritec.payment_models.presentation.model

/**
 * select is a mutable property taken into data class equals and hashCode, so equality can change
 * after construction.
 */
data class SwitchItem(
    private val itemId: String,
    val title: String,
    var select: Boolean,
    val comment: String,
    val showCommentAlways: Boolean = false,
    private val errorMessage: String,
    private val type: BaseItemType = BaseItemType.REQUISITE,
    private val promptText: String = "",
    private val isShowItem: Boolean,
) : BaseSimpleItem(
    itemId = itemId, baseItemType = type,
    isShow = isShowItem, error = errorMessage,
    prompt = promptText
) {

    /**
     * Reads the mutable select, so successive calls may differ.
     */
    fun isSelected(): Boolean {
        return select
    }

    companion object {
        const val ID_PAYMENT_BUDGET_FOR_ANOTHER_PERSON: String = "details.confident"
        const val ID_BENEFICIARY: String = "details.beneficiaryPrivate"
        const val ID_URGENT: String = "details.isUrgent"
    }
}
