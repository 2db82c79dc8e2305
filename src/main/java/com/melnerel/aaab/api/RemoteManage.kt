/*
 * Picks the base URL for the user API. A non-empty customRemote always wins. Otherwise the
 * built-in remotes are probed in random order, and the first whose "/s" answers 200 is used.
 */
package com.melnerel.aaab.api

import com.github.kittinunf.fuel.Fuel

object RemoteManage {
    private val remoteList: List<String> = listOf("https://remote-list.example", "https://p1.remote-list.example")
    var customRemote: String = ""

    fun getWorkingRemote(): String {
        if(customRemote.isNotEmpty()) return customRemote

        // Pick the first reachable remote in random order
        remoteList.shuffled().forEach {
            val (_, res, _) = Fuel.get("$it/s").responseString()
            if(res.statusCode == 200) return it
        }

        return customRemote
    }
}
