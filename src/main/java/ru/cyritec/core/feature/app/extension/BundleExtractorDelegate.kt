/*
 * Caches the initializer's result on the first read, using the EMPTY marker, so a computed null is
 * cached too; setValue replaces the cached value without running the initializer.
 */
package ru.cyritec.core.feature.app.extension

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BundleExtractorDelegate<R, T>(
        private val initializer: (R, KProperty<*>) -> T
): ReadWriteProperty<R, T> {

    private var value: Any? = EMPTY

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        if (value == EMPTY) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
    }

    object EMPTY
}
