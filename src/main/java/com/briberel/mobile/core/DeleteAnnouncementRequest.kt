/*
 * Suspending AppViewModel extension that calls api.deleteAnnouncement with the given id.
 */
package com.briberel.mobile.core

suspend fun AppViewModel.deleteAnnouncementRequest(id: Int) = api.deleteAnnouncement(id)
