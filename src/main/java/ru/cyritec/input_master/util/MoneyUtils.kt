package ru.cyritec.input_master.util


import java.math.BigDecimal
import java.util.regex.Pattern

object MoneyUtils {

    /**
     * Безопасно преобразует строку в BigDecimal.
     * Если парсинг падает — возвращает значение по умолчанию [default].
     */
    fun getBigDecimal(value: String?, default: BigDecimal = BigDecimal.ZERO): BigDecimal {
        return try {
            // Only ASCII spaces are removed, so "1 234,5" parses to 1234.5. A null value or one
            // with NBSP throws, and the default is returned.
            BigDecimal(value?.replace(',', '.')?.replace(" ", ""))
        } catch (e: Exception) {
            default
        }
    }

    /**
     * Нормализует денежную сумму к валидному десятичному виду.
     * Убирает пробелы и NBSP (U+00A0), меняет запятую на точку,
     * срезает ведущие нули для «целой части» (пример: "007 005,50" -> "7005.50").
     * Возвращает "0" вместо пустой строки, если итог пустой.
     */
    fun clearSum(sumValue: String): String {
        var value = sumValue
            .replace(" ", "")
            .replace("\u00A0", "")
            .replace(",", ".")

        // срезаем ведущие нули у «целой части»
        value = Pattern.compile("^\\b0+\\B").matcher(value).replaceAll("")

        // An input of only spaces gives "0".
        if (value.isEmpty()) return "0"

        val i = value.indexOf(".")
        if (i != -1) {
            val intPart = value.substring(0, i)
            // если целая часть — не число, считаем сумму нулевой
            if (intPart.toLongOrNull() == null) return "0"

            var frac = value.substring(i + 1, value.length)
            // дробная часть сохраняется, только если она непустая и не из одних нулей
            if (frac.isNotEmpty() && !Pattern.compile("^0+$").matcher(frac).find()) {
                // одна цифра дополняется нулём до двух знаков
                if (frac.length == 1) frac += "0"
                return if (frac.toLongOrNull() != null) {
                    "$intPart.$frac"
                } else {
                    "0"
                }
            }
            // если дробная часть после очистки пустая/из нулей — вернём только целую
            value = intPart
        } else {
            // точки нет — просто проверим, что это число; если нет — "0"
            if (value.toLongOrNull() == null) return "0"
        }

        return value
    }
}
