/*
 * Exception with no message of its own, told apart by class.
 */
package ru.cyritec.main_page.domain.exception

class PasswordException : Exception()
