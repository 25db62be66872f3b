/*
 * The possible states of a statement, each tied to a fixed integer id.
 */
package ru.cyritec.data_statement.entities

/**
 * Use id, not ordinal, for the numeric value: ACTIVE has ordinal 0 but id 1.
 */
enum class StatementState(val id: Int) {
    ACTIVE(1),

    INACTIVE(2),

    IN_PROGRESS(3)
}
