/*
 * Builds a network error whose text is picked by the default locale, in Russian, Chinese or
 * English. Three static maps turn an error-name key into a sentence in one language. The
 * three-argument constructor finds the name for a server error code through ValueMappers, formats
 * it together with the number, and stores the result; the one-argument constructor stores no text
 * and leaves it to the per-type table from getDescriptions. getMessage uses the inherited type
 * field to choose between the stored text and that table, so the type value each constructor
 * leaves behind decides the path. toString shows the raw codes and payload instead of the
 * localized text.
 */
package app.error;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

import app.util.ValueMappers;

/**
 * Reads, and in the server-answer constructor reassigns, the type field inherited from
 * BaseErrorCode. As a Serializable class its instance fields can be written out with the object,
 * but the three message maps are static, and Java serialization never includes static fields, so a
 * deserialized copy uses whatever maps the receiving class has loaded.
 */
public final class PCNetError extends BaseErrorCode implements Serializable {

    /**
     * Russian texts keyed by error name. The constructor reads an entry only after containsKey
     * confirms it exists, so a name missing from this map makes the message fall back to the raw
     * payload rather than to a formatted line holding "null".
     */
    public static final HashMap<String, String> messagesRu = new HashMap<>();

    static {
        // Static initializers run in source order, so this block runs after the field above has
        // been given its empty map. Placing the block before the field declaration would make
        // these put calls an illegal forward reference and the class would not compile.
        messagesRu.put("NORMAL", "Успешно");
        messagesRu.put("JAVA_INTERNAL_ERROR", "Внутренняя ошибка");
        // System Errors:
        messagesRu.put("SYSTEM_PROPERTY_ERROR", "Ошибка в настройках ИС");
        messagesRu.put("SYSTEM_ID_IS_NULL", "Идентификатор системы не задан");
        messagesRu.put("SYSTEM_ID_IS_WRONG", "ID системы неверен");
        messagesRu.put("SYSTEM_NOT_FOUND", "Система не найдена");
        messagesRu.put("SYSTEM_IS_DELETED", "Система удалена");
        messagesRu.put("SYSTEM_NAME_IS_NULL", "Имя системы не задано");
        // User Errors:
        messagesRu.put("USER_ID_IS_NULL", "Идентификатор пользователя не задан");
        messagesRu.put("USER_ID_PREF_IS_NULL", "Префикс ID пользователя не задан");
        messagesRu.put("USER_NOT_FOUND", "Пользователь не найден");
        messagesRu.put("USER_IS_DELETED", "Пользователь удален");
        // Digital Signature Errors:
        messagesRu.put("DS_VERIFY_ERROR", "ЭП не верна");
        messagesRu.put("DS_STRUCT_ERROR", "Структура ЭП не верна");
        // Other Errors:
        messagesRu.put("STORE_TYPE_IS_WRONG", "Тип хранилища неверен");
        messagesRu.put("KEY_CONTAINER_ALIAS_IS_NULL", "Alias ключевого контейнера не задан");
        messagesRu.put("KEY_CONTAINER_NOT_EXISTS", "Ключевой контейнер не существует");
        messagesRu.put("TRANSACTION_DATA_UID_ERROR", "Неверные данные транзакции (User ID не совпадает)");
        messagesRu.put("TRANSACTION_DATA_ERROR", "Неверные данные транзакции");
        messagesRu.put("TRANSACTION_DATA_IS_NULL", "Данные транзакции не заданы");
        messagesRu.put("REPORT_TPL_IS_NULL", "Неверный шаблон отчета");
        messagesRu.put("REQUEST_ERROR", "Ошибка в запросе");
        // System Errors:
        messagesRu.put("SYSTEM_ID_NOT_UNIQUE", "ID системы не уникален");
        messagesRu.put("REQUEST_SIGNATURE_NOT_VALID", "Подпись запроса невалидна");
        messagesRu.put("SYSTEM_NOT_VALID", "Система не является доверенной");
        messagesRu.put("TRANSACTION_IS_NULL", "Транзакция не найдена");
        messagesRu.put("TRANSACTION_CHECKED", "Данные транзакции уже проверены");
        messagesRu.put("ERROR_PARSE_REGISTER_SYSTEM_INFO", "Невозможно распознать запрос на регистрацию системы");
        messagesRu.put("INCORRECT_USER_TYPE", "Некорректный тип пользователя");
        messagesRu.put("COLLECTION_IS_EMPTY", "Пустая коллекция");
        messagesRu.put("NO_RESULT", "Резльтатов нет");
        messagesRu.put("PIN_IS_EMPTY", "Pin-код не задан");
        messagesRu.put("FPRINT_IS_EMPTY", "Отпечаток устройства не задан");
        messagesRu.put("OTP_IS_NOT_VALID", "Неверный OTP");
        messagesRu.put("VALID_DATE_EXPIRED", "Истек срок регистрации");
        messagesRu.put("SYSTEM_TYPE_IS_WRONG", "Неверный тип системы");
        messagesRu.put("SPART_LENGTH_IS_WRONG", "Неверно задана длина 2-й части ключевой информации");
        messagesRu.put("DATA_TYPE_IS_WRONG", "Неверно задан тип данных");
        messagesRu.put("INVALID_HMAC", "Код подтверждения неверен");
        messagesRu.put("KEY_INFO_NOT_FOUND", "Нет активной ключевой информации");
        // WRONG_SYSTEM_TYPE and SYSTEM_TYPE_IS_WRONG are separate keys with the same sentence;
        // which one is shown depends only on the name that ValueMappers.errorCodeName returns for
        // the matched value.
        messagesRu.put("WRONG_SYSTEM_TYPE", "Неверный тип системы");
        messagesRu.put("FPRINT_IS_NOT_EMPTY", "Отпечаток уже установлен");
        messagesRu.put("WRONG_AUTH_CODE", "Неверный код аутентификации");
        messagesRu.put("CONFIRM_TYPE_IS_NULL", "Не задан тип подтверждения");
        messagesRu.put("STORE_TYPE_IS_NULL", "Не задан тип хранилища");
        messagesRu.put("DEVICE_TYPE_IS_NULL", "Тип устройства не задан");
        messagesRu.put("TRANSACTION_DATA_TYPE_IS_NULL", "Не задан тип данных");
        messagesRu.put("USER_ID_PREF_TOO_LONG", "Префикс ID превышает допустимую длину");
        messagesRu.put("CONFIRM_CODE_LENGTH_IS_WRONG", "Неверно задана длина кода подтверждения");
        messagesRu.put("CONFIRM_CODE_IS_NULL", "Код подтверждения не задан");
        messagesRu.put("TRANSACTION_ID_IS_NULL", "Идентификатор транзакции не задан");
        messagesRu.put("STATUS_LIST_IS_EMPTY", "Статусы транзакции не заданы");
        messagesRu.put("DEVICE_ID_IS_NULL", "Идентификатор устройства не задан");
        messagesRu.put("DEVICE_TYPE_IS_INCORRECT", "Тип устройства неправильный");
        // INVALID_OTP shares its text with INVALID_HMAC in this map, so a reader of the Russian
        // message alone cannot tell the two cases apart; the numeric code placed in front of the
        // text by the format string still differs.
        messagesRu.put("INVALID_OTP", "Код подтверждения неверен");
        messagesRu.put("INVALID_KDF", "Неподдерживаемый формат параметра kdfFunc");
        messagesRu.put("PIN_LENGTH_IS_WRONG", "Неверно задана длина пин-кода");
        messagesRu.put("PUSH_ID_IS_NULL", "Идентификатор уведомления не задан");
        messagesRu.put("TRANSACTION_STATUS_INVALID", "Статус транзакции неверный");
        messagesRu.put("AUTH_CODE_IS_NULL", "Код аутентификации не задан");
        messagesRu.put("STATUS_LIST_IS_INCORRECT", "Ошибка в списке статусов");
        messagesRu.put("DECLINE_REASON_IS_NULL", "Причина отмены не передана");
        messagesRu.put("TRANSACTION_IS_NOT_UNIQUE", "Транзакция с таким id уже существует");
        messagesRu.put("BILL_DATE_CORRUPTED", "Дата закрытия биллингового периода сохранена неверно");
        messagesRu.put("USER_BILL_DATE_CORRUPTED", "Дата закрытия биллингового периода пользователя сохранена неверно");
        messagesRu.put("TRANSACTION_IS_DELETED", "Транзакция помечена как удаленная");
        messagesRu.put("BILL_REQUEST_ALREADY_PROCESSED", "Биллинг на данную дату уже закрыт");
        messagesRu.put("PUBKEY_IS_EMPTY", "Открытый ключ не установлен");
        messagesRu.put("PUBKEY_IS_NOT_EMPTY", "Открытый ключ уже установлен");
        messagesRu.put("SIGNATURE_IS_INVALID", "Подпись данных неверна");
        messagesRu.put("SIGNATURE_IS_NULL", "Подпись не задана");
        messagesRu.put("SIGNATURE_AND_CONFIRM_CODE_ARE_NULL", "Подпись или код подтверждения должны быть заданы");
        messagesRu.put("TRANSACTION_EXPIRED", "Вышло время ожидания подтверждения");
        messagesRu.put("JSON_SCHEME_NOT_SUPPORTED", "Версия JSON-запроса не поддерживается");
        messagesRu.put("JSON_REQUEST_INCORRECT", "JSON-запрос не соответствует схеме");
        messagesRu.put("LICENSE_UPDATE_ERROR", "Ошибка обновления лицензии");
        messagesRu.put("LICENSE_EXPIRED", "Срок действия лицензии истёк");
        messagesRu.put("LICENSE_USER_COUNT_EXCEEDED", "Превышено допустимое в лицензии количество пользователей");
        messagesRu.put("BILLING_TYPE_CORRUPTED", "Нарушена целостность базы данных, изменен тип лицензирования");
        messagesRu.put("HTTP_AUTH_CODE_INVALID", "HTTP-авторизация не успешна");
        messagesRu.put("NOT_SUPPORTED", "Метод не поддерживается");
        messagesRu.put("EXT_AUTH_TEMPLATE_NOT_FOUND", "Шаблон для дополнительной аутентификации не найден");
        messagesRu.put("EXT_AUTH_FAILED", "Дополнительная аутентификация не успешна");
        messagesRu.put("EXT_AUTH_TYPE_NOT_SUPPORTED", "Данный тип дополнительной аутентификации не поддерживается");
        messagesRu.put("EXT_AUTH_NEEDED", "Необходима дополнительная аутентификация");
        messagesRu.put("USER_IS_BLOCKED", "Пользователь заблокирован");
        messagesRu.put("KEY_EXPIRED", "Срок действия ключа истёк");
        messagesRu.put("LICENSE_NOT_FOUND", "Лицензия не найдена");
        messagesRu.put("PUSH_NOT_FOUND", "Идентификатор уведомления не найден");
        messagesRu.put("SCORING_SETTINGS_IS_NULL", "Данные для скоринга должны быть установлены");
        messagesRu.put("AUTOSING_SIGNATURE_IS_INVALID", "Автоподпись неверна");
        messagesRu.put("SERVER_SCORING_SETTINGS_INCORRECT", "Настройки скоринга сервера неверны");
        messagesRu.put("SCORING_FAILED", "Ошибка получения скоринга");
        messagesRu.put("HIGH_SCORING_RISK_LEVEL", "Уровень риска слишком высок");
        messagesRu.put("AUTOSIGN_FAILED", "Ошибка автоподписи");
        messagesRu.put("AUTOSIGN_NOT_ALLOWED", "Автоподпись запрещена");
        messagesRu.put("ATTEMPT_ID_IS_NULL", "ID попытки не задан");
        messagesRu.put("FLEXIBLE_LICENSE_ERROR", "Ошибка flexible-лицензии");
        messagesRu.put("UNSUPPORTED_BILLING_TYPE", "Тип биллинга не поддерживается");
        messagesRu.put("LICENSE_ERROR", "Ошибка лицензии");
        messagesRu.put("OPERATION_NOT_EXISTS", "Операция не существует");
        messagesRu.put("TRANSACTION_IS_NOT_IN_OPERATION", "Транзакция не включена в операцию");
        messagesRu.put("OPERATION_STATUS_INVALID", "Статус операции невалидный");
        messagesRu.put("CREATE_OPERATION_ERROR", "Ошибка при создании операции");
        messagesRu.put("REMOTE_UPDATE_ERROR", "Ошибка обновления ключей по дополнительной аутентификации");
        messagesRu.put("REMOTE_UPDATE_ERROR_BLOCK", "Ошибка обновления ключей по дополнительной аутентификации, лимит попыток исчерпан, пользователь заблокирован");
        messagesRu.put("REMOTE_UPDATE_DISABLED", "Обновление ключа по дополнительной аутентификации отключено");
        messagesRu.put("OPERATION_EXPIRED", "Операция истекла");
        messagesRu.put("DN_IS_NULL", "Объект Distinguished Name должен быть установлен");
        messagesRu.put("CERT_REQUEST_PARAMS_IS_NULL", "Объект Certificate Request должен быть установлен");
        messagesRu.put("CERT_ISSUE_ERROR", "Ошибка выпуска сертификата");
        messagesRu.put("NO_CERT_REQUEST", "Запрос на сертификат или сертификат отсутствует");
        messagesRu.put("NO_CERT", "Сертификат отсутствует");
        messagesRu.put("NO_PKI_SETTINGS_DEFINED", "Файл настроек PKI не задан");
        messagesRu.put("CAN_NOT_USE_CERTIFICATE_CHAIN", "Не удается построить цепочку сертификации");
        messagesRu.put("CERT_STATUS_INVALID", "Неверный статус сертификата");
        messagesRu.put("CERT_REVOKE_ERROR", "Ошибка отзыва сертификата");
        messagesRu.put("KEY_INDEX_OBSOLETED", "Используемый ключ не актуален. Он был перевыпущен");
        messagesRu.put("KEY_INDEX_WRONG", "Версия ключа неправильная");
        messagesRu.put("DEVICE_FINGERPRINT_MISMATCH", "Неверный отпечаток устройства");
        messagesRu.put("KEY_NOT_ACTIVATED", "Ключ не активирован");
        messagesRu.put("ACTIVATION_ATTEMPTS_EXCEEDED", "Превышено количество попыток активации");
        messagesRu.put("ACTIVATION_CODE_INCORRECT", "Код активации неверный");
        messagesRu.put("PASSWORD_ATTEMPTS_EXCEEDED", "Превышено количество попыток ввода пароля");
        messagesRu.put("PASSWORD_INCORRECT", "Введённый пароль неверный");
        messagesRu.put("PASSWORD_NOT_SET", "Пароль не был установлен");
        // HashMap.put replaces any earlier value stored under the same key, so adding a name that
        // already exists in this block silently changes its text instead of creating a second
        // entry.
        messagesRu.put("CREDENTIALS_NOT_INITIALIZED", "Механизм установки пароля не был инициализирован");
    }

