/*
 * Builds the data for a step-by-step input wizard from the form's item list. getItems picks, in
 * list order, the visible editable items of one section, and it is run once each for payer,
 * recipient and requisites. getWizardData packs the three lists into WizardNavigationModels and
 * chooses which item the wizard opens on.
 */
package ru.cyritec.payment_forms.presentation.fragments.form

import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_models.presentation.model.BaseItem
import ru.cyritec.payment_models.presentation.model.BaseItemType
import ru.cyritec.payment_models.presentation.model.BaseSimpleItem
import ru.cyritec.payment_models.presentation.model.ButtonItem
import ru.cyritec.payment_models.presentation.model.SelectItem
import ru.cyritec.payment_models.presentation.model.SwitchItem
import ru.cyritec.payment_models.presentation.model.transfer.WizardNavigationModels

/**
 * Holds no state, so calls with the same arguments give the same result.
 */
object WizardBuilder {

    /**
     * Returns the three filtered sections and the id of the item to focus first.
     */
    fun getWizardData(pressedItemId: String, fullList: List<DiffUtilItem>): WizardNavigationModels {
        // Получаем видимые редактируемые поля плательщика, получателя и реквизитов
        val payer = getItems(fullList, BaseItemType.PAYER)
        val retriever = getItems(fullList, BaseItemType.RECIPIENT)
        val requisite = getItems(fullList, BaseItemType.REQUISITE)

        // Собираем полный список полей типа BaseItem
        val fullItems = ArrayList<BaseItem>()
        // Only BaseItem instances go into fullItems, so switch, select and button items are never
        // chosen as the starting item, even though they appear in the sections.
        fullItems.addAll(payer.filterIsInstance<BaseItem>())
        fullItems.addAll(retriever.filterIsInstance<BaseItem>())
        fullItems.addAll(requisite.filterIsInstance<BaseItem>())

        // Ищем id нажатого айтема в списке, иначе берём id первого
        val firstId = fullItems.map { it.id().toString() }.find { it == pressedItemId } ?: fullItems.firstOrNull()?.id
        // If no BaseItem passes the filters, firstId is null and the pressed id is used as given.
        // For example, if pressed "x" is absent but BaseItems exist, the first one's id is used.
        return WizardNavigationModels(
            payerItems = payer,
            recipientItems = retriever,
            requisiteItems = requisite,
            currentInputItemId = firstId ?: pressedItemId
        )
    }

    /**
     * Items of any other class are skipped, and order follows the input list.
     */
    private fun getItems(list: List<DiffUtilItem>, itemType: BaseItemType): List<BaseSimpleItem> {
        val items = mutableListOf<BaseSimpleItem>()
        list.forEach { item ->
            when (item) {
                is BaseItem -> {
                    if (item.isAdd(itemType)) items.add(item)
                }

                is SwitchItem -> {
                    if (item.isAdd(itemType)) items.add(item)
                }

                is SelectItem -> {
                    if (item.isAdd(itemType)) items.add(item)
                }

                is ButtonItem -> {
                    if (item.isAdd(itemType)) items.add(item)
                }
            }
        }
        return items
    }

    private fun BaseItem.isAdd(itemType: BaseItemType): Boolean {
        // An item enters a section only if it is shown, belongs to the requested section type and
        // is editable; a hidden or read-only field is left out.
        return isShow && baseItemType == itemType && editable
    }

    private fun SwitchItem.isAdd(itemType: BaseItemType): Boolean {
        return isShow && baseItemType == itemType && editable
    }

    private fun SelectItem.isAdd(itemType: BaseItemType): Boolean {
        return isShow && baseItemType == itemType && editable
    }

    private fun ButtonItem.isAdd(itemType: BaseItemType): Boolean {
        return isShow && baseItemType == itemType && editable
    }
}
