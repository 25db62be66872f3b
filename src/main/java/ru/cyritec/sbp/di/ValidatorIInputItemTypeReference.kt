/*
 * Captures Validator<IInputItem> with its type argument kept, so Kodein can tell it apart from
 * Validator<Qr>.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Validator
import ru.cyritec.input_master_new.master.input_items.base.IInputItem

class ValidatorIInputItemTypeReference : TypeReference<Validator<IInputItem>>()
