package ru.cyritec.data_statement.entities

/**
 * The ids are fixed, non-contiguous codes, so match on id and never on ordinal.
 */
enum class StatementDocumentStatus(val id: Int) {
    NEW(3), //ожидающие подписания
    IN_SING(5), // регистрация
    SIGNED(6),//ожидающие обработки
    ACCEPTED(7),//завершенные
    ARCHIVED(9),// истекшие
    DENIED(10)//отклоненные
}
