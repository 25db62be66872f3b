package ru.cyritec.contractors.data.api.model

import androidx.annotation.Keep

/** Body of the grouped list: the companies whose contractors are listed. */
@Keep
data class GroupedContractorsRequest(
    val companyIds: List<Long>
)
