package ru.cyritec.contractors.data.entities

import androidx.annotation.Keep

/**
 * Данные запроса при создании контрагента
 *
 * @property name Наименование организации
 * @property shortName Краткое наименование организации
 * @property addressLegal Юридический адрес
 * @property addressPostal Почтовый адрес
 * @property isResident Признак резидентности
 * @property englishName Наименование на английском языке
 * @property englishAddress Адрес на английском языке
 * @property englishCity Город на английском языке
 * @property tin Идентификационный номер налогоплательщика
 * @property rvc Код причины постановки на учет
 * @property ogrn ОГРН
 * @property accounts Список счетов
 * @property contacts Список контактов
 */
@Keep
data class CreateContractorRequest(
    val name: String,
    val shortName: String,
    val addressLegal: String?,
    val addressPostal: String?,
    val isResident: Boolean,
    val englishName: String?,
    val englishAddress: String?,
    val englishCity: String?,
    val tin: String,
    val rvc: String,
    val ogrn: String,
    val accounts: List<ContractorAccountRequest>?,
    val contacts: List<ContractorContactRequest>?
)
