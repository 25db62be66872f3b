/*
 * Models a field-101 lookup result as an item list, an error message, or a caught exception.
 */
package ru.cyritec.directory.entities

sealed class Directory101Response {
    data class Success(val list: List<Dir101Item>) : Directory101Response()
    data class Error(val message: String) : Directory101Response()
    data class Exception(val exception: kotlin.Exception) : Directory101Response()
}
