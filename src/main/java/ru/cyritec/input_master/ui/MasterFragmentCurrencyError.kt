/*
 * Handles a currency loading error by doing nothing and returning Unit.
 */
package ru.cyritec.input_master.ui

suspend fun ignoreCurrencyError() = Unit
