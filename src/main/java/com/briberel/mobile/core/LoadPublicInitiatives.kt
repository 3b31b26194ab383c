package com.briberel.mobile.core

import com.briberel.mobile.data.Initiative
import com.briberel.mobile.data.Page

// One page of initiatives for the public section.
internal suspend fun AppViewModel.loadPublicInitiatives(page: Int): Page<Initiative> = api.initiatives(page)
