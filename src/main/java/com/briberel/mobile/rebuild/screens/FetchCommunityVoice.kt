package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.CommunityVoiceItem
import com.briberel.mobile.data.Page

/** Loads the full Community Voice feed by walking every paginated page. */
internal suspend fun fetchCommunityVoice(client: ApiClient): Result<Page<CommunityVoiceItem>> =
    client.safe { loadCommunityVoicePages(client) }
