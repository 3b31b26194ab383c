/*
 * Turns a notification payload into a NotificationDeepLink. fromPayload pulls the relevant fields
 * from the data map and hands them to parse. parse decides whether the link points inside the app
 * and takes a screen route from its query, its path or the target fields, falling back to
 * "notifications". The event text is capped at 80 characters, and the notification id is kept only
 * when it parses as an Int.
 */
package com.briberel.mobile.core

import java.net.URI
import java.net.URLDecoder

object DeepLinkParser {
    /**
     * "deep_link" wins over "link", which wins over "route", because parse also prefers its
     * deepLink argument.
     */
    fun fromPayload(data: Map<String, String?>): NotificationDeepLink = parse(data["deep_link"], data["link"] ?: data["route"], data["event"], data["notification_id"], data["target_type"], data["target_id"])

    fun parse(deepLink: String?, link: String?, event: String?, notificationId: String?, targetType: String? = null, targetId: String? = null): NotificationDeepLink {
        val raw = (deepLink ?: link).orEmpty().trim()
        // A string that URI cannot parse yields null, which makes deep false and sends the result
        // to "notifications".
        val uri = runCatching { URI(raw) }.getOrNull()
        val deep = uri != null && (uri.scheme == null && uri.host == null && !raw.startsWith("//") || uri.scheme == "https" && uri.host in setOf("", "") || uri.scheme == "" && uri.host == "open")
        val navParam = if (uri != null && deep && uri.scheme == "") uri.rawQuery?.split(*charArrayOf())?.firstOrNull { it.startsWith("route=") }?.substringAfter('=')?.let { runCatching { URLDecoder.decode(it, "UTF-8") }.getOrNull() } else null
        // Only listed screens, "event/" plus 1 to 10 digits, or "article/" plus 1 to 120 slug
        // characters pass; anything else leaves route null so the path rules below decide.
        val route = navParam?.takeIf { it in setOf("home", "dashboard", "notifications", "reports", "received_announcements", "community_report_review", "my_articles", "profile", "news_member", "opportunities_member") || it.matches(Regex("event/[0-9]{1,10}")) || it.matches(Regex("article/[a-zA-Z0-9_-]{1,120}")) }
        var path = if (deep) (uri?.path ?: raw).trim(*charArrayOf()).removePrefix("api/v1/") else ""
        val slug = path.split(*charArrayOf()).getOrNull(1)?.takeIf { it.matches(Regex("")) }
        // The first matching branch wins. For example, a deep link whose path is "dashboard" and
        // whose targetType is "report" resolves to "dashboard", while a non-deep link always
        // resolves to "notifications" whatever its targets.
        val resolvedRoute = when {
            !deep -> "notifications"
            route != null -> route
            // An event of MEMBER_APPROVED on a deep link goes to the dashboard unless an accepted
            // route parameter matched first.
            path == "account/dashboard" || path == "dashboard" || event == "MEMBER_APPROVED" -> "dashboard"
            path == "opportunities" -> "opportunities_member"
            path == "newsroom" -> "news_member"
            (path.startsWith("newsroom/") || path.startsWith("article/")) && slug != null -> "article/$slug"
            path.startsWith("events/") && slug?.toIntOrNull() != null -> "event/$slug"
            // Target fields are used only when no earlier path rule matched; a targetId such as
            // "4x" skips this branch and falls through.
            targetType == "event" && targetId?.toIntOrNull() != null -> "event/$targetId"
            // Any path containing "reports" anywhere matches, not just an exact "reports" path.
            targetType == "report" || path.contains("reports") -> "reports"
            targetType == "announcement" -> "received_announcements"
            targetType == "community_report" -> "community_report_review"
            targetType == "article" -> "my_articles"
            else -> "notifications"
        }
        return NotificationDeepLink(resolvedRoute, event?.take(80), notificationId?.toIntOrNull())
    }
}
