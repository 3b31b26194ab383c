/*
 * Returns a media page from api.mediaQueue() when review is true, otherwise from api.myMedia().
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.data.Page

suspend fun AppViewModel.fetchMedia(review: Boolean): Page<MediaItem> = if (review) api.mediaQueue() else api.myMedia()
