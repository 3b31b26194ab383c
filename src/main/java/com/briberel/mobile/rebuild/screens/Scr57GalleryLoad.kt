/*
 * Fetches one page of gallery media items through the client's safe wrapper and hands back the
 * Result for the caller.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.data.Page

internal data class Scr57GalleryLoad(
    val client: ApiClient,
) {
    suspend operator fun invoke(): Result<Page<MediaItem>> = client.safe { client.api.gallery() }
}
