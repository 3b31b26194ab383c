package com.briberel.mobile.core

import com.briberel.mobile.data.CommunityOutreach

// All community outreach entries, collected across every page.
internal suspend fun AppViewModel.outreachRequest(): List<CommunityOutreach> = allPages { api.outreachList(it) }
