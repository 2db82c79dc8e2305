// Stand-in for the Bukkit server: enables the plugin that plugin.yml names.
package org.bukkit

import org.bukkit.plugin.java.JavaPlugin

object Bukkit {
    /**
     * Only prints, unlike Bukkit, which really reloads the server.
     */
    fun reload() = println("Reloading the server")

    @JvmStatic
    fun main(args: Array<String>) {
        val plugin = JavaPlugin.describe()
        (Class.forName(plugin.main).getDeclaredConstructor().newInstance() as JavaPlugin).onEnable()
        println("Enabled ${plugin.name} ${plugin.version}")
    }
}
