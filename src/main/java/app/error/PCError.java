/*
 * Maps an integer error code held by the base class to a readable message in the JVM's default
 * language. getMessage looks the code up in one of three parallel 40-entry arrays built by
 * getMessages. The Russian array is used for ru, be and uk, the Chinese array for zh, and the
 * English array for every other language. The locale is read on every call rather than cached, so
 * a change to the default locale affects the next lookup. Codes outside the array range produce an
 * empty string instead of an exception.
 */
package app.error;

import app.util.ValueMappers;

import java.io.Serializable;
import java.util.Locale;

/**
 * The error code lives in the inherited type field, set through the superclass constructor. This
 * class adds only the message lookup and a string form that shows the numeric code.
 */
public final class PCError extends BaseErrorCode implements Serializable {

    /**
     * The check is case-insensitive and matches only the language codes "ru", "be" and "uk".
     * Country and variant are ignored.
     */
    public static boolean isEastSlavicLocale() {
        // Locale.getDefault() is read at call time, so the answer follows any later
        // Locale.setDefault call. Because the comparison ignores case, it also works if the
        // language part is not lower-case.
        final String language = Locale.getDefault().getLanguage();
        // Matching on language alone means that, for example, a ru_KZ or uk_UA default locale both
        // select the Russian table.
        return language.equalsIgnoreCase("ru") || language.equalsIgnoreCase("be") || language.equalsIgnoreCase("uk");
    }

