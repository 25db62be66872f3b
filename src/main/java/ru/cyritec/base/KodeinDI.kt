/*
 * Holds one process-wide Kodein container; assign appDi before reading it.
 */
package ru.cyritec.base

import org.kodein.di.DI

object KodeinDI {
    lateinit var appDi: DI
}
