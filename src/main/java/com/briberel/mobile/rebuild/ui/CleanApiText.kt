package com.briberel.mobile.rebuild.ui

/** Text from the API as it is shown: markup tags dropped, common entities decoded, spaces collapsed. */
fun String.cleanApiText(): String =
    replace(Regex("<[^>]*>"), "")
        .replace("&nbsp;", " ").replace("&quot;", "\"").replace("&#39;", "'")
        .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
        .replace(Regex("\\s+"), " ").trim()
