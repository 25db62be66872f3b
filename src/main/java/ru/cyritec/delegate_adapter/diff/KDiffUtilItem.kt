/*
 * Default DiffUtilItem that returns its id property and compares itself as content, so the
 * implementing class's equals decides changes.
 */
package ru.cyritec.delegate_adapter.diff

interface KDiffUtilItem: DiffUtilItem {
    val id: Any

    override fun id(): Any {
        return id
    }

    override fun content(): Any {
        return this
    }
}
