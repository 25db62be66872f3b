package ru.cyritec.mobile.kit.ui.copyPasteEditText

/**
 * <p><b>Описание:</b><br> Слушатель события вставки текста из буфера обмена в
 * {@link CopyPasteEditText}.</p>
 * <p><b>Функционал:</b></p>
 * <ul>
 *   <li>Задаёт колбэк {@link #onTextPaste(String)} для обработки вставленного текста.</li>
 * </ul>
 */
interface OnTextPasteListener {
    /**
     * Обработчик события вставки текста.
     *
     * @param text вставленный текст
     */
    fun onTextPaste(text: String)
}
