/*
 * Suspends until the view model's getHistory finishes for the given letter.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import ru.cyritec.letters.entities.Letter

internal suspend fun loadHistory(
    model: LettersDetailViewModel,
    letter: Letter
) {
    model.getHistory(letter)
}
