/*
 * Captures Validator<Qr> with its type argument kept, distinguishing it from Validator<IInputItem>
 * in Kodein.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Validator
import ru.cyritec.sbp.domain.entity.Qr

class ValidatorQrTypeReference : TypeReference<Validator<Qr>>()
