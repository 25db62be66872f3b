package ru.cyritec.data_operations.repos

import java.util.Calendar

import ru.cyritec.data_operations.entities.OperationTotal

/**
 * Fixed figures, for example 10000.0 * 100 = 1000000.0. The timestamp is read once, at load.
 */
private val totalInfo = OperationTotal(
    10000.0 * 100, 20000.0 * 100, 5000.0 * 100, 3000.0 * 100,
    15, Calendar.getInstance().timeInMillis
)

fun getTotalInfo() = totalInfo
