/*
 * Plain Exception subclass with an optional message that is empty by default, distinct by type
 * alone.
 */
package ru.cyritec.base.data.storage.exception

class GetPassKeyException(message: String = "") : Exception(message)
