package ru.cyritec.delegate_adapter.diff

interface KDiffUtilItem: DiffUtilItem {
    fun getId(): Any

    override fun id(): Any {
        return getId()
    }

    /**
     * The item itself is its content, so its own equals() decides redraws.
     */
    override fun content(): Any {
        return this
    }
}
