package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

/**
 * statementType defaults to TYPE_PARAMS (12). The nullable fields have no defaults, so they must
 * be passed.
 */
@Keep
data class StatementIdGroupRequest(
    val companyIds: List<String>?,
    val statementType: Long = TYPE_PARAMS,
    val period: PeriodRequest?,
    val currencies: List<String>?,
    val accountTypeIds: List<String>?
) {
    /**
     * The group and operation codes share values 1–3, so a number alone cannot tell them apart.
     */
    companion object {
        /** Выписка сгруппированная по счетам */
        const val GROUP_ACCOUNT_FIRM = 1L

        /** Выписка сгруппированная по фирмам */
        const val GROUP_FIRM = 2L

        /** ОплатаСП сгруппированная по фирмам */
        const val NP_GROUP = 3L

        /** Параметры выписки */
        const val TYPE_PARAMS = 12L

        /** Завершенная операция по счету */
        const val TYPE_FINISH = 1L

        /** Планируемая операции по счету */
        const val TYPE_PLAN = 3L // это ПлановаяОпераций = 3

        /** Текущая операция по счету */
        const val TYPE_CURRENT = 2L
    }
}
