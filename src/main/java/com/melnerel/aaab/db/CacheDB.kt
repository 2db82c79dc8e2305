/*
 * Holds the key string for the cache database.
 */
package com.melnerel.aaab.db

object CacheDB {
    const val DATABASE_KEY = "aaab-cache"
}
