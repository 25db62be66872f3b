package ru.cyritec.mobile.kit.ui.contact

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ViewContactBinding

/**
 * Вью, отображающая инициалы (до двух букв).
 */
class ContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewContactBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        removeAllViews()
        addView(binding.root)
    }

    /**
     * Преобразование полного имени в инициалы.
     *
     * @param name - полное имя
     * @return инициалы
     */
    private fun transformName(name: String): String {

        // A blank or whitespace-only name shows the default string resource.
        val fullName = name.trim()

        if (fullName.isBlank()) {
            return context.getString(R.string.view_contact_default_name)
        }

        // Splits on spaces, skipping empty parts. For example, "Ivan Petrov" gives "IP", "Anna" gives "An",
        // and "Jo" is returned as is.
        val words = fullName.split(" ").filter { it.isNotEmpty() }

        // Обрабатываем разные кейсы имени чтобы научится доставать из них нужные буквы:

        return when {
            // В случае, если имя состоит из одной буквы, возвращаем его как есть:
            fullName.length == 1 -> fullName

            // В случае, если имя состоит из двух букв, возвращаем его как есть:
            fullName.length == 2 -> fullName

            // В случае, если юзер указал два и более слов в качестве имени, берем первую букву
            // каждого из первых двух слов:
            words.size >= 2 && words[0][0] != ' ' && words[1][0] != ' ' -> "${words[0][0]}${words[1][0]}"

            // Иначе берем первые две буквы имени:
            fullName.length >= 2 -> "${fullName[0]}${fullName[1]}"

            // Дефолтное значение:
            else -> context.getString(R.string.view_contact_default_name)
        }
    }

    /**
     * Установка имени.
     *
     * @param name - полное имя
     */
    fun setName(name: String) {

        // Shows at most two characters, or the default string for blank input.
        binding.reduction.text = transformName(name)
    }
}
