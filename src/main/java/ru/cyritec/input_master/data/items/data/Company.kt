/*
 * Serializable holder pairing a company's INN string with its name, both defaulting to empty.
 */
package ru.cyritec.input_master.data.items.data

import java.io.Serializable

data class Company(
    var inn: String = "",
    var name: String = ""
) : Serializable
