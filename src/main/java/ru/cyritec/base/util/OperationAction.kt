package ru.cyritec.base.util

/**
 * Класс для хранения действий над ЭД.
 * Если при переходе между экранами обновления включены - то после
 * возврата назад нужно проверить изменения и обновить список.
 * Для удобства операции хранятся в этом классе.
 * Каждый раз при переходе между экранами нужно добавить операцию при помощи метода addAction
 * и получить появившиеся действия в методе onResume ("возвращение назад" на экран, с которого
 * произошел переход) вызвав метод getLastActions.
 */
object OperationAction {

    /**
     * result - значение полученное в результате действия, при обновлении используется для обновления айтема, например,
     * для обновления номера
     */
    private val actions: MutableList<Pair<OAction, Any?>> = arrayListOf()

    fun addAction(action: OAction, result: Any? = null) {
        // Duplicates are kept, so the same action may be stored several times with different
        // results.
        actions.add(action to result)
    }

    fun clearAction(action: OAction) {
        // Removes every entry for this action, whatever its result.
        actions.removeAll(actions.filter { it.first == action })
    }

    fun clearActions() = actions.clear()

    /**
     * This is the stored list itself, not a copy, so it changes with later add and clear calls.
     */
    val lastActions get() = actions
}
