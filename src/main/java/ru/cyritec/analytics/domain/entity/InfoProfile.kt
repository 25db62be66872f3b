/*
 * Holds a notification token, defaulting to empty when none is given.
 */
package ru.cyritec.analytics.domain.entity

data class InfoProfile(val notificationToken: String = "")
