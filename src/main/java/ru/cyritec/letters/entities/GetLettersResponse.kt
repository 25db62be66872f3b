package ru.cyritec.letters.entities

import androidx.annotation.Keep

/**
 * The letters list of GET companies/letters.
 */
@Keep
data class GetLettersResponse(
    val arrayData: List<Letter>?
)
