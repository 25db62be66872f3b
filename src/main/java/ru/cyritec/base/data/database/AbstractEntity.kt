package ru.cyritec.base.data.database

/**
 * Lets DBHelper pass rows of any table through one parameter type.
 */
interface AbstractEntity {
    // Nothing here. Just entities marker interface
}
