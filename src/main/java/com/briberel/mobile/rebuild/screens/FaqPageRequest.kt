/*
 * Fetches the FAQ page inside client.safe, so callers receive a Result wrapping a Page of FaqItem
 * entries.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.FaqItem
import com.briberel.mobile.data.Page

class FaqPageRequest(private val client: ApiClient) {
    suspend operator fun invoke(): Result<Page<FaqItem>> = client.safe {
        client.api.faq()
    }
}
