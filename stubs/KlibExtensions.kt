// Stand-in for klib's stream extension: writes a stream to a file.
package klib.extensions

import java.io.File
import java.io.InputStream

fun InputStream.toFile(file: File) = use { file.writeBytes(it.readBytes()) }
