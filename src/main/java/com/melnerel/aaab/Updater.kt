/*
 * Checks the newest tag of a GitLab project against the running plugin version, and either only
 * logs the result or downloads, installs and loads the newer build. update chooses between the two
 * paths with the "updates" config flag, and both read the version from the same tag lookup. The
 * install path downloads into one temp file held by this object. It then copies that file to
 * plugins/aaab-<version>.jar and deletes the old jars. The server reload comes last, so the new
 * jar is what gets loaded.
 */
package com.melnerel.aaab

import com.melnerel.aaab.db.CacheDB
import com.melnerel.cosnixdb.CosnixDB
import klib.extensions.toFile
import klib.types.SemVer
import org.bukkit.Bukkit
import org.gitlab4j.api.GitLabApi
import java.io.File
import java.net.URI

object Updater {

    /**
     * Rebuilt on every read from the configured GitLab base, which needs a trailing slash because
     * "api/v4" is appended directly, and {ver} is filled in by actualUpdate.
     */
    val artifactURI: String
        get() = "${Config.getString("gitlab")}api/v4/projects/125/jobs/artifacts/master/raw/build/libs/aaab-{ver}-all.jar?job=build"
    /**
     * Created once when the object initializes and reused for every download.
     */
    private val updatedFile = createTempFile()
    private val cosnixDB: CosnixDB = CosnixDB(CacheDB.DATABASE_KEY)

    private fun downloadFile(uri: String, file: File) {
        println("Begin download of $uri")

        val stream = URI(uri).toURL().openStream()
        stream.toFile(file)
    }


    fun checkUpdate() {
        println("Checking for available Updates.")
        val gitlab = GitLabApi(Config.getString("gitlab"), "")
        val tags = gitlab.tagsApi.getTags("125")

        // The first tag returned is taken as the latest, and its first "v" is removed, so "v1.4.0"
        // parses as 1.4.0.
        val latestVersion = SemVer.parse(tags[0].name.replaceFirst("v", ""))

        if (latestVersion > Plugin.version) {
            Console.log("Update available! (Running: ${Plugin.version}, Available: $latestVersion)")
        } else {
            Console.log("No Update Available! (Running: ${Plugin.version}, Available: $latestVersion)")
        }
    }

    fun actualUpdate() {
        println("Checking for available Updates.")
        val gitlab = GitLabApi(Config.getString("gitlab"), "")
        val tags = gitlab.tagsApi.getTags("125")

        val latestVersion = SemVer.parse(tags[0].name.replaceFirst("v", ""))

        if (latestVersion > Plugin.version) {
            Console.log("Updating! (Running: ${Plugin.version}, Available: $latestVersion)")
            println("Downloading $latestVersion from GitLab-Server.")

            downloadFile(artifactURI.replace("{ver}", latestVersion.toString()), updatedFile)


            // Any existing target is deleted first because Kotlin's copyTo without overwrite
            // throws if the target already exists.
            val file = File("plugins/aaab-$latestVersion.jar")
            if (file.exists()) {
                file.delete()
            }

            Console.log("Installing new plugin $latestVersion")
            updatedFile.copyTo(file)

            Console.log("Removing old plugin ${Plugin.version}")
            // Both the versioned and the unversioned jar names are removed, so only the new jar is
            // left for the reload.
            val oldFile = File("plugins/aaab-${Plugin.version}.jar")
            val oldFile2 = File("plugins/aaab.jar")
            if (oldFile.exists()) {
                oldFile.delete()
            }
            if (oldFile2.exists()) {
                oldFile2.delete()
            }

            Console.log("Reloading Server")

            Bukkit.reload()

            Console.log("Finished Installation of AAAB Update!")

        } else {
            Console.log("No Update Available! (Running: ${Plugin.version}, Available: $latestVersion)")
        }
    }

    fun update() {
        if (Config.getBoolean("updates")) {
            actualUpdate()
        } else {
            checkUpdate()
        }
    }

}
