/*
 * Pairs an original Message with data prepared for display: formatted time strings, visibility and
 * badge flags, type and group. A missing rating is -1.
 */
package ru.cyritec.support.domain.entity

import java.io.Serializable

data class MessageAdapterItem(
    val typeGroup: MessageAdapterGroup,
    val type: MessageAdapterType,
    val time: String,
    val rating: Int = -1,
    val timeHeader: String,
    val isShowTime: Boolean,
    val isShowHeaderTime: Boolean,
    val isBadge: Boolean,
    val original: Message,
) : Serializable
