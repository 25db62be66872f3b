/*
 * Models a field-106 lookup result as an item list, an error message, or a caught exception.
 */
package ru.cyritec.directory.entities

sealed class Directory106Response {
    data class Success(val list: List<Dir106Item>) : Directory106Response()
    data class Error(val message: String) : Directory106Response()
    data class Exception(val exception: kotlin.Exception) : Directory106Response()
}
