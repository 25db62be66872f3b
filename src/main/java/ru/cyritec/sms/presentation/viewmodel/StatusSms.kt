package ru.cyritec.sms.presentation.viewmodel

enum class StatusSms {    // Управлеление полем Status
    NOT_ADD,              // Отсутствует признак
    CHANGED_ADD,          // Признак меняет значение после недоступности к его присвоению
    CHANGED_REMOVE,       // Снят признак (OFF) после недоступности к его снятию
    OFF,                  // Нет признака и не нужно выбирать
    NOTE,                 // Открыта области отображения кода и времени ввода в действие
    NOT_CHANGE,           // Обычная ситуация
    WAIT
}
