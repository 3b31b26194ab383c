/*
 * Classifies request paths by prefix as public or as offline-cacheable GETs, and flattens server
 * validation details into one message per field. Only the offline check strips `/api/v1` before
 * matching.
 */
package com.briberel.mobile.core

private val PUBLIC_PATHS = listOf(
    "/auth/login/",
    "/auth/refresh/",
    "/auth/register/",
    "/auth/password-reset/",
    "/registration/vacant-roles/",
    "/newsroom/",
    "/opportunities/",
    "/community/",
    "/civic/",
    "/advocacy/",
    "/patrons/",
    "/leadership/",
    "/leadership-directory/",
    "/impact/",
    "/locations/",
    "/roles/",
    "/content/",
    "/gallery/",
    "/civic/community-voice/",
)

// Public paths plus further read-only sections whose GET responses may be cached offline.
private val OFFLINE_CACHE_PREFIXES = PUBLIC_PATHS + listOf(
    "/promises/",
    "/projects/",
    "/signals/",
    "/impact-files/",
    "/archive/",
    "/lgas/",
    "/events/calendar/",
)

/**
 * Compares the path as given, so "/newsroom/42/" matches but "/newsroom" does not.
 */
fun isPublicPath(path: String): Boolean = PUBLIC_PATHS.any { path.startsWith(it) }

fun isOfflineCacheableGet(method: String, path: String): Boolean =
    method.equals("GET", ignoreCase = true) && OFFLINE_CACHE_PREFIXES.any {
        apiPath(path).startsWith(it)
    }

// Strips the `/api/v1` prefix so the path can be matched against the lists above.
fun apiPath(path: String): String = path.removePrefix("/api/v1")

fun validationFields(details: Any?): Map<String, String> {
    // Details that are not a map yield an empty result.
    val map = details as? Map<*, *> ?: return emptyMap()
    // Uses a nested "fields" map when present, else treats the top-level map as the fields.
    val source = map["fields"] as? Map<*, *> ?: map
    // A list such as ["Required.", "Too short."] becomes "Required. Too short."; map values are
    // joined the same way.
    return source.mapNotNull { (key, value) ->
        val text = when (value) {
            is List<*> -> value.filterNotNull().joinToString(" ")
            is Map<*, *> -> value.values.filterNotNull().joinToString(" ")
            null -> null
            else -> value.toString()
        }?.trim()
        // Null keys and blank texts are dropped.
        if (key != null && !text.isNullOrBlank()) key.toString() to text else null
    }.toMap()
}
