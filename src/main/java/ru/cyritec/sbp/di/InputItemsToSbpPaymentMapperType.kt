/*
 * Type token for Mapper<ArrayList<IInputItem>, SbpPayment>, giving Kodein the full generic
 * signature that CreatePaymentSbpUseCaseFactory resolves by.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import java.util.ArrayList

import org.kodein.type.TypeReference

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.sbp.domain.entity.SbpPayment

internal class InputItemsToSbpPaymentMapperType : TypeReference<Mapper<ArrayList<IInputItem>, SbpPayment>>()
