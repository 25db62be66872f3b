/*
 * Defines a fixed set of shared crash category instances, each of which only carries a name.
 */
package ru.cyritec.analytics.domain

import ru.cyritec.analytics.domain.entity.CrachCategory

object CrashCategories {

    /**
     * CrachCategory is a data class, so two categories with the same name compare equal.
     */
    val auth = CrachCategory(
        name = "Авторизация"
    )

    val letters = CrachCategory(
        name = "Письма"
    )

    val payment = CrachCategory(
        name = "Платежи"
    )

    val network = CrachCategory(
        name = "Запросы"
    )

    val operationForm = CrachCategory(
        name = "Электронная форма"
    )

    val viewModel = CrachCategory(
        name = "Base View Model"
    )

    val appUpdate = CrachCategory(
        name = "Обновление APK"
    )

    val payControl = CrachCategory(
        name = "PayControl"
    )

    val conscrypt = CrachCategory(
        name = "Conscrypt"
    )

    val notification = CrachCategory(
        name = "Уведомления"
    )

    val unknown = CrachCategory(
        name = "Неизвестная"
    )
}
