/*
 * One of the fixed MainException subtypes, with no extra state.
 */
package ru.cyritec.base.domain.exception

class ServiceNotConnectedException: MainException()
