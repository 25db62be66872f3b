/*
 * Loads a named file from the assets folder on the classpath and returns a UTF-8 Reader, so no
 * Android Context is needed.
 */
package ru.cyritec.mocks.data.simple

import java.io.InputStreamReader
import java.io.Reader
import ru.cyritec.mocks.domain.service.AssetLoader

class SimpleLoaderImpl : AssetLoader {

    /**
     * If no such resource exists, the stream is null and the InputStreamReader constructor throws.
     */
    override fun read(fileName: String): Reader = InputStreamReader(
        SimpleLoaderImpl::class.java
            .classLoader
            .getResourceAsStream("assets/$fileName"),
        Charsets.UTF_8
    )
}
