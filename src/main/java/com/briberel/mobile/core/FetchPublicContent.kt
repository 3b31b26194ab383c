/*
 * Maps a route name such as "faq" to its matching API call. Any other route throws
 * IllegalArgumentException instead of returning a result.
 */
package com.briberel.mobile.core

internal suspend fun AppViewModel.fetchPublicContent(route: String) = when (route) {
        "support" -> api.support()
        "gallery" -> api.gallery()
        "faq"     -> api.faq()
        "code"    -> api.codeOfConduct()
        "about"   -> api.about()
        "contact" -> api.contact()
        else      -> throw IllegalArgumentException("Unknown public content route")
    }
