/*
 * A message-less MainException subtype for a failed contract activation.
 */
package ru.cyritec.base.domain.exception

class FailedActivateContractException: MainException()
