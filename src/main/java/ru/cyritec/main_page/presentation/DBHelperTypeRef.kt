/*
 * Captures DBHelper as a type token that Kodein reads at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.presentation

import org.kodein.type.TypeReference
import ru.cyritec.base.data.database.DBHelper

class DBHelperTypeRef : TypeReference<DBHelper>()
