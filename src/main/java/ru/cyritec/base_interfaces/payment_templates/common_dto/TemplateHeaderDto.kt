/*
 * Holds a template's numeric id, display name and resource location string.
 */
package ru.cyritec.base_interfaces.payment_templates.common_dto

import androidx.annotation.Keep

@Keep
data class TemplateHeaderDto(
    val id: Long,
    val name: String,
    val resourceLocation: String,
)
