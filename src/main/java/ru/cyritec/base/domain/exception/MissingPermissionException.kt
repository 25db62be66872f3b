/*
 * A MainException subtype with no message, thrown by code not shown.
 */
package ru.cyritec.base.domain.exception

class MissingPermissionException: MainException()
