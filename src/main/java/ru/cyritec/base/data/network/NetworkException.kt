/*
 * A sealed, member-less Exception base. Its direct subclasses must be in this module and package.
 */
package ru.cyritec.base.data.network

sealed class NetworkException : Exception()
