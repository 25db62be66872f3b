/*
 * Kinds of action that adapter rows report to the list callback.
 */
package ru.cyritec.sms.presentation.adapter

enum class TypeAction {
    ADD,
    UPDATE,
    ON,
    OFF,
    DOC,
    SIGN,
    SEND,
}
