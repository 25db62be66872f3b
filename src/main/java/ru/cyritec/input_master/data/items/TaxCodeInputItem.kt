/*
 * Multiline input with size label accepting only 1 to 9 Latin letters or digits. This is enforced
 * by a mandatory size check and a mandatory regex check added at construction.
 */
package ru.cyritec.input_master.data.items

import ru.cyritec.input_master.util.setMandatoryCheckOption
import ru.cyritec.input_master.util.setMandatorySizeCheckOption

class TaxCodeInputItem(
    id: String,
) : MultilineCommonInputItem(
    id = id,
    showSizeLabel = true,
) {

    init {
        setMandatorySizeCheckOption(
            maxInputLength = MAX_INPUT_LENGTH
        )
        setMandatoryCheckOption(
            regex = MASK,
            mandatory = true
        )
    }

    companion object {
        const val MAX_INPUT_LENGTH = 9
        const val MASK = "^[0-9A-Za-z]{1,9}$"
    }
}
