/*
 * Holds ImageBase64Service as its supertype argument, which QrListViewModelFactory turns into a
 * Kodein type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.service.ImageBase64Service

class ImageBase64ServiceTypeReference : TypeReference<ImageBase64Service>()
