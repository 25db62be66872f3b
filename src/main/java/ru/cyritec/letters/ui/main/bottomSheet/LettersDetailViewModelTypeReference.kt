/*
 * Concrete Kodein type token for resolving LettersDetailViewModel by its type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.letters.ui.main.bottomSheet

import org.kodein.type.TypeReference

class LettersDetailViewModelTypeReference : TypeReference<LettersDetailViewModel>()
