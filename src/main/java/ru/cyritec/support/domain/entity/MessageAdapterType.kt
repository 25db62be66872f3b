/*
 * A Serializable enum used as MessageAdapterItem.type, with two values: IN and OUT.
 */
package ru.cyritec.support.domain.entity

import java.io.Serializable

enum class MessageAdapterType : Serializable {
    IN, OUT
}
