/*
 * Search field whose choices come from ConfidentTypeDictionary. Selecting an item stores its value
 * and description and shows the value in the input with the cursor at the end. Readers get the
 * stored value passed through the dictionary's stringValueToInt.
 */
package ru.cyritec.input_master.data.items

import ru.cyritec.base.data.dictionary.ConfidentTypeDictionary
import ru.cyritec.input_master.databinding.ItemInputMasterBinding
import ru.cyritec.mobile.kit.utils.cursorToEnd

/**
 * Поле ввода со значениями из справочника ConfidentTypeDictionary
 *
 * Для поиска и выбора
 * @constructor Основной конструктор.
 */
class ConfidentTypeInputItem(
    id: String
) : SearchInputItem(id, ConfidentTypeDictionary.getItems(), false) {

    /**
     * Only the getter converts the value; `value` itself keeps the text stored by onItemSelect.
     */
    override fun getInputItemValue(): String = ConfidentTypeDictionary.stringValueToInt(
        super.getInputItemValue()
    )

    override fun onItemSelect(
        inputBinding: ItemInputMasterBinding,
        value: String,
        description: String
    ) {
        this.description = description
        this.value = value
        inputBinding.input.setText(this.value)
        inputBinding.input.cursorToEnd()
    }
}
