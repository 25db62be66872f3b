/*
 * Marks a failed companies load as a MainException with no message.
 */
package ru.cyritec.base.domain.exception

class CompaniesLoadException: MainException()
