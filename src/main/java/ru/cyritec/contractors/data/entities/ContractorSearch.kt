/*
 * One item of a contractor search result, with every field declared non-null.
 */
package ru.cyritec.contractors.data.entities

data class ContractorSearch(
    val id: String,
    val shortName: String,
    val tin: String,
    val ogrn: String,
    val addressLegal: String,
    val person: String,
    val state: Int,
)
