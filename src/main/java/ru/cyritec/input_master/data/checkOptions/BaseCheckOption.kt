/*
 * Validates one input item's text against optional rules: mandatory, minimum and maximum length,
 * and a regular expression. A length bound of 0 disables that bound. With delayCheck set, the
 * check is lenient for text still being typed. In that case the minimum length is skipped and the
 * regex also accepts a prefix that could still grow into a match.
 */
package ru.cyritec.input_master.data.checkOptions

import java.io.Serializable
import java.util.regex.Pattern
import ru.cyritec.input_master.data.items.IInputItem

open class BaseCheckOption : Serializable {

    var mandatory = false

    var minLength: Int = 0
    var maxLength: Int = 0

    var regex = ""
    var error = ""

    open fun isOk(currentInputItem: IInputItem, inputItems: ArrayList<IInputItem>, delayCheck: Boolean): Boolean {
        val value = currentInputItem.getInputItemValue()

        if (mandatory && value.isEmpty()) {
            return false
        }

        if (!delayCheck) {
            if (minLength != 0 && value.length < minLength) {
                return false
            }
        }

        if (maxLength != 0 && value.length > maxLength) {
            return false
        }

        if (regex.isNotEmpty()) {
            if (delayCheck) {
                val matcher = Pattern.compile(regex).matcher(value)
                // hitEnd is true when matching ran out of input. For example, regex \d{6} with
                // "123" fails matches() but hits the end, so it passes, while "12a" fails at 'a'
                // and is rejected.
                val matchesOrEnd = matcher.matches() || matcher.hitEnd()

                if (!matchesOrEnd) {
                    if (value.isNotEmpty() || mandatory) {
                        return false
                    } else {
                        return true
                    }
                }
            } else {
                val matches = regex.toPattern().matcher(value).matches()
                if (!matches) {
                    // Text that does not match passes only when it is empty and the field is
                    // optional.
                    return value.isEmpty() && !mandatory
                }
            }
        }
        return true
    }
}
