package com.briberel.mobile.core

import com.briberel.mobile.data.Page

// Collects every page of announcements into a single page.
    internal suspend fun AppViewModel.fetchAnnouncements(mine: Boolean) =
        Page(results = allPages { p -> api.announcements(mine, p) })
