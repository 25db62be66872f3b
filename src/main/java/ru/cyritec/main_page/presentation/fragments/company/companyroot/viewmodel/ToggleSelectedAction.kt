/*
 * Adds the id to the view model's selection if it is absent and removes it if present, returning
 * that call's result.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel

class ToggleSelectedAction(private val model: CompanyRootViewModel, private val id: Long) {

    fun run(): Boolean {
        return if (model.selected.contains(id)) {
            model.selected.remove(id)
        } else {
            model.selected.add(id)
        }
    }
}
