/*
 * Events a MainThreadUnusedHandler reports: timeout, and timer restart.
 */
package ru.cyritec.base.ui.handler.ui

enum class UnusedHandlerEvent() { TIMEOUT, RESTART }
