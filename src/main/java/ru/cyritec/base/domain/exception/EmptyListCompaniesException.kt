/*
 * A MainException subtype that carries no message, cause or extra data.
 */
package ru.cyritec.base.domain.exception

class EmptyListCompaniesException: MainException()
