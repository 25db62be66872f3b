/*
 * Handles a purpose loading error by doing nothing.
 */
package ru.cyritec.input_master.ui

suspend fun ignorePurposeError() = Unit
