// Stand-in for Bukkit's plugin config: a YAML file's settings, read with SnakeYAML.
package org.bukkit.configuration.file

import org.yaml.snakeyaml.Yaml
import java.io.File

class FileConfiguration(file: File) {
    private val values: Map<String, Any?> = file.reader().use { Yaml().load(it) }

    /**
     * Flat lookup, whereas Bukkit also follows dotted paths into sections.
     */
    fun getBoolean(path: String) = values[path] == true
    fun getString(path: String) = values[path] as String?
}