    /**
     * English texts keyed by error name. This map is chosen whenever PCError.isEastSlavicLocale()
     * is false and the default language is not "zh", so it serves as the fallback for every other
     * locale, for example German or French.
     */
    public static final HashMap<String, String> messagesEn = new HashMap<>();

    static {
        // Filled after the field above is created, for the same source-order reason as the Russian
        // block. A name added to the Russian map but not here shows the raw payload under English
        // and other non-Chinese locales instead of translated text.
        messagesEn.put("NORMAL", "Success");
        messagesEn.put("JAVA_INTERNAL_ERROR", "Internal Error");
        // System Errors:
        messagesEn.put("SYSTEM_PROPERTY_ERROR", "System property error");
        messagesEn.put("SYSTEM_ID_IS_NULL", "System ID is null");
        messagesEn.put("SYSTEM_ID_IS_WRONG", "System ID is wrong");
        messagesEn.put("SYSTEM_NOT_FOUND", "System not found");
        messagesEn.put("SYSTEM_IS_DELETED", "System has been deleted");
        messagesEn.put("SYSTEM_NAME_IS_NULL", "System name is null");
        // User Errors:
        messagesEn.put("USER_ID_IS_NULL", "User ID is null");
        messagesEn.put("USER_ID_PREF_IS_NULL", "User ID prefix is null");
        messagesEn.put("USER_NOT_FOUND", "User not found");
        messagesEn.put("USER_IS_DELETED", "User has been deleted");
        // Digital Signature Errors:
        messagesEn.put("DS_VERIFY_ERROR", "Digital signature is not valid");
        messagesEn.put("DS_STRUCT_ERROR", "Digital signature is corrupted");
        // Other Errors:
        messagesEn.put("STORE_TYPE_IS_WRONG", "Key storage type is unsupported");
        messagesEn.put("KEY_CONTAINER_ALIAS_IS_NULL", "Key alias is null");
        messagesEn.put("KEY_CONTAINER_NOT_EXISTS", "Key container does not exist");
        messagesEn.put("TRANSACTION_DATA_UID_ERROR", "Transaction data is corrupted (User ID does not match)");
        messagesEn.put("TRANSACTION_DATA_ERROR", "Transaction data error");
        messagesEn.put("TRANSACTION_DATA_IS_NULL", "Transaction data is null");
        messagesEn.put("REPORT_TPL_IS_NULL", "Report template is null");
        messagesEn.put("REQUEST_ERROR", "Request error");
        // System Errors:
        messagesEn.put("SYSTEM_ID_NOT_UNIQUE", "System ID is not unique");
        messagesEn.put("REQUEST_SIGNATURE_NOT_VALID", "Request digital signature invalid");
        messagesEn.put("SYSTEM_NOT_VALID", "System is not valid");
        messagesEn.put("TRANSACTION_IS_NULL", "Transaction is NULL");
        messagesEn.put("TRANSACTION_CHECKED", "Transaction is confirmed");
        messagesEn.put("ERROR_PARSE_REGISTER_SYSTEM_INFO", "Request is corrupted");
        messagesEn.put("INCORRECT_USER_TYPE", "User type is incorrect");
        messagesEn.put("COLLECTION_IS_EMPTY", "Collection is empty");
        messagesEn.put("NO_RESULT", "Empty result");
        messagesEn.put("PIN_IS_EMPTY", "PIN is empty");
        messagesEn.put("FPRINT_IS_EMPTY", "Fingerprint is empty");
        messagesEn.put("OTP_IS_NOT_VALID", "OTP is not valid");
        messagesEn.put("VALID_DATE_EXPIRED", "Key has expired");
        messagesEn.put("SYSTEM_TYPE_IS_WRONG", "System type is not valid");
        messagesEn.put("SPART_LENGTH_IS_WRONG", "Second key part length is not valid");
        messagesEn.put("DATA_TYPE_IS_WRONG", "Data type is wrong");
        messagesEn.put("INVALID_HMAC", "HMAC is not valid");
        messagesEn.put("KEY_INFO_NOT_FOUND", "User key not found");
        messagesEn.put("WRONG_SYSTEM_TYPE", "System type is not valid");
        messagesEn.put("FPRINT_IS_NOT_EMPTY", "Fingerprint has not been set");
        messagesEn.put("WRONG_AUTH_CODE", "Authentication code is invalid");
        messagesEn.put("CONFIRM_TYPE_IS_NULL", "Confirm type is null");
        messagesEn.put("STORE_TYPE_IS_NULL", "Key store type is null");
        messagesEn.put("DEVICE_TYPE_IS_NULL", "Device type is null");
        messagesEn.put("TRANSACTION_DATA_TYPE_IS_NULL", "Transaction data type is null");
        messagesEn.put("USER_ID_PREF_TOO_LONG", "User ID Prefix is too long");
        messagesEn.put("CONFIRM_CODE_LENGTH_IS_WRONG", "Confirmation code length is not valid");
        messagesEn.put("CONFIRM_CODE_IS_NULL", "Confirmation code is null");
        messagesEn.put("TRANSACTION_ID_IS_NULL", "Transaction ID is null");
        messagesEn.put("STATUS_LIST_IS_EMPTY", "Transaction status list is empty");
        messagesEn.put("DEVICE_ID_IS_NULL", "Device ID is null");
        messagesEn.put("DEVICE_TYPE_IS_INCORRECT", "Device type is incorrect");
        messagesEn.put("INVALID_OTP", "OTP is not valid");
        messagesEn.put("INVALID_KDF", "Export param format is not valid");
        messagesEn.put("PIN_LENGTH_IS_WRONG", "PIN length is invalid");
        messagesEn.put("PUSH_ID_IS_NULL", "PUSH ID is null");
        messagesEn.put("TRANSACTION_STATUS_INVALID", "Invalid transaction status");
        messagesEn.put("AUTH_CODE_IS_NULL", "Authentication code is null");
        messagesEn.put("STATUS_LIST_IS_INCORRECT", "Status list is incorrect");
        messagesEn.put("DECLINE_REASON_IS_NULL", "Decline reason is null");
        messagesEn.put("TRANSACTION_IS_NOT_UNIQUE", "Transaction is not unique");
        messagesEn.put("BILL_DATE_CORRUPTED", "Billing date is corrupted");
        messagesEn.put("USER_BILL_DATE_CORRUPTED", "User billing date is corrupted");
        messagesEn.put("TRANSACTION_IS_DELETED", "Transaction is marked as deleted");
        messagesEn.put("BILL_REQUEST_ALREADY_PROCESSED", "Billing request has been already processed");
        messagesEn.put("PUBKEY_IS_EMPTY", "Public key is empty");
        messagesEn.put("PUBKEY_IS_NOT_EMPTY", "Public key was already set");
        messagesEn.put("SIGNATURE_IS_INVALID", "Signature is invalid");
        messagesEn.put("SIGNATURE_IS_NULL", "Signature is null");
        messagesEn.put("SIGNATURE_AND_CONFIRM_CODE_ARE_NULL", "Signature or confirm code must be specified");
        messagesEn.put("TRANSACTION_EXPIRED", "Transaction expired");
        messagesEn.put("JSON_SCHEME_NOT_SUPPORTED", "JSON scheme not supported");
        messagesEn.put("JSON_REQUEST_INCORRECT", "JSON request is incorrect");
        messagesEn.put("LICENSE_UPDATE_ERROR", "License update error");
        messagesEn.put("LICENSE_EXPIRED", "License expired");
        messagesEn.put("LICENSE_USER_COUNT_EXCEEDED", "Licensed users count exceeded");
        messagesEn.put("BILLING_TYPE_CORRUPTED", "Billing type corrupted in database");
        messagesEn.put("HTTP_AUTH_CODE_INVALID", "HTTP Authorization was not successful");
        messagesEn.put("NOT_SUPPORTED", "Method is not supported");
        messagesEn.put("EXT_AUTH_TEMPLATE_NOT_FOUND", "The template for extended authentication was not found");
        messagesEn.put("EXT_AUTH_FAILED", "extended authentication was failed");
        messagesEn.put("EXT_AUTH_TYPE_NOT_SUPPORTED", "This type of extended authentication is not supported");
        messagesEn.put("EXT_AUTH_NEEDED", "extended authentication is required");
        messagesEn.put("USER_IS_BLOCKED", "User is blocked");
        messagesEn.put("KEY_EXPIRED", "The key has expired");
        messagesEn.put("LICENSE_NOT_FOUND", "License not found");
        messagesEn.put("PUSH_NOT_FOUND", "Device ID not found");
        messagesEn.put("SCORING_SETTINGS_IS_NULL", "Scoring settings are not set");
        messagesEn.put("AUTOSING_SIGNATURE_IS_INVALID", "Autosign signature is invalid");
        messagesEn.put("SERVER_SCORING_SETTINGS_INCORRECT", "Scoring settings provided by the server are invalid");
        messagesEn.put("SCORING_FAILED", "Scoring result were not received");
        messagesEn.put("HIGH_SCORING_RISK_LEVEL", "The risk level is too high");
        messagesEn.put("AUTOSIGN_FAILED", "Autosign was not successful");
        messagesEn.put("AUTOSIGN_NOT_ALLOWED", "Autosign is not allowed");
        messagesEn.put("ATTEMPT_ID_IS_NULL", "Attempt ID is null");
        messagesEn.put("FLEXIBLE_LICENSE_ERROR", "Error in flexible license");
        messagesEn.put("UNSUPPORTED_BILLING_TYPE", "Billing type is unsupported");
        messagesEn.put("LICENSE_ERROR", "Error in license");
        messagesEn.put("OPERATION_NOT_EXISTS", "The operation does not exist");
        messagesEn.put("TRANSACTION_IS_NOT_IN_OPERATION", "The transaction is not included into operation");
        messagesEn.put("OPERATION_STATUS_INVALID", "The operation status is invalid");
        messagesEn.put("CREATE_OPERATION_ERROR", "Operation creation failed");
        messagesEn.put("REMOTE_UPDATE_ERROR", "Failure in updating the key with extended authentication");
        messagesEn.put("REMOTE_UPDATE_ERROR_BLOCK", "User is blocked because of failure in updating the key with extended authentication");
        messagesEn.put("REMOTE_UPDATE_DISABLED", "The key cannot be updated using extended authentication");
        messagesEn.put("OPERATION_EXPIRED", "Operation has expired");
        messagesEn.put("DN_IS_NULL", "Distinguished Name value must be set");
        messagesEn.put("CERT_REQUEST_PARAMS_IS_NULL", "Certificate Request value must be set");
        messagesEn.put("CERT_ISSUE_ERROR", "Certificate issue error");
        messagesEn.put("NO_CERT_REQUEST", "There is neither certificate nor certificate request");
        messagesEn.put("NO_CERT", "The certificate is missed");
        messagesEn.put("NO_PKI_SETTINGS_DEFINED", "There is no PKI settings file");
        messagesEn.put("CAN_NOT_USE_CERTIFICATE_CHAIN", "The certificate chain cannot be built");
        messagesEn.put("CERT_STATUS_INVALID", "The status of certificate is invalid");
        messagesEn.put("CERT_REVOKE_ERROR", "Certificate revocation error occurred");
        messagesEn.put("KEY_INDEX_OBSOLETED", "This key is not longer relevant. It was re-emitted");
        messagesEn.put("KEY_INDEX_WRONG", "Key version is wrong");
        messagesEn.put("DEVICE_FINGERPRINT_MISMATCH", "Device fingerprint is incorrect");
        messagesEn.put("KEY_NOT_ACTIVATED", "Key is not activated");
        messagesEn.put("ACTIVATION_ATTEMPTS_EXCEEDED", "Activation attempts exhausted");
        messagesEn.put("ACTIVATION_CODE_INCORRECT", "Activation code is incorrect");
        messagesEn.put("PASSWORD_ATTEMPTS_EXCEEDED", "Attempts to submit a password have been exhausted");
        messagesEn.put("PASSWORD_INCORRECT", "Password is incorrect");
        messagesEn.put("PASSWORD_NOT_SET", "Password has not been set");
        messagesEn.put("CREDENTIALS_NOT_INITIALIZED", "Password setup was not initialized");
    }

