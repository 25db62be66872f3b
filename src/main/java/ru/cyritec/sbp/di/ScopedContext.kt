package ru.cyritec.sbp.di

import androidx.appcompat.app.e_2

import org.kodein.type.TypeReference

/**
 * Captures e_2 as the token type; nothing else is declared here.
 */
internal class ScopedContext : TypeReference<e_2>()
