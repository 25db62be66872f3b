/*
 * Wraps a file callback so that each received file is first posted to the view model's _file and
 * then passed on.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel

class PrintFormCallback(
    private val model: CompanyRootViewModel,
    private val callback: (Any) -> Unit
) : (Any) -> Unit {

    override fun invoke(file: Any) {
        model._file.postValue(file)
        callback.invoke(file)
    }
}
