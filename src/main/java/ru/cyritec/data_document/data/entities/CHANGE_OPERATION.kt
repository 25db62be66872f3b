package ru.cyritec.data_document.data.entities

/**
 * NONE comes first, so its ordinal is 0. Reordering entries changes every ordinal.
 */
enum class CHANGE_OPERATION {
    NONE,
    SUBS_AND_SEND,//подпись с отправкой
    SEND,//отправка
    SUBS,//подпись
    SUBS_REMOVE,//удаление подписи
    SUBS_REJECT,//отклонить с подписью
    REJECT,//отклонить
    WITHDRAW,//отменить
    EDIT,//редактировать
    RETURN_ERROR,//исправить
    TEMP_SAVE,//сохранить
    TEMP_NO_SAVE,//не сохранить
    TEMP_EDIT,//редактировать
    CLARIFY // уточнить
}
