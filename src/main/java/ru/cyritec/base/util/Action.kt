package ru.cyritec.base.util
