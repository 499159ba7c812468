/*
 * Maps each URL to its redirect target and the time it was stored; get returns the target only
 * while the entry is under expiryTime ms old, and otherwise removes it.
 */
package com.quavaren.media.interceptors

import java.util.concurrent.ConcurrentHashMap
import okhttp3.HttpUrl

/** Keeps where each URL redirected to for [expiryTime] ms; safe across threads. */
class ExpiringRedirectCache(
    private val expiryTime: Long,
) {

    private val entries = ConcurrentHashMap<HttpUrl, Pair<HttpUrl, Long>>()

    fun get(url: HttpUrl): HttpUrl? {
        val entry = entries[url] ?: return null
        if (System.currentTimeMillis() - entry.second < expiryTime) return entry.first
        // The two-argument remove leaves alone an entry that a concurrent set has already
        // replaced.
        entries.remove(url, entry)
        return null
    }

    fun set(url: HttpUrl, redirect: HttpUrl) {
        entries[url] = redirect to System.currentTimeMillis()
    }

}
