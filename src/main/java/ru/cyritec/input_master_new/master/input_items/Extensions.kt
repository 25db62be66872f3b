/*
 * Helpers that find, read, replace and remove input items in a list by their id string. Every
 * lookup takes the first item whose id matches, so later items with a duplicate id are never
 * reached. The typed getters cast the found item to a radio or list item, so an item of another
 * type throws instead of yielding null. The two replaceItem variants differ: the List one returns
 * a changed copy and leaves the receiver untouched, while the ArrayList one writes in place and
 * returns the same instance.
 */
package ru.cyritec.input_master_new.master.input_items

import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.list.ListInputItem
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.radio.RadioInputItem

fun List<IInputItem>.getInputItem(itemId: String): IInputItem? {
    return this.find {
        it.id == itemId
    }
}

fun ArrayList<IInputItem>.getInputItem(itemId: String): IInputItem? {
    return this.find {
        it.id == itemId
    }
}

fun List<IInputItem>.getInputItemValue(itemId: String): String {
    // An absent item and an item whose own value is null both come out as an empty string, so
    // callers cannot tell them apart.
    return getInputItem(itemId)?.getInputItemValue() ?: return ""
}

fun ArrayList<IInputItem>.getInputItemValue(itemId: String): String {
    return getInputItem(itemId)?.getInputItemValue() ?: return ""
}

fun ArrayList<IInputItem>.getItemDaysValue(itemId: String): String? {
    return getInputItem(itemId)
        ?.value
}

fun ArrayList<IInputItem>.getItemRadioValue(itemId: String): Int? {
    return getInputItem(itemId)
        .let { it as RadioInputItem? }
        ?.selectVariant
}

fun List<IInputItem>.getItemListValue(itemId: String): ListItem? {
    return getInputItem(itemId)
        .let { it as ListInputItem? }
        ?.selectedVariant
}

fun ArrayList<IInputItem>.getItemListValue(itemId: String): ListItem? {
    return getInputItem(itemId)
        .let { it as ListInputItem? }
        ?.selectedVariant
}

/**
 * Non-null cast: a missing id or an item that is not a list item throws rather than returning
 * null.
 */
fun ArrayList<IInputItem>.getInputListItem(itemId: String): ListInputItem {
    return getInputItem(itemId) as ListInputItem
}

fun ArrayList<IInputItem>.getInputItemIndexOrNull(itemId: String): Int? {
    val index =  indexOfFirst { it.id == itemId }
    // Turns the -1 that indexOfFirst gives for no match into null.
    return if (index == -1) null else index
}

fun ArrayList<IInputItem>.removeId(itemId: String): IInputItem? {
    val inputItem: IInputItem? = getInputItem(itemId)
    // With no match, inputItem is null and the list is left unchanged; with a match, remove takes
    // out the first element equal to it.
    this.remove(inputItem)
    return inputItem
}

fun List<IInputItem>.replaceItem(itemId: String, inputItem: IInputItem): List<IInputItem> {
    val index = indexOfFirst { it.id == itemId }
    return if (index != -1) {
        // The copy keeps the receiver, which may be read-only, unchanged; with no match, the same
        // list instance is returned rather than a copy.
        val inputItems = ArrayList<IInputItem>()
        inputItems.addAll(this)
        inputItems.set(index, inputItem)
        inputItems
    } else this
}

fun ArrayList<IInputItem>.replaceItem(itemId: String, inputItem: IInputItem): ArrayList<IInputItem> {
    val index = indexOfFirst { it.id == itemId }
    if (index != -1) {
        set(index, inputItem)
    }
    return this
}
