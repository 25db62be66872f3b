/*
 * Holds lists of Infos and Info, both empty by default.
 */
package ru.cyritec.base_interfaces.companies

import androidx.annotation.Keep

@Keep
data class GroupInfos(
    val groupInfos: List<Infos> = emptyList(),
    val infos: List<Info> = emptyList(),
)
