/*
 * On enable, saves the default config if absent, hands it to Config before the remote URL is read
 * from it, and parses the version for shared use.
 */
package com.melnerel.aaab

import com.melnerel.aaab.api.RemoteManage
import klib.types.SemVer
import org.bukkit.plugin.java.JavaPlugin

class Plugin : JavaPlugin() {

    override fun onEnable() {
        saveDefaultConfig()
        Config.config = config
        version = SemVer.parse(description.version)
        RemoteManage.customRemote = Config.getString("remote")
    }

    companion object {
        lateinit var version: SemVer
    }
}
