/*
 * Models an editable form field with a main value, two prefixed sub-values, an optional image and
 * input limits. Constructor arguments seed mutable properties, while visibility, edit state, error
 * and prompt live in BaseSimpleItem.
 */
package ru.cyritec.payment_models.presentation.model

import androidx.annotation.DrawableRes
import ru.cyritec.payment_models.presentation.util.FormatUtil

open class BaseItem(
    itemId: String = "",
    value: String,
    val title: String,
    subValue: String = "",
    val subValuePrefix: String = "",
    subValue2: String = "",
    val subValuePrefix2: String = "",
    @DrawableRes val image: Int? = null,
    secondHint: String = "",
    show: Boolean = true,
    mandatory: Boolean = true,
    maxSize: Int = 0,
    inputType: Int = 32,
    baseItemType: BaseItemType = BaseItemType.REQUISITE,
    editable: Boolean = true,
    error: String,
    prompt: String = "",
) : BaseSimpleItem(
    itemId,
    baseItemType,
    show,
    editable,
    error = error,
    prompt = prompt,
) {

    open var value: String = value
    open var subValue: String = subValue
    var subValue2: String = subValue2
    var secondHint: String = secondHint

    /**
     * Prefix plus sub-value, for example "+7 " and "900" give "+7 900".
     */
    fun getFullSubValue() = subValuePrefix.plus(subValue)

    fun getFullSubValue2() = subValuePrefix2.plus(subValue2)

    var mandatory: Boolean = mandatory
    var maxSize: Int = maxSize
    var inputType = inputType

    /**
     * Leaves secondHint unchanged when value is empty; otherwise formats the length against
     * maxSize.
     */
    fun initLettersCountHint() {
        if (value.isNotEmpty()) secondHint = FormatUtil.formatLettersCountHint(value.length, maxSize)
    }

    fun isEmptyValue() = value.isEmpty()

    /**
     * Joins every displayed string, so a change to any of them alters the result.
     */
    override fun content() = value + subValue + subValue2 + secondHint + error + prompt

}
