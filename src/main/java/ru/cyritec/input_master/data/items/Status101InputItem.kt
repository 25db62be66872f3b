/*
 * Search input over Status101Dictionary items with a numeric keyboard and mandatory selection;
 * updateModels() reloads the dictionary.
 */
package ru.cyritec.input_master.data.items

import ru.cyritec.directory.entities.Status101Dictionary

class Status101InputItem(id: String) : SearchInputItem(
    id = id,
    items = Status101Dictionary.getItems(),
    showFullListForEmptyInput = true,
    inputType = 18
) {

    init {
        onlyNumberKeyboardMode = true
        mandatorySelect = true
    }

    /**
     * Update Dictionary
     *
     */
    fun updateModels() {
        updateModels(Status101Dictionary.getItems())
    }
}
