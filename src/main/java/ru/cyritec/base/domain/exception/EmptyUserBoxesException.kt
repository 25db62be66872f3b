/*
 * A MainException subtype; a catch on MainException also handles this one.
 */
package ru.cyritec.base.domain.exception

class EmptyUserBoxesException: MainException()
