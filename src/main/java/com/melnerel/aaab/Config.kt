/*
 * Wraps the shared plugin config, which must be assigned before any getter runs, or lateinit
 * throws.
 */
package com.melnerel.aaab

import org.bukkit.configuration.file.FileConfiguration

object Config {
    lateinit var config: FileConfiguration

    fun getBoolean(path: String): Boolean = config.getBoolean(path)
    fun getString(path: String): String = config.getString(path) ?: ""
}
