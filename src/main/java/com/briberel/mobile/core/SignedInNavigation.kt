/*
 * Maps public routes to signed-in equivalents for signed-in users, such as register to dashboard;
 * other routes pass through unchanged.
 */
package com.briberel.mobile.core

object SignedInNavigation {
    val rootRoutes = listOf("home", "dashboard", "workspace", "news_member", "more")

    fun publicRoute(signedIn: Boolean, route: String): String = when {
        !signedIn -> route
        route == "register" -> "dashboard"
        route == "opportunities" -> "opportunities_member"
        route == "news" -> "news_member"
        else -> route
    }
}