    /**
     * Chinese texts keyed by error name. The constructor picks this map when the default locale's
     * language equals "zh" ignoring case, whatever the country part is, so zh_CN and zh_TW both
     * land here, provided PCError.isEastSlavicLocale() is false, because that check runs first.
     */
    public static final HashMap<String, String> messagesZh = new HashMap<>();

    static {
        // Filled after the field above is created, for the same source-order reason as the other
        // two blocks.
        messagesZh.put("NORMAL", "成功");
        messagesZh.put("JAVA_INTERNAL_ERROR", "网络错误");
        // System Errors:
        messagesZh.put("SYSTEM_PROPERTY_ERROR", "系统属性错误");
        messagesZh.put("SYSTEM_ID_IS_NULL", "系统 ID为空");
        messagesZh.put("SYSTEM_ID_IS_WRONG", "系统 ID错误");
        messagesZh.put("SYSTEM_NOT_FOUND", "未找到系统");
        messagesZh.put("SYSTEM_IS_DELETED", "系统已删除");
        messagesZh.put("SYSTEM_NAME_IS_NULL", "系统名称为空");
        // User Errors:
        messagesZh.put("USER_ID_IS_NULL", "用户 ID 为空");
        messagesZh.put("USER_ID_PREF_IS_NULL", "用户 ID 前缀为空");
        messagesZh.put("USER_NOT_FOUND", "未找到用户");
        messagesZh.put("USER_IS_DELETED", "用户已被删除");
        // Digital Signature Errors:
        messagesZh.put("DS_VERIFY_ERROR", "电子签名无效");
        messagesZh.put("DS_STRUCT_ERROR", "电子签名已损坏");
        // Other Errors:
        messagesZh.put("STORE_TYPE_IS_WRONG", "不支持密钥存储类型");
        messagesZh.put("KEY_CONTAINER_ALIAS_IS_NULL", "密钥别名为空");
        messagesZh.put("KEY_CONTAINER_NOT_EXISTS", "密钥容器不存在");
        messagesZh.put("TRANSACTION_DATA_UID_ERROR", "交易数据损坏(用户 ID 不匹配)");
        messagesZh.put("TRANSACTION_DATA_ERROR", "交易数据错误");
        messagesZh.put("TRANSACTION_DATA_IS_NULL", "交易数据为空");
        messagesZh.put("REPORT_TPL_IS_NULL", "报告模板为空");
        messagesZh.put("REQUEST_ERROR", "请求错误");
        // System Errors:
        messagesZh.put("SYSTEM_ID_NOT_UNIQUE", "系统 ID 不是唯一的");
        messagesZh.put("REQUEST_SIGNATURE_NOT_VALID", "请求数字签名无效");
        messagesZh.put("SYSTEM_NOT_VALID", "系统无效");
        messagesZh.put("TRANSACTION_IS_NULL", "交易为空");
        messagesZh.put("TRANSACTION_CHECKED", "交易已确认");
        messagesZh.put("ERROR_PARSE_REGISTER_SYSTEM_INFO", "请求已损坏");
        messagesZh.put("INCORRECT_USER_TYPE", "用户类型不正确");
        messagesZh.put("COLLECTION_IS_EMPTY", "收藏为空");
        messagesZh.put("NO_RESULT", "结果为空");
        messagesZh.put("PIN_IS_EMPTY", "PIN码为空");
        messagesZh.put("FPRINT_IS_EMPTY", "指纹为空");
        messagesZh.put("OTP_IS_NOT_VALID", "OTP 无效");
        messagesZh.put("VALID_DATE_EXPIRED", "密钥已过期");
        messagesZh.put("SYSTEM_TYPE_IS_WRONG", "系统类型无效");
        messagesZh.put("SPART_LENGTH_IS_WRONG", "密钥第二个部分长度无效");
        messagesZh.put("DATA_TYPE_IS_WRONG", "数据类型错误");
        messagesZh.put("INVALID_HMAC", "HMAC 无效");
        messagesZh.put("KEY_INFO_NOT_FOUND", "未找到用户密钥");
        messagesZh.put("WRONG_SYSTEM_TYPE", "系统类型无效");
        messagesZh.put("FPRINT_IS_NOT_EMPTY", "指纹尚未设置");
        messagesZh.put("WRONG_AUTH_CODE", "验证码无效");
        messagesZh.put("CONFIRM_TYPE_IS_NULL", "确认类型为空");
        messagesZh.put("STORE_TYPE_IS_NULL", "密钥存储类型为空");
        messagesZh.put("DEVICE_TYPE_IS_NULL", "设备类型为空");
        messagesZh.put("TRANSACTION_DATA_TYPE_IS_NULL", "交易数据类型为空");
        messagesZh.put("USER_ID_PREF_TOO_LONG", "用户 ID 前缀太长");
        messagesZh.put("CONFIRM_CODE_LENGTH_IS_WRONG", "确认码长度无效");
        messagesZh.put("CONFIRM_CODE_IS_NULL", "确认码为空");
        messagesZh.put("TRANSACTION_ID_IS_NULL", "交易 ID 为空");
        messagesZh.put("STATUS_LIST_IS_EMPTY", "交易状态列表为空");
        messagesZh.put("DEVICE_ID_IS_NULL", "设备 ID 为空");
        messagesZh.put("DEVICE_TYPE_IS_INCORRECT", "设备类型不正确");
        messagesZh.put("INVALID_OTP", "OTP 无效");
        messagesZh.put("INVALID_KDF", "导出参数格式无效");
        messagesZh.put("PIN_LENGTH_IS_WRONG", "PIN 码长度无效");
        messagesZh.put("PUSH_ID_IS_NULL", "推送 ID 为空");
        messagesZh.put("TRANSACTION_STATUS_INVALID", "交易状态无效");
        messagesZh.put("AUTH_CODE_IS_NULL", "验证码为空");
        messagesZh.put("STATUS_LIST_IS_INCORRECT", "状态列表不正确");
        messagesZh.put("DECLINE_REASON_IS_NULL", "拒绝原因为空");
        messagesZh.put("TRANSACTION_IS_NOT_UNIQUE", "交易不是唯一的");
        messagesZh.put("BILL_DATE_CORRUPTED", "计费日期已损坏");
        messagesZh.put("USER_BILL_DATE_CORRUPTED", "用户计费日期已损坏");
        messagesZh.put("TRANSACTION_IS_DELETED", "交易被标记为已删除");
        messagesZh.put("BILL_REQUEST_ALREADY_PROCESSED", "结算请求已被处理");
        messagesZh.put("PUBKEY_IS_EMPTY", "公共密钥为空");
        messagesZh.put("PUBKEY_IS_NOT_EMPTY", "公共密钥已设定");
        messagesZh.put("SIGNATURE_IS_INVALID", "签名无效");
        messagesZh.put("SIGNATURE_IS_NULL", "签名为空");
        messagesZh.put("SIGNATURE_AND_CONFIRM_CODE_ARE_NULL", "必须指定签名或确认码");
        messagesZh.put("TRANSACTION_EXPIRED", "交易已过期");
        messagesZh.put("JSON_SCHEME_NOT_SUPPORTED", "不支持 JSON 架构");
        messagesZh.put("JSON_REQUEST_INCORRECT", "JSON 请求不正确");
        messagesZh.put("LICENSE_UPDATE_ERROR", "许可证更新错误");
        messagesZh.put("LICENSE_EXPIRED", "证件过期");
        messagesZh.put("LICENSE_USER_COUNT_EXCEEDED", "超出许可用户数");
        messagesZh.put("BILLING_TYPE_CORRUPTED", "数据库中的计费类型已损坏");
        messagesZh.put("HTTP_AUTH_CODE_INVALID", "HTTP 授权不成功");
        messagesZh.put("NOT_SUPPORTED", "方法不受支持");
        messagesZh.put("EXT_AUTH_TEMPLATE_NOT_FOUND", "未找到扩展身份验证模板");
        messagesZh.put("EXT_AUTH_FAILED", "扩展身份验证失败");
        messagesZh.put("EXT_AUTH_TYPE_NOT_SUPPORTED", "不支持这种类型的扩展身份验证");
        messagesZh.put("EXT_AUTH_NEEDED", "需要扩展身份验证");
        messagesZh.put("USER_IS_BLOCKED", "用户被锁定");
        messagesZh.put("KEY_EXPIRED", "密钥已过期");
        messagesZh.put("LICENSE_NOT_FOUND", "未找到许可证");
        messagesZh.put("PUSH_NOT_FOUND", "设备ID未找到");
        messagesZh.put("SCORING_SETTINGS_IS_NULL", "未设置评分设置");
        messagesZh.put("AUTOSING_SIGNATURE_IS_INVALID", "自动签名无效");
        messagesZh.put("SERVER_SCORING_SETTINGS_INCORRECT", "服务器提供的评分设置无效");
        messagesZh.put("SCORING_FAILED", "未收到评分结果");
        messagesZh.put("HIGH_SCORING_RISK_LEVEL", "风险等级太高");
        messagesZh.put("AUTOSIGN_FAILED", "自动签名不成功");
        messagesZh.put("AUTOSIGN_NOT_ALLOWED", "不允许自动签名");
        messagesZh.put("ATTEMPT_ID_IS_NULL", "尝试 ID 为空");
        messagesZh.put("FLEXIBLE_LICENSE_ERROR", "灵活许可证错误");
        messagesZh.put("UNSUPPORTED_BILLING_TYPE", "结算类型不受支持");
        messagesZh.put("LICENSE_ERROR", "许可证错误");
        messagesZh.put("OPERATION_NOT_EXISTS", "操作不存在");
        messagesZh.put("TRANSACTION_IS_NOT_IN_OPERATION", "交易未纳入操作中");
        messagesZh.put("OPERATION_STATUS_INVALID", "操作状态无效");
        messagesZh.put("CREATE_OPERATION_ERROR", "操作创建失败");
        messagesZh.put("REMOTE_UPDATE_ERROR", "使用扩展身份验证更新密钥失败");
        messagesZh.put("REMOTE_UPDATE_ERROR_BLOCK", "由于使用扩展身份验证更新密钥失败，用户被阻止");
        messagesZh.put("REMOTE_UPDATE_DISABLED", "无法使用扩展身份验证更新密钥");
        messagesZh.put("OPERATION_EXPIRED", "操作已过期");
        messagesZh.put("DN_IS_NULL", "必须设置专有名称值");
        messagesZh.put("CERT_REQUEST_PARAMS_IS_NULL", "必须设置证书请求值");
        messagesZh.put("CERT_ISSUE_ERROR", "证书颁发错误");
        messagesZh.put("NO_CERT_REQUEST", "既没有证书也没有证书请求");
        messagesZh.put("NO_CERT", "证书丢失");
        messagesZh.put("NO_PKI_SETTINGS_DEFINED", "没有PKI设置文件");
        messagesZh.put("CAN_NOT_USE_CERTIFICATE_CHAIN", "无法建立证书链");
        messagesZh.put("CERT_STATUS_INVALID", "证书状态无效");
        messagesZh.put("CERT_REVOKE_ERROR", "发生证书吊销错误");
        messagesZh.put("KEY_INDEX_OBSOLETED", "此密钥不再相关。 被重新发射。");
        messagesZh.put("KEY_INDEX_WRONG", "密钥版本错误");
        messagesZh.put("DEVICE_FINGERPRINT_MISMATCH", "设备指纹无效");
        messagesZh.put("KEY_NOT_ACTIVATED", "未激活密钥");
        messagesZh.put("ACTIVATION_ATTEMPTS_EXCEEDED", "超过激活尝试");
        messagesZh.put("ACTIVATION_CODE_INCORRECT", "激活码不正确");
        messagesZh.put("PASSWORD_ATTEMPTS_EXCEEDED", "超过密码尝试次数");
        messagesZh.put("PASSWORD_INCORRECT", "输入的密码不正确");
        messagesZh.put("PASSWORD_NOT_SET", "密码尚未设置");
        messagesZh.put("CREDENTIALS_NOT_INITIALIZED", "密码设置机制尚未初始化");
    }

