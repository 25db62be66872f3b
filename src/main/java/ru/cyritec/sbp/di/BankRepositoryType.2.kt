/*
 * Type token that lets Kodein bindings name the BankRepository interface.
 */
package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.repository.BankRepository

internal class BankRepositoryType : TypeReference<BankRepository>()
