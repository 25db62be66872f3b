/*
 * Sealed row models for the letters list, where each row carries its view type as a Types ordinal
 * plus a stable adapter id.
 */
package ru.cyritec.letters.ui.main.adapter

sealed class BaseItem(val type: Int, val adapterId: Long) {

enum class Types {
    Letter,
    Progress,
    Error
}

class Letter(val letter: ru.cyritec.letters.entities.Letter) : BaseItem(Types.Letter.ordinal, letter.id.toLong())

class Progress(val id: Long) : BaseItem(Types.Progress.ordinal, id)

class Error(val text: String, val icon: Int) : BaseItem(Types.Error.ordinal, Types.Error.ordinal.toLong())
}
