/*
 * Shapes of the remote's JSON: a profile keyed by uuid, and an ok flag.
 */
package com.melnerel.aaab.api

data class Profile(val uuid: String)

class UserResponse(val ok: Boolean)
