/*
 * Adds a versioned User-Agent to a Fuel request, so Plugin.version must already be set by
 * onEnable.
 */
package com.melnerel.aaab.extensions

import com.github.kittinunf.fuel.core.Request
import com.melnerel.aaab.Plugin

fun Request.setDefaultHeaders(): Request = header("User-Agent", "AAAB/${Plugin.version}")
