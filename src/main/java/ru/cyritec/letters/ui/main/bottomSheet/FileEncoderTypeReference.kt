/*
 * Concrete Kodein type token for FileEncoder, used to look that dependency up by type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.letters.ui.main.bottomSheet

import org.kodein.type.TypeReference
import ru.cyritec.base.ui.activity.file.FileEncoder

class FileEncoderTypeReference : TypeReference<FileEncoder>()
