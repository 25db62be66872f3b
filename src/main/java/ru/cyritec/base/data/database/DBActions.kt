/*
 * Kinds of database operation: write, delete, find, read all, delete all.
 */
package ru.cyritec.base.data.database

enum class DBActions {
    WRITE,
    DELETE,
    FIND,
    READALL,
    DELETEALL,
}
