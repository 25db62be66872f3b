/*
 * A Serializable enum used as MessageAdapterItem.typeGroup, with three values: BEGIN, CENTER and
 * END.
 */
package ru.cyritec.support.domain.entity

import java.io.Serializable

enum class MessageAdapterGroup : Serializable {
    BEGIN,
    CENTER,
    END
}