    /**
     * Error code received from the server, set from errCode in the three-argument constructor; the
     * SDK-only constructor sets 0. It is also the number printed in front of the localized text,
     * and -1 here means no code lookup was attempted.
     */
    public final int serverCode;
    /**
     * Caller-supplied error category: errType in the server-answer constructor, or the same int
     * passed to super in the SDK-only one, so it always mirrors what the caller passed and is not
     * touched by the later reassignment of type.
     */
    public final int code;
    /**
     * Text fixed at construction: the localized formatted line, the raw payload, or the generic
     * unknown-error phrase for HTML bodies. It stays null for SDK-only errors, and can also be
     * null when the payload is null and no mapped text was found.
     */
    public final String message;
    /**
     * Raw response body exactly as passed in, kept even when message holds a translation, so
     * toString can still show what the server actually sent.
     */
    public final String originalPayload;

    // An error of the SDK's own, with no server answer behind it.
    public PCNetError(int type) {
        // The given type goes to the base constructor and is also copied into code. With message
        // left null, getMessage skips the stored-text branch and reads the description table
        // instead.
        super(type);
        this.serverCode = 0;
        this.code = type;
        // Leaving message null means the text depends on the locale at the time getMessage is
        // called, not at construction time, since getDescriptions checks the locale on each call.
        this.message = null;
        this.originalPayload = null;
    }

