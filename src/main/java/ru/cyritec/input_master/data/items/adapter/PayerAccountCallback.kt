/*
 * Receives the full Account of the row tapped in PayerAccountAdapter.
 */
package ru.cyritec.input_master.data.items.adapter

import ru.cyritec.base_interfaces.accounts.Account

interface PayerAccountCallback {

    fun onPayerChosen(item: Account)
}
