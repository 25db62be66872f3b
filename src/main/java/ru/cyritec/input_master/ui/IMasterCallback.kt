package ru.cyritec.input_master.ui

import ru.cyritec.input_master.data.items.IInputItem

/**
 * Implemented by the screen that opens the input master and handles the password visibility
 * toggle.
 */
interface IMasterCallback {

	/**
	 * @param item - Шаблон плательщика или получателя средств для отображения в INPUT_MASTER`е
	 */
	fun showMaster(item: IInputItem)

	/**
	 * Обработка нажатия на глазок пароля
	 * @param visible - состояние установки пароля для ввода. true - видимый, false - скрытый
	 */
	fun onPasswordEyeClick(visible: Boolean)
}
