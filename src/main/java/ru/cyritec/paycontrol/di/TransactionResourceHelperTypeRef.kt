/*
 * Gives the same ResourceHelper token as ResourceHelperTypeRef; used by
 * TransactionViewModelFactory.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.paycontrol.di

import org.kodein.type.TypeReference
import ru.cyritec.base.util.ResourceHelper

class TransactionResourceHelperTypeRef : TypeReference<ResourceHelper>()
