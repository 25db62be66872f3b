/*
 * A concrete Kodein type token that keeps FileEncoder as a generic type argument at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.operation.presentation.bottomSheet

import org.kodein.type.TypeReference
import ru.cyritec.base.ui.activity.file.FileEncoder

class FileEncoderTypeReference : TypeReference<FileEncoder>()
