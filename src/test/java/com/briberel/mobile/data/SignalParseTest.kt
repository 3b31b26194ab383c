/*
 * Checks that the ApiClient's Moshi instance can parse a page of SignalItem rows when a row
 * carries only some of its keys. A TokenStore with no tokens and no-op writes is enough to build
 * the client, since only its moshi property is used.
 */
package com.briberel.mobile.data

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.TokenStore
import com.briberel.mobile.rebuild.data.SignalItem
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Test

class SignalParseTest {
    private val moshi = ApiClient(object : TokenStore {
        override fun access(): String? = null
        override fun refresh(): String? = null
        override fun save(access: String, refresh: String?) {}
        override fun clearTokens() {}
    }).moshi

    // A signal row that leaves keys out goes through the adapter's defaults constructor.
    @Test fun partialSignalRowsParse() {
        // Page<SignalItem> is built as a parameterized Type because the generic argument is erased
        // at runtime.
        val type = Types.newParameterizedType(Page::class.java, SignalItem::class.java)
        val page = moshi.adapter<Page<SignalItem>>(type).fromJson("""{"count":1,"results":[{"id":7,"title":"Flood"}]}""")!!
        assertEquals(7, page.results[0].id)
        // read_time is absent from the JSON, so the 1 must come from SignalItem's default value.
        assertEquals(1, page.results[0].read_time)
    }
}
