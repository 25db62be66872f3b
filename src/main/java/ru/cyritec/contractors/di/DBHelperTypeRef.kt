/*
 * Kodein type token for DBHelper, which CreateContractorViewModelProvider resolves.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.contractors.di

import org.kodein.type.TypeReference
import ru.cyritec.base.data.database.DBHelper

class DBHelperTypeRef : TypeReference<DBHelper>()
