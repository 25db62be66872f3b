package ru.cyritec.mobile.feature_toggle.domain.util

/**
 * The same mapper contract as base's, so one mapper type serves both modules.
 */
typealias Mapper<FROM, TO> = ru.cyritec.base.domain.util.Mapper<FROM, TO>