    /**
     * Builds an error from a server answer. errCode is matched against the values from
     * ValueMappers.authMethods() to find an error name, the name is looked up in the map for the
     * current locale, and the payload is used as the text when any step finds nothing. The locale
     * is checked once here, so the stored message keeps that language even if the default locale
     * changes later.
     */
    public PCNetError(int errType, int errCode, String payload) {
        // Hands 3 to the base constructor; the inherited type field is reassigned to 13 at the end
        // of this constructor, so getMessage sees 13, not 3.
        super(3);

        // An HTML body is treated as unreadable, and its content is never used as the message. The
        // test is case-sensitive: a payload containing only "<HTML" does not match and goes
        // through the normal lookup, where it may end up as the message itself.
        if (payload != null && payload.contains("<html")) {
            // Only two languages are offered here; under a Chinese locale this branch still gives
            // the English phrase, unlike the branch below, which has a Chinese map.
            this.message = PCError.isEastSlavicLocale() ? "Неизвестная ошибка" : "Unknown Error";
        } else {
            HashMap<String, String> descs;
            String msg_format;

            // The east-Slavic test comes first, so it wins over the Chinese language check; each
            // branch sets both the map and a matching format string so the prefix word and the
            // text share one language.
            if (PCError.isEastSlavicLocale()) {
                descs = messagesRu;
                // %1$d takes errCode and %2$s takes the looked-up text, with a newline between
                // them. For example, with errCode 42 resolving to USER_NOT_FOUND under an English
                // locale, the result is "Error: 42" followed by "User not found" on the next line.
                msg_format = "Ошибка: %1$d\n%2$s";
            } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                descs = messagesZh;
                msg_format = "错误: %1$d\n%2$s";
            } else {
                descs = messagesEn;
                msg_format = "Error: %1$d\n%2$s";
            }

            // Starts empty so that a skipped or failed lookup falls through to the payload
            // fallback test below.
            String msg = "";
            // -1 marks "no server code"; the search is skipped and the message becomes the
            // payload.
            if (errCode != -1) {
                // find the error code entry whose numeric code equals the server code
                int errorId = 0;
                // 0 in errorId means "not found", so a value of 0 in this sequence could never be
                // selected even if it matched. The break keeps the first match, so if two values
                // map to the same code, the earlier one decides the name.
                for (int vl : ValueMappers.authMethods()) {
                    if (ValueMappers.mapErrorCode(vl) == errCode) {
                        errorId = vl;
                        break;
                    }
                }

                // Both a match and a map entry are required. errorCodeName is called a second time
                // here rather than cached, so the name used for the check and for the get come
                // from separate calls with the same argument.
                if (errorId != 0 && descs.containsKey(ValueMappers.errorCodeName(errorId)))
                    msg = String.format(msg_format, errCode, descs.get(ValueMappers.errorCodeName(errorId)));
            }

            // Both null and empty lead to the payload, so a failed lookup returns the raw response
            // body as the message, which may itself be null or empty.
            if (msg == null || msg.isEmpty())
                msg = payload;
            // Written once in this branch; the HTML branch above is the only other assignment, so
            // message is always assigned exactly once, as a final field requires.
            this.message = msg;
        }

