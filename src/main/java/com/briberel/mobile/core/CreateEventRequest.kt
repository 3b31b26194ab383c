/*
 * Suspending AppViewModel extension that passes an EventItem unchanged to api.createEvent.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.EventItem

suspend fun AppViewModel.createEventRequest(item: EventItem) = api.createEvent(item)
