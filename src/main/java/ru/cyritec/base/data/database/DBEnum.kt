/*
 * Picks the table a DBHelper call targets; each constant routes to one DAO.
 */
package ru.cyritec.base.data.database

/** Entities names */
enum class DBEnum {
    COMPANY,
    ACCOUNT,
    BANK,
    POINT,
    CURRENCY,
    OPERATIONS,
    DEPARTMENTS,
    TSP,
}
