/*
 * Gives Kodein a type token for MobileKeyRepo through a TypeReference subclass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.presentation

import org.kodein.type.TypeReference
import ru.cyritec.paycontrol_extensions.data.repo.MobileKeyRepo

class MobileKeyRepoTypeRef : TypeReference<MobileKeyRepo>()
