/*
 * Holds fixed dictionaries of id and label pairs, each built from BaseItemFiltersImpl, for
 * document types, card statuses and document statuses. The lists are read-only and keep the order
 * they are declared in. Any consumer that shows them therefore sees the items in the order written
 * here, not sorted by id.
 */
package ru.cyritec.base_interfaces.filters

/**
 * Document types numbered 1 to 8, with no entry covering all types, unlike the status lists below.
 */
val types = listOf(
    BaseItemFiltersImpl(1, "Платежное поручение"),
    BaseItemFiltersImpl(2, "Реестр выплат"),
    BaseItemFiltersImpl(3, "Покупка валюты"),
    BaseItemFiltersImpl(4, "Продажа валюты"),
    BaseItemFiltersImpl(5, "Заявление на размещение средств на депозит"),
    BaseItemFiltersImpl(6, "Соглашение о размещении в неснижаемый остаток"),
    BaseItemFiltersImpl(7, "Заявление об акцепте, отказе от акцепта"),
    BaseItemFiltersImpl(8, "Заявление на подключение Пакета РКО отправлено")
)

/**
 * Card statuses led by a -1 entry labelled for all statuses. The ids run 0, 2, 3, 1, so a position
 * in the list does not equal the id.
 */
val statusOfCard = listOf(
    BaseItemFiltersImpl(-1, "Все статусы"),
    BaseItemFiltersImpl(0, "Действующая"),
    BaseItemFiltersImpl(2, "Заблокирована"),
    BaseItemFiltersImpl(3, "Не выдана"),
    BaseItemFiltersImpl(1, "Закрыта")
)

/**
 * The same card statuses as statusOfCard without the -1 entry, kept in the same order.
 */
val statusOfCardFilter = listOf(
    BaseItemFiltersImpl(0, "Действующая"),
    BaseItemFiltersImpl(2, "Заблокирована"),
    BaseItemFiltersImpl(3, "Не выдана"),
    BaseItemFiltersImpl(1, "Закрыта")
)

/**
 * Document statuses with ids 0 to 15 in id order. Here the all-statuses label sits at id 0,
 * whereas the card list uses -1.
 */
val statuses = listOf(
    BaseItemFiltersImpl(0, "Все"),
    BaseItemFiltersImpl(1, "Черновик"),
    BaseItemFiltersImpl(2, "Ошибка импорта"),
    BaseItemFiltersImpl(3, "Новый"),
    BaseItemFiltersImpl(4, "Ожидает акцептующую подпись"),
    BaseItemFiltersImpl(5, "В процессе подписания"),
    BaseItemFiltersImpl(6, "Подписан"),
    BaseItemFiltersImpl(7, "Принят банком к рассмотрению"),
    BaseItemFiltersImpl(8, "Принят по банк-клиенту"),
    BaseItemFiltersImpl(9, "В архиве"),
    BaseItemFiltersImpl(10, "Отказан"),
    BaseItemFiltersImpl(11, "Недостаточно средств на счете"),
    BaseItemFiltersImpl(12, "На картотеке"),
    BaseItemFiltersImpl(13, "Контроль БСК"),
    BaseItemFiltersImpl(14, "Требует уточнения"),
    BaseItemFiltersImpl(15, "Зачислен")
)
