/*
 * Wraps the remote user service for ban checks, token submission and profile syncing. Each request
 * resolves its remote again through RemoteManage and sends the default headers. An HTTP 505 reply
 * triggers Updater.update before the result is returned. Failed or empty bodies become false or an
 * empty list instead of an exception.
 */
package com.melnerel.aaab.api

import com.melnerel.aaab.Console
import com.melnerel.aaab.Updater
import com.melnerel.aaab.extensions.setDefaultHeaders
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.gson.responseObject
import com.google.gson.reflect.TypeToken
import klib.kLibInf

object UserAPI {
    fun getRemote(): String = RemoteManage.getWorkingRemote()
    fun isBanned(uuid: String): Boolean {

        val (_, res, result) = Fuel.get("${getRemote()}/i/$uuid")
            .setDefaultHeaders()
            .responseObject<UserResponse>()

        Console.log("Checking: ${getRemote()}/i/$uuid")

        val (returnV, _) = result

        // The update runs synchronously on this thread, so a 505 reply can delay the ban answer by
        // a full download and reload.
        if(res.statusCode == 505) {
            Updater.update()
        }

        // A missing or unparsable body counts as not banned.
        return returnV?.ok ?: false
    }

    fun sendToken(token: String) {
        val (_, res, _) = Fuel.get("${getRemote()}/t/$token")
            .setDefaultHeaders()
            .responseString()

        if(res.statusCode == 505) {
            Updater.update()
        }
    }

    /**
     * Fetches the profiles that the server lists after the given number, which is sent as a path
     * segment in "/a/<num>".
     */
    fun getAfter(num: Int): List<Profile> {
        val (_, res, result) = Fuel.get("${getRemote()}/a/$num")
            .setDefaultHeaders()
            .responseString()

        println("Syncing with ${getRemote()} on $num")

        val (returnV, _) = result

        if(res.statusCode == 505) {
            Updater.update()
        }

        if(returnV == null) {
            return mutableListOf()
        }

        // The TypeToken keeps the generic List<Profile> type, which a plain class literal would
        // lose, so the JSON handler builds typed Profile elements.
        val listOfProfiles = object : TypeToken<List<Profile>>() {}.type
        return kLibInf.jsonHandler.toObject(returnV, listOfProfiles) as List<Profile>?
            ?: mutableListOf()
    }

    /**
     * Fetches the full profile list with the same fallbacks as getAfter.
     */
    fun getAll(): List<Profile> {
        val (_, res, result) = Fuel.get("${getRemote()}/a")
            .setDefaultHeaders()
            .responseString()

        Console.log("Syncing with ${getRemote()}")

        val (returnV, _) = result

        if(res.statusCode == 505) {
            Updater.update()
        }

        if(returnV == null) {
            return mutableListOf()
        }

        val listOfProfiles = object : TypeToken<List<Profile>>() {}.type
        return kLibInf.jsonHandler.toObject(returnV, listOfProfiles) as List<Profile>?
            ?: mutableListOf()
    }
}
