package ru.cyritec.base.ui.activity

/**
 * рут экран для авторизованных юзеров
 */
interface MainAuthorizedActivity
