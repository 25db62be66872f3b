@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.authority.di

import org.kodein.type.TypeReference
import ru.cyritec.authority.data.repos.UserRepo

/**
 * @see [org.kodein.type.TypeReference]
 */
class UserRepoTypeReference : TypeReference<UserRepo>()
