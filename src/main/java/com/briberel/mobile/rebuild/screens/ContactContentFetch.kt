/*
 * Loads the contact content page directly from the API, leaving error handling to the caller.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ContentPage

class ContactContentFetch(private val client: ApiClient) {
    suspend operator fun invoke(): ContentPage = client.api.contact()
}
