// Stand-in for Bukkit's plugin base class: plugin.yml's description and the plugin's config.yml.
package org.bukkit.plugin.java

import org.bukkit.configuration.file.FileConfiguration
import org.yaml.snakeyaml.Yaml
import java.io.File

class PluginDescriptionFile(map: Map<String, Any>) {
    val name: String by map
    val version: String by map
    val main: String by map
}

/**
 * Can be built directly here, while Bukkit's JavaPlugin throws unless its plugin class loader
 * loads it.
 */
open class JavaPlugin {
    val description = describe()
    private val file = File("plugins/${description.name}/config.yml")
    val config by lazy { FileConfiguration(file) }

    fun saveDefaultConfig() {
        if (file.exists()) return
        file.parentFile.mkdirs()
        javaClass.getResourceAsStream("/config.yml")!!.use { file.writeBytes(it.readBytes()) }
    }

    open fun onEnable() {}

    companion object {
        fun describe() = PluginDescriptionFile(Yaml().load(JavaPlugin::class.java.getResourceAsStream("/plugin.yml")))
    }
}
