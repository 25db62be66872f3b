package ru.cyritec.authority.presentation.viewmodel.auth

import ru.cyritec.base.ui.viewmodel.base.BaseViewModel

//Вопрос об использовании отпечатка
class UseBiometricViewModel : BaseViewModel<String>() {

}
