@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.paycontrol.di

import androidx.fragment.app.Fragment
import org.kodein.type.TypeReference

//scopeType
class FragmentScopeTypeRef1 : TypeReference<Fragment>()
