/*
 * Searches up from a view through its parents, itself first. It returns the first view that is an
 * instance of the class and passes the predicate, or null.
 */
package ru.cyritec.core.feature.app.extension

import android.view.View

inline fun <reified T : View> View?.findParent(noinline predicate: (View) -> Boolean = { true }): T? {
    return findParent(T::class.java, predicate)
}

@Suppress("UNCHECKED_CAST")
fun <T : View> View?.findParent(clazz: Class<T>, predicate: (View) -> Boolean = { true }): T? {
    if (this == null) {
        return null
    }
    return if (clazz.isInstance(this) && predicate(this)) {
        this as T
    } else {
        (parent as? View).findParent(clazz, predicate)
    }
}
