/*
 * Captures LettersDataSource as a Kodein type token that survives erasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.presentation

import org.kodein.type.TypeReference
import ru.cyritec.letters.datasource.LettersDataSource

class LettersDataSourceTypeRef : TypeReference<LettersDataSource>()
