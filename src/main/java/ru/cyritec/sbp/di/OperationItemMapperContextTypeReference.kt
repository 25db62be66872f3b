/*
 * A separate Context type holder, used by OperationItemMapperSingleton for its untagged Context
 * lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import android.content.Context
import org.kodein.type.TypeReference

class OperationItemMapperContextTypeReference : TypeReference<Context>()
