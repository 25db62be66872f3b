/*
 * Declares an empty class with no supertype, members or behaviour.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_payment

class IndividualPaymentSelectorSheetFragment
