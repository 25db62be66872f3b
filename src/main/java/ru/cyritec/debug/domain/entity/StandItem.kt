/*
 * Pairs a Stand with a selection flag, unselected by default; Serializable.
 */
package ru.cyritec.debug.domain.entity

import java.io.Serializable

data class StandItem(
        val stand: Stand,
        val isSelected: Boolean = false 
) : Serializable
