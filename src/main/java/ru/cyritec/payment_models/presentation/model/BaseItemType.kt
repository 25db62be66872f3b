/*
 * Names the three groups a form item can belong to.
 */
package ru.cyritec.payment_models.presentation.model

enum class BaseItemType {
    PAYER, RECIPIENT, REQUISITE
}
