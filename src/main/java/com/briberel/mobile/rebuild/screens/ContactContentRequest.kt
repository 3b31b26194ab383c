/*
 * Runs the contact page fetch inside client.safe, so callers receive a Result of the ContentPage
 * rather than the bare page.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.ContentPage

class ContactContentRequest(private val client: ApiClient) {
    suspend operator fun invoke(): Result<ContentPage> = client.safe { ContactContentFetch(client).invoke() }
}
