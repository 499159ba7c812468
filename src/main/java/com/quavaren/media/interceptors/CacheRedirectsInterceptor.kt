/*
 * Remembers when a response came from a different URL than the one requested, and sends later
 * requests for that URL straight to where it ended up.
 */
package com.quavaren.media.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An OkHttp [Interceptor] that caches URL redirects and automatically
 * applies the cached URLs on subsequent requests.
 */
class CacheRedirectsInterceptor(
    expiryTime: Long,
) : Interceptor {

    private val cache = ExpiringRedirectCache(expiryTime)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url

        val cachedRedirect = cache.get(url)
        if (cachedRedirect != null) {
            val newRequest = request.newBuilder().url(cachedRedirect).build()
            // A cache hit returns here without storing anything.
            return chain.proceed(newRequest)
        }

        val response = chain.proceed(request)
        val responseUrl = response.request.url
        // Only a changed final URL, such as one reached by following a redirect, is stored.
        if (url != responseUrl) {
            cache.set(url, responseUrl)
        }
        return response
    }

}
