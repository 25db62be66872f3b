/*
 * Private Kodein TypeReference subclass that captures DBHelper as a runtime type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.operation.presentation.bottomSheet

import org.kodein.type.TypeReference
import ru.cyritec.base.data.database.DBHelper

private class DBHelperType : TypeReference<DBHelper>()
