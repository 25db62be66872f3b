package ru.cyritec.base.util

/**
 * Stored in OperationAction so that the screen returned to knows what changed; NONE means no
 * operation.
 */
enum class OAction {
    // удаление ЭД
    REMOVE,

    // смена статуса ЭД
    CHANGE,

    // добавление ЭД
    ADD,

    // подписание
    SUBS,

    // подписание и отправка
    SUBS_AND_SEND,

    // подписание платежного поручения с последующим переходом в экран подписи
    OPEN_SIGN,

    // подписание платежного поручения с последующим переходом в экран отправки
    OPEN_SEND,

    // подписание p-документа
    SUBS_REJECT,

    // без операции
    NONE,

    //установка фильтра для подсчета неверно размещенных счетов
    SET_FILTER_WRONG_IMPORT,

    //удален шаблон
    TEMPLATE_DELETED
}
