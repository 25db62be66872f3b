/*
 * Singleton objects that name why something was dismissed; none of them carries data.
 */
package ru.cyritec.statement.presentation.model

sealed class DismissReason {
    object Close : DismissReason()
    object Added : DismissReason()
    object Edited : DismissReason()
    object Removed : DismissReason()
}
