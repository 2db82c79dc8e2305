/*
 * Prints log lines to standard output, prefixed with the plugin tag.
 */
package com.melnerel.aaab

object Console {
    fun log(message: String) = println("[AAAB] $message")
}
