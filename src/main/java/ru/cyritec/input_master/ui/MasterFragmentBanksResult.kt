/*
 * Hands a loaded bank list to the given item, which must be a BankInputItem or the cast throws.
 */
package ru.cyritec.input_master.ui

import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.input_master.data.items.BankInputItem
import ru.cyritec.input_master.data.items.IInputItem

fun applyBanks(currentItem: IInputItem, list: List<Bank>) {
    (currentItem as BankInputItem).updateBanks(list)
}
