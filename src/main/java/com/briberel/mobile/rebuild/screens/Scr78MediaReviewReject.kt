/*
 * Sends a reject decision for one media item by its id and returns the item the server sends back.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.MediaItem

internal suspend fun rejectMedia(client: ApiClient, media: MediaItem): MediaItem = client.api.decideMedia(media.id, mapOf("action" to "reject"))
