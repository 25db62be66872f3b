/*
 * Type token that keeps both Mapper arguments, BankResponse in and BankDetails out, which a plain
 * class literal would erase.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.response.BankResponse
import ru.cyritec.sbp.domain.entity.BankDetails

class BankResponseMapperType : TypeReference<Mapper<BankResponse, BankDetails>>()
