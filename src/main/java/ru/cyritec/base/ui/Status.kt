/*
 * Enumerates seven UI status values, from LOADING through TWO_STEP_AUTH.
 */
package ru.cyritec.base.ui

enum class Status {
    LOADING,
    DONE,
    ERROR,
    NONE,
    CLOSE,
    NEXT,
    TWO_STEP_AUTH,
}
