/*
 * Each byte becomes two uppercase hex digits, negatives unsigned: -1 gives FF.
 */
package ru.cyritec.base.util

fun ByteArray.toHexString() = fold("") { hex, b -> hex + "%02X".format(b) }

fun ByteArray.toHexStringLowerCase() = toHexString().lowercase()
