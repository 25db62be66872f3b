package ru.cyritec.input_master_new.master.input_items.base

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.NewMasterActivity

abstract class IInputItem(
    open val id: String
) : Parcelable {
    /**
     * Cleared for all items in BaseInputFragment.onViewCreated.
     */
    var showFirstTime = true

    var value = ""

    /**
     * BaseCheckOption validates this value, so overrides change what is checked.
     */
    open fun getInputItemValue(): String {
        return value
    }

    // Callers read the value both as a property and through getInputItemValue(); the JVM name
    // keeps the two apart.
    @get:JvmName("inputItemValueProperty")
    val inputItemValue: String get() = getInputItemValue()

    open fun getCopyOnClickInputValue(): String {
        return value
    }


    // Метод, определяющий, нужно ли отображать данное поле в списке задаваемых вопросов
    abstract fun isVisibleInputItem(inputItems: List<IInputItem>): Boolean

    // Метод, состояние активности данного элемента
    abstract fun isEnabled(): Boolean

    open fun showKeyboard(): Boolean {
        return false
    }

    /**
     * By default the field is always shown in the document.
     */
    open fun isVisibleInputItemInDocument(inputItems: List<IInputItem>): Boolean {
        return true
    }

    abstract fun getViewInDocument(
        context: Context,
        parent: ViewGroup,
        callback: IMasterCallbackNew?,
        allInputItems:  List<IInputItem>,
        mandatoryString: String
    ): View?

    // Показать сообщение об ошибке
    open fun showErrorMessage(message: String) {
    }

    // Метод проверки корректности поля, если требуется возвращая true, если все в порядке
    abstract fun isValid(allInputItems: List<IInputItem>): Boolean

    // На случае свернуты ли поле, только для полей, которые могут быть свернуты
    open fun onRollUp(rollOut: Boolean) {
    }

    open fun isVisibleRollUp(): Boolean {
        return true
    }


    // Для случая если поле можно редактировать
    abstract fun canEdit(): Boolean

    // Для случая если поле можно удалить
    abstract fun canClose(): Boolean


    // Метод, возвращающий фрагмент, соответствущий текущему полу из мастера заявлений
    abstract fun getFragment(): Fragment

    // Логика данного блока при нажатии на кнопку перехода далее в мастере заявлений
    abstract fun onNextButtonAction(
        inputItems: java.util.ArrayList<IInputItem>,
        activity: NewMasterActivity
    ): Boolean
}
