/*
 * Adds each loaded batch to vm.departments and then saves a new list holding everything gathered
 * so far to the database.
 */
package ru.cyritec.main_page.presentation

import ru.cyritec.letters.data.entities.Department

class LoadDepartmentsHandler(private val vm: MainPageVM) {
    suspend operator fun invoke(list: List<Department>) {
        vm.departments += list
        vm.departmentsUseCase.saveDepartmentsToDb(vm.departments.toList())
    }
}
