/*
 * States a contractor card can be in: loading (shown or hidden), idle, error or deleted.
 */
package ru.cyritec.contractors.presentation.contractorCard

sealed class ContractorCardState {
    data class Loading(val show: Boolean) : ContractorCardState()
    object Idle : ContractorCardState()
    object Error : ContractorCardState()
    object Deleted : ContractorCardState()
}