        // 13 is the value getMessage checks before using the stored message; any other value makes
        // it use the description table instead. With 13 and a null message, getMessage returns "",
        // because the description arrays hold 13 entries, indices 0 to 12.
        this.type = 13;
        // Kept even when no text was found, so callers can still read the numeric server code, for
        // example -1 when none was sent.
        this.serverCode = errCode;
        // Set after type is reassigned, so code keeps the caller's errType while type holds 13.
        this.code = errType;

        // Stored unchanged whichever branch ran, including the HTML case where message ignores it.
        this.originalPayload = payload;
    }

    /**
     * Returns a new array of 13 descriptions indexed by type, from 0 to 12, in the language of the
     * current default locale. The three arrays must list their entries in the same order, because
     * one type value indexes all of them; inserting an entry in only one language would shift
     * every later index for that language.
     */
    public final String[] getDescriptions() {
        // Evaluated on every call, so a locale change after construction affects these
        // descriptions but not a message already stored by the server-answer constructor.
        if (PCError.isEastSlavicLocale())
            return new String[] {"Нет ошибки", "Нет подключения к сети Интернет", "Сервер временно недоступен",
                    "Неизвестная ошибка", "URL не найден", "Требуется ввод пароля", "Отпечаток уже установлен",
                    "Операция не поддерживается", "Время жизни сессии истекло",
                    "Формат ответа сервера не соответствует ожидаемому", "Не удалось сохранить данные в память устройства",
                    "Не удалось установить соединение с сервером", "Сервер вернул ошибку"};

        else if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh"))
            return new String[] {"没有错误", "检查网络连接", "服务暂时不可用", "未知错误", "URL找不到", "需要密码",
                    "设备指纹已设定", "不支持该操作", "会话已过期", "意外服务器响应格式", "数据无法保存到设备存储", "与服务器建立连接失败", "服务器响应错误"};

        else
            return new String[] {"No error", "No Internet connection", "Service temporarily unavailable", "Unknown error",
                    "URL not found", "Password required", "Device fingerprint already set", "Operation not supported",
                    "Session has expired", "The format of server response is unexpected", "Data could not be saved to the device storage",
                    "Failed to establish connection with the server", "Server responded with an error"};
    }

    /**
     * Uses the stored text only when type is 13 and a message exists; otherwise an in-range type
     * selects a description and any other type, including 13 with a null message, gives "".
     */
    @Override
    public final String getMessage() {
        // Example: an SDK-only error built with 4 under an English locale has a null message, so
        // the first test fails, 4 lies within 0 to 12, and the result is "URL not found".
        // getDescriptions may run twice here, once for the length and once for the index, building
        // two arrays.
        return (type == 13 && message != null) ?
                message : (type >= 0 && type < getDescriptions().length) ?
                getDescriptions()[type] : "";
    }

    /**
     * Reports raw fields for logging: message is left out, so the output does not depend on the
     * locale, and a null payload is printed as the word null inside quotes.
     */
    @Override
    public final String toString() {
        // The payload is labelled originalHTTPPayload here although the field is named
        // originalPayload; anything parsing this output must look for that label.
        return "PCNetError{" +
                "type=" + type +
                ", code=" + code +
                ", serverCode=" + serverCode +
                ", originalHTTPPayload='" + originalPayload + '\'' +
                '}';
    }
}
