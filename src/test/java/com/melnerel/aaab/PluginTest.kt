/*
 * Runs the plugin against a local fake remote: each test starts the server, writes a config under
 * plugins/aaab that points every URL at it, enables the plugin and checks UserAPI results. The
 * server and the plugins folder are torn down after each test, so no files carry over.
 */
package com.melnerel.aaab

import com.melnerel.aaab.api.Profile
import com.melnerel.aaab.api.UserAPI
import com.sun.net.httpserver.HttpServer
import startRemote
import tokens
import java.io.File
import kotlin.test.*

class PluginTest {
    private val plugins = File("plugins")
    private lateinit var remote: HttpServer

    private fun enable(latest: String, updates: Boolean, banned: List<String> = listOf()) {
        // Port 0 lets the system pick a free port, which is read back on the next line.
        remote = startRemote(0, latest, File("pom.xml"), banned)
        val url = "http://127.0.0.1:${remote.address.port}"
        File(plugins, "aaab").mkdirs()
        File(plugins, "aaab/config.yml").writeText("updates: $updates\nremote: $url\ngitlab: $url/\n")
        Plugin().onEnable()
    }

    @AfterTest
    fun stop() {
        remote.stop(0)
        plugins.deleteRecursively()
    }

    @Test
    fun isBannedAsksTheRemote() {
        enable("1.0.0", false, listOf("a"))
        assertTrue(UserAPI.isBanned("a"))
        assertFalse(UserAPI.isBanned("b"))
    }

    @Test
    fun profilesSyncAndTokenReachesTheRemote() {
        enable("1.0.0", false, listOf("a", "b"))
        assertEquals(listOf(Profile("a"), Profile("b")), UserAPI.getAll())
        // The server drops the first entry for getAfter(1), so only b is left.
        assertEquals(listOf(Profile("b")), UserAPI.getAfter(1))
        UserAPI.sendToken("t1")
        // tokens is the fake server's shared list, and the token arrives as the last path segment.
        assertEquals("t1", tokens.last())
    }

    @Test
    fun outdatedPluginInstallsOnlyWhenUpdatesAreOn() {
        // Plants an older jar, which a successful update is expected to remove.
        File(plugins, "aaab-1.0.0.jar").apply { parentFile.mkdirs() }.writeText("old")
        enable("1.1.0", false)
        assertFalse(UserAPI.isBanned("a"))
        assertFalse(File(plugins, "aaab-1.1.0.jar").exists())
        // Stopped here because enable starts a new server and replaces the reference.
        remote.stop(0)
        enable("1.1.0", true)
        UserAPI.getAll()
        // The fake remote serves pom.xml's bytes as the jar, so the contents must match.
        assertEquals(File("pom.xml").readText(), File(plugins, "aaab-1.1.0.jar").readText())
        assertFalse(File(plugins, "aaab-1.0.0.jar").exists())
        File(plugins, "aaab-1.1.0.jar").delete()
        // With the jar deleted, a further call downloads it again.
        UserAPI.getAfter(0)
        assertTrue(File(plugins, "aaab-1.1.0.jar").exists())
    }
}
