package ru.cyritec.base.util

// Константа, определяющая символ, используемый в маске ввода для представления позиции для ввода каждой необходимой
// цифры номера телефона.
// К примеру, для российского мобильного телефона (см. константу MASK_PHONE_RUSSIAN) позиций для ввода номера всего
// 11 цифр.
const val MASK_INDICATOR = '#'

// Маска для ввода российского номера телефона
const val MASK_PHONE_RUSSIAN = "$MASK_INDICATOR ($MASK_INDICATOR$MASK_INDICATOR$MASK_INDICATOR) $MASK_INDICATOR" +
    "$MASK_INDICATOR$MASK_INDICATOR-$MASK_INDICATOR$MASK_INDICATOR-$MASK_INDICATOR$MASK_INDICATOR"

// Код страны для России
const val CODE_PHONE_RUSSIAN = "7"

// <editor-fold desc="Функции-расширения объекта String (не только телефона)">

/**
 * Функция-расширение объекта типа String, позволяющая убрать из телефонного номера скобки, знак плюса, дефисы и пробелы
 */
fun String.originalPhone() = this.replace("(", "")
    .replace(")", "")
    .replace("+", "")
    .replace("-", "")
    .replace(" ", "")

/**
 * Функция-расширение объекта типа String, позволяющая получить значение количества цифр, вводимых при помощи данной маски.
 *
 * @return Количество символов по маске.
 */
private fun String.maskLength() : Int {

    var count = 0

    for (c in this) {
        if (c == MASK_INDICATOR) count++
    }

    return count
}
// </editor-fold>

// <editor-fold desc="Функции-расширения объекта String для маски ввода российского номера телефона">

/**
 * Функция-расширение объекта типа String, позволяющая преобразовать номер телефона в российский формат согласно
 * описанной в константе MASK_PHONE_RUSSIAN маске.
 *
 * Берутся первые символы строки по количеству позиций маски. Ведущие '8' или '*' заменяются на код страны,
 * если номер не начинается с кода страны, код страны добавляется в начало.
 *
 * @return Строку с номером телефона. Для пустой строки возвращает её без изменений.
 */
fun String.toRussianPhone() : String {

    // 11 for the current mask: the country digit plus ten more.
    val length = MASK_PHONE_RUSSIAN.maskLength()

    var result = take(length)

    if (result.isNotEmpty()) {
        if(result.length > length || result.first() != CODE_PHONE_RUSSIAN[0]) {
            // A leading '8' or '*' is swapped for the country code in place, so the digit count
            // does not grow; any other first digit gets the code put in front.
            if (result.length <= length && result.first() == '8') result = result.replaceFirst("8", CODE_PHONE_RUSSIAN)
            else if (result.length <= length && result.first() == '*') result = result.replaceFirst("*", CODE_PHONE_RUSSIAN)
            else result = "$CODE_PHONE_RUSSIAN$result"
        }
    } else {
        return this
    }

    val buffer = StringBuffer()

    for (i in result.indices) {
        buffer.append(result[i])

        // 17 is the full length of MASK_PHONE_RUSSIAN; separators are only looked up while the
        // buffer is inside it.
        if (buffer.length < 17) {
            // A one-char separator that follows the digit just added is appended right away.
            if (MASK_PHONE_RUSSIAN[buffer.length] != MASK_INDICATOR) {
                buffer.append(MASK_PHONE_RUSSIAN[buffer.length])
            } else if (MASK_PHONE_RUSSIAN[buffer.length - 1] != MASK_INDICATOR) {
                // The first char of a two-char separator, such as the space in " (" or ") ", was
                // appended at the last step; the second char is inserted here before the newly
                // added digit.
                buffer.insert(buffer.length - 1, MASK_PHONE_RUSSIAN, buffer.length - 1, buffer.length)
            }
        }
    }

    // For example "89123456789" becomes "+7 (912) 345-67-89", and a partial "7912" becomes "+7
    // (912)".
    return "+$buffer"
}

// </editor-fold>
