/*
 * Gives the text after the last dot of a name, or null when the name is null or has no dot.
 */
package ru.cyritec.input_master_new.master.input_items.attachment

fun String?.getExtension(): String? {
    var ext: String? = null
    if (this != null) {
        val index = indexOfLast { it == '.' }
        // indexOfLast returns -1 when there is no dot, so "file." yields "" and "a.b.pdf" yields
        // "pdf".
        if (index in 0..Int.MAX_VALUE) ext = substring(index + 1)
    }
    return ext
}
