/*
 * A Serializable enum for a Message's status; Message defaults to LOADING.
 */
package ru.cyritec.support.domain.entity

import java.io.Serializable

enum class MessageStatus : Serializable {
    SENDING,
    LOADING,
    ERROR,
    SENT
}