    /**
     * Builds a fresh array on each call, indexed by error code. All three branches hold 40 entries
     * in the same order, so index 16 is the hardware-storage message and index 38 is the CMS
     * authenticated-attributes message in every language. A new code must be appended at the same
     * position in all three lists, or the lengths and meanings drift apart between languages.
     */
    public final String[] getMessages() {
        // The ru/be/uk test and the zh test cannot both match, so the order of the branches does
        // not change the result. The zh test ignores country, so every Chinese locale gets the
        // same list.
        return isEastSlavicLocale()
            ? new String[] {
                "Успешно",                                                                                                              //0
                "Срок действия ключа истёк. Его использование невозможно",                                                              //1
                "Код активации не задан",                                                                                               //2
                "Имя не задано",                                                                                                        //3
                "Пароль пустой",                                                                                                        //4
                "Введенный пароль неверный",                                                                                            //5
                "Произошла ошибка при записи в хранилище",                                                                              //6
                "Произошла неизвестная ошибка",                                                                                         //7
                "Такое имя уже существует",                                                                                             //8
                "Минимальная длина пароля - 6 символов",                                                                                //9
                "Максимальное количество записей - 64",                                                                                 //10
                "Пользователь не найден",                                                                                               //11
                "Код активации неверный",                                                                                               //12
                "Требуется ввод пароля",                                                                                                //13
                "Ключевая пара уже существует",                                                                                        //14
                "Операция не поддерживается",                                                                                          //15
                "Ошибка извлечения ключа из аппаратного хранилища, ключ больше недоступен. Необходимо удалить ключ и внести его " +
                    "заново. Если ошибка будет повторяться, свяжитесь с поставщиком приложения",                                        //16
                "Пароль не соответствует требованиям к сложности паролей",                                                             //17
                "Отсутствуют данные для дополнительной аутентификации",                                                                 //18
                "Отсутствуют данные транзакции",                                                                                        //19
                "Требуется предъявить код активации",                                                                                   //20
                "Ошибка инициализации скоринга",                                                                                        //21
                "Скоринг отключен настройками пользователя",                                                                            //22
                "Возможность автоподписи недоступна настройками пользователя или транзакции, либо произошла ошибка скоринга",           //23
                "Скоринг не запущен",                                                                                                   //24
                "Скоринг недоступен",                                                                                                   //25
                "Нет ключей, зарегистрированных для данной прикладной системы",                                                         //26
                "Время жизни QR-кода истекло",                                                                                          //27
                "Отсканированный QR-код имеет неверный формат",                                                                         //28
                "Невозможно выполнить процедуру входа. Возможно, QR-код устарел и больше не может быть использован",                    //29
                "Выбранный для входа в прикладную систему ключ не зарегистрирован в данной системе",                                    //30
                "Для данной транзакции нет двоичных данных",                                                                            //31
                "Для обработки транзакции необходимо загрузить двоичные данные",                                                        //32
                "Данные для восстановления пользователя повреждены или имеют неверный формат",                                          //33
                "Удалённое восстановление не доступно для данного пользователя",                                                        //34
                "Попытка обработать транзакцию, которая не входит в операцию",                                                          //35
                "Не указаны транзакции для обработки",                                                                                  //36
                "Метод использован неправильно. Перепроверьте параметры вызова метода",                                                 //37
                "Транзакция предусматривает подписание с использованием CMS, однако свойство Authenticated Attributes не задано или " +
                    "пустое",                                                                                                           //38
                "Не удалось получить доступ к ключевой информации"                                                                      //39
            }
            : Locale.getDefault().getLanguage().equalsIgnoreCase("zh") ? new String[] {
                "成功",
                "密钥的有效期已过无法再使用",
                "激活码为空",
                "用户名为空",
                "密码为空",
                "密码错误",
                "未知原因未保存记录",
                "未知错误",
                "这样的名字已经存在",
                "密码最小长度为6个字符",
                "密钥最大数为64",
                "用户未找到",
                "激活码错误",
                "需要密码",
                "密钥对已存在",
                "不支持该操作",

                "从硬件存储中提取密钥时出错，密钥不再可用。 取出钥匙并重新插入。 如果错误重复出现，请联系应用程序提供商",
                "密码不符合密码政策", "需要扩展身份验证数据", "交易数据为空", "需要激活码", "评分初始化错误", "在用户的设置中禁用评分", "在用户或交易的设置中禁用自动签名，或者存在评分设置错误", "评分尚未开始", "无法评分", "没有任何与给定系统相关的密钥", "二维码已过期", "扫描的二维码格式无效", "无法进行登录。二维码可能已过期，必须更新", "选择登录的密钥不属于目标系统", "此交易没有二进制数据", "处理交易前必须下载二进制数据", "备份数据已损坏或以错误格式传递", "此用户无法进行远程更新", "尝试处理不属于操作的交易", "没有任何交易通过处理", "该方法使用不当。 检查方法参数", "交易应该是用 CMS 签名的，但验证的属性没有设置或为空", "无法访问密钥"
            }
            : new String[] {
                "Success",
                "The validity period of key has expired. It cannot be used any longer",
                "Activation code is empty",
                "The name is empty",
                "The password is empty",
                "Wrong password",
                "The record was not saved by unknown reason",
                "Unknown error",
                "Such name already exists",
                "Minimum password length is 6 symbols",
                "Maximum number of keys is 64",
                "User not found",
                "Activation code is wrong",
                "Password is required",
                "The key pair already exists",
                "Operation is not supported",

                "Error in key extraction from the hardware storage, the key is not available anymore. "
                    + "Remove the key and insert it again. If the error repeats, contact the application provider",

                "Password does not meet passwords policy",
                "Extended authentication data required",
                "Transaction data is empty",
                "Activation code required",
                "Scoring initialization error",
                "Scoring disabled in user's settings",
                "Autosign disabled in user's or transaction's settings, or there is getScoringSettings error",
                "Scoring has not been started",
                "Scoring unavailable",
                "There is no any key related to given system",
                "QR-code has already expired",
                "Scanned QR-code has invalid format",
                "Can't perform logging in. The QR-code has probably expired and must be renewed",
                "The key selected to log in does not belong to the target system",
                "There is no binary data for this transaction",
                "Binary data must be downloaded before processing transaction",
                "Backup data has been corrupted or passed in incorrect format",
                "The remote update is not available for this user",
                "An attempt to process the transaction which does not belong to the operation",
                "No any transactions passed to be processed",
                "The method is used inappropriately. Check the method params",
                "The transaction is supposed to be signed with CMS, but authenticated attributes are not set or empty",
                "The key could not be accessed",
            };
    }

    /**
     * Returns the message for the current code, or an empty string when the code is negative or
     * not below the array length. For example, type 5 in an English locale gives "Wrong password",
     * while type 40 or -1 gives "". getMessages is called twice here, once for the bounds check
     * and once for the lookup, and each call builds its own array.
     */
    public final String getMessage() {
        return type >= 0 && type < getMessages().length
            ? getMessages()
                [type]
            : "";
    }

    @Override
    public final String toString() {
        // Only the numeric code appears here, not the message, so this text does not depend on the
        // locale. The helper receives the builder holding the prefix, the code and the closing
        // brace.
        return ValueMappers.appendIntChar(new StringBuilder("PCError{type="), type, '}');
    }

    /**
     * Any int is accepted. A value with no message is not rejected here and shows up only as an
     * empty string from getMessage.
     */
    public PCError(int type) {
        super(type);
    }

    /**
     * Defaults to code 0, which is the success entry at index 0 of every message table.
     */
    protected PCError() {
        super(0);
    }
}
