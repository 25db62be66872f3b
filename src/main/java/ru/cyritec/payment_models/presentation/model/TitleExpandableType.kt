/*
 * Closed set of section kinds an expandable header can have: details, recipient or payer.
 */
package ru.cyritec.payment_models.presentation.model

sealed class TitleExpandableType {
    object Details : TitleExpandableType()
    object Recipient : TitleExpandableType()
    object Payer : TitleExpandableType()
}
