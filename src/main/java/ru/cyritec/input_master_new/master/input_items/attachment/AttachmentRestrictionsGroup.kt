/*
 * Selects the limit rule: a fixed 10 MiB heading, or the size and extensions taken from the
 * contract.
 */
package ru.cyritec.input_master_new.master.input_items.attachment

enum class AttachmentRestrictionsGroup {
    NOT_SPECIFIED,

    SERVER
}
