// Stand-in for klib, the maker's library (not served): only the members the plugin calls.
package klib

import com.google.gson.Gson
import java.lang.reflect.Type

class JsonHandler {
    fun toObject(json: String, type: Type): Any? = Gson().fromJson(json, type)
}

object kLibInf {
    val jsonHandler = JsonHandler()
}
