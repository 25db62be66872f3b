/*
 * Extracts every entry of a zip archive into a target directory, refusing any entry whose
 * canonical path falls outside it. unzip walks the entries in order, checks each path with
 * isInside, then either creates a directory or copies the entry's bytes through extractFile in
 * 4096-byte chunks.
 */
package ru.cyritec.authority.util

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipFile

object ZipUtils {

    @Throws(IOException::class)
    private fun extractFile(inputStream: InputStream, filePath: String) {
        // write file
        val bos = BufferedOutputStream(FileOutputStream(filePath))
        try {
            val bytesIn = ByteArray(BUFFER_SIZE)
            var read: Int
            // read returns -1 at end of stream; each pass writes only the bytes actually read.
            while (inputStream.read(bytesIn).also { read = it } != -1) {
                bos.write(bytesIn, 0, read)
            }
        } finally {
            bos.close()
        }
    }

    /**
     * Extracts a zip file to the given target directory
     *
     * @param zipFilePath ZIP file to be extracted
     * @param unzipToPath directory to extract zip file
     */
    @Throws(IOException::class)
    fun unzip(zipFilePath: File, unzipToPath: String) {
        // create target directory if not exists
        val unzipDir = File(unzipToPath)
        if (!unzipDir.exists()) unzipDir.mkdirs()
        // Canonical paths resolve .. so the check compares real locations; base /data/out with
        // entry ../x becomes /data/x and is rejected.
        val basePath = File(unzipToPath + File.separator).canonicalPath

        ZipFile(zipFilePath).use { zip ->
            for (zipEntry in zip.entries().asSequence()) {
                zip.getInputStream(zipEntry).use { input ->
                    // ZipEntry structure
                    val zipEntryPath = unzipToPath + File.separator + zipEntry.name
                    if (!isInside(basePath, File(zipEntryPath).canonicalPath)) {
                        // Rejection stops the whole extraction; entries already written stay on
                        // disk.
                        throw IOException("Entry is outside of the target directory: ${zipEntry.name}")
                    }
                    if (!zipEntry.isDirectory) {
                        // Parents are created because a file entry may come before its folder
                        // entry, or have none.
                        File(zipEntryPath).parentFile?.mkdirs()
                        extractFile(input, zipEntryPath)
                    } else {
                        // create directory if ZIP structure has folder hierarchy
                        File(zipEntryPath).mkdirs()
                    }
                }
            }
        }
    }

    private fun isInside(basePath: String, path: String): Boolean {
        // Adding the separator keeps a sibling such as /data/output from matching base /data/out.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return path == basePath || path.startsWith(prefix)
    }

    private const val BUFFER_SIZE = 4096
}
