package ru.cyritec.debug.di

import o5.d_2
import o5.i_2
import o5.m_2
import org.kodein.di.*

val ciceroneDebug = d_2(m_2())

val navigateDebugModule = DI.Module("navigateDebugModule")  {

    // Both bindings read the one top-level ciceroneDebug, so every injection shares its objects.
    bind<m_2>(tag = "debug") with singleton { ciceroneDebug.a }

    bind<i_2>(tag = "debug") with singleton { ciceroneDebug.a.a }
}
