/*
 * Kodein type token for NetworkClient, the dependency that ContractorsNetDSProvider resolves.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.contractors.di

import org.kodein.type.TypeReference
import ru.cyritec.base.data.network.NetworkClient

class NetworkClientTypeRef : TypeReference<NetworkClient>()
