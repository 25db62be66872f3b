/*
 * Suspends until the view model's getElForm finishes for the given letter.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import ru.cyritec.letters.entities.Letter

internal suspend fun loadElForm(
    model: LettersDetailViewModel,
    letter: Letter
) {
    model.getElForm(letter)
}
