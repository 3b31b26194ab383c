package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient

import retrofit2.Response

// Marks the notification with the given id as read.
internal suspend fun readNotification(client: ApiClient, id: Int): Response<Unit> =
    client.api.readNotification(id)
