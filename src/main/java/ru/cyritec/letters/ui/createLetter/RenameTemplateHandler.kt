/*
 * Renames the view model's current template if there is one, then posts Ready followed by
 * RenameSuccessResult to its live state.
 */
package ru.cyritec.letters.ui.createLetter

class RenameTemplateHandler(
    private val viewModel: CreateLetterViewModel,
    private val newName: String
) {
    fun invoke() {
        viewModel.template?.let { it.name = newName }
        // setValue delivers each state right away to active observers, so they see Ready before
        // the success result.
        viewModel._liveState.value = CreateLetterViewModel.State.Ready
        viewModel._liveState.value = CreateLetterViewModel.State.RenameSuccessResult
    }
}
