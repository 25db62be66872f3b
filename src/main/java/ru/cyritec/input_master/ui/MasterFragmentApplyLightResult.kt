package ru.cyritec.input_master.ui

import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_bank.data.datasource.remote.BankRemoteDataSourceImpl
import ru.cyritec.input_master.data.items.InnInputItem

suspend fun MasterFragment.applyLightResult(
    item: InnInputItem?,
    response: Response<Int>
) {
    val result = (response as Response.Success).result
    // Exact codes LIGHT_BAD, LIGHT_MIDDLE and LIGHT_OK are tested before the range checks, so they
    // win if the ranges overlap them.
    item?.updateSafety(
        when {
            result == BankRemoteDataSourceImpl.LIGHT_BAD -> "bad"
            result == BankRemoteDataSourceImpl.LIGHT_MIDDLE -> "middle"
            result == BankRemoteDataSourceImpl.LIGHT_OK -> "ok"
            result in BankRemoteDataSourceImpl.LIGHT_NOT_FOUND -> "not_found"
            result in BankRemoteDataSourceImpl.LIGHT_NONE -> "none"

            else -> "disable"
        }
    )
    // Only the not-found result gets a callback; all other results pass null.
    hideLightProgress(
        inputInn = item,
        additional = when {
            // the callback opens the "not found" screen when the item's listener fires
            result in BankRemoteDataSourceImpl.LIGHT_NOT_FOUND -> { { openNotFoundLight() } }

            else -> null
        }
    )
}
