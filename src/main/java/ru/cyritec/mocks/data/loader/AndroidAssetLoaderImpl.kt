/*
 * Opens a named file from the Android application's assets and returns it as a Reader that decodes
 * UTF-8.
 */
package ru.cyritec.mocks.data.loader

import android.content.Context
import java.io.InputStreamReader
import java.io.Reader
import ru.cyritec.mocks.domain.service.AssetLoader

class AndroidAssetLoaderImpl(private val context: Context) : AssetLoader {

    /**
     * The caller owns the returned Reader and must close it; a missing asset makes open throw an
     * IOException.
     */
    override fun read(fileName: String): Reader = InputStreamReader(
        context.assets.open(fileName),
        Charsets.UTF_8,
    )
}
