/*
 * Mutable serializable dictionary entry of three strings, each with a default.
 */
package ru.cyritec.base.data.dictionary

import java.io.Serializable

data class Item(
    var value: String = "",
    var hint: String = "",
    var secondValue: String = ""
) : Serializable
