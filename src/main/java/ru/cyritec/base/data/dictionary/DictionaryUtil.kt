/*
 * Gives dictionary objects resource access through a ResourceHelper taken from a DI container that
 * extends the app container. It turns string-array resources into Item lists by splitting each
 * entry on a divider; checkAndFillArray fills a caller-owned list only while that list is empty.
 */
package ru.cyritec.base.data.dictionary

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.ResourceHelper

object DictionaryUtil : DIAware {

    /**
     * The container is created lazily, so the app container is first read when resourceHelper is
     * first used.
     */
    private val dictionaryDi = DI.lazy {
        extend(KodeinDI.appDi)
    }

    private val resourceHelper: ResourceHelper by di.instance()

    override val di: DI
        get() = dictionaryDi

    // The default context of DIAware, the "Any" context.
    override val diContext: DIContext<*>
        get() = super.diContext

    override val diTrigger: DITrigger?
        get() = null

    fun getString(@StringRes stringResId: Int): String = resourceHelper.getString(stringResId)


    fun checkAndFillArray(
        array: ArrayList<Item>,
        @ArrayRes stringArrayResId: Int,
        @StringRes dividerResId: Int
    ): ArrayList<Item> {
        // If the array resource has no entries, the list stays empty, so the resource is read
        // again on every call.
        if (array.isEmpty()) {
            array.addAll(getDictionaryFromRes(stringArrayResId, dividerResId))
        }
        return array
    }

    fun getDictionaryFromRes(
        @ArrayRes stringArrayResId: Int,
        @StringRes dividerResId: Int
    ): ArrayList<Item> {

        val arrayFromRes = resourceHelper.getStringArray(stringArrayResId)
        val list = arrayListOf<Item>()

        if (arrayFromRes.isEmpty()) {
            return list
        }

        val divider = getString(dividerResId)

        arrayFromRes.forEach {
            // With divider ";", the entry "A;B" gives value "A" and hint "B"; an entry with no
            // divider becomes the value with an empty hint, and any parts after the second are
            // dropped.
            val split = it.split(divider)
            val value = if (split.isNotEmpty()) split[0] else ""
            val hint = if (split.size >= 2) split[1] else ""
            list.add(
                Item(
                    value = value,
                    hint = hint
                )
            )
        }
        return list
    }
}
