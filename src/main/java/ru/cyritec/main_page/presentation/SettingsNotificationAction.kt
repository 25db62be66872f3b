/*
 * Receives each notification settings emission and takes no action on it.
 */
package ru.cyritec.main_page.presentation

class SettingsNotificationAction {
    suspend operator fun invoke(value: Unit) {
    }
}
