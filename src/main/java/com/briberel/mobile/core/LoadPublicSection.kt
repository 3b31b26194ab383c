/*
 * Loads one page of a named public list and writes it into view-model state. It returns true on
 * success and false on an error or unknown section. Each section name picks a fetch, and
 * client.safe wraps it.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Advocacy
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Initiative
import com.briberel.mobile.data.Patron

@Suppress("UNCHECKED_CAST")
suspend fun AppViewModel.loadPublicSection(section: String, page: Int, more: Boolean): Boolean {
    // An unrecognised section returns false before any request is made or any state changes.
    val result = when (section) {
        "community" -> client.safe { loadPublicInitiatives(page) }
        "patrons" -> client.safe { fetchPatrons(page) }
        "advocacy" -> client.safe { loadPublicAdvocacy(page) }
        "civic" -> client.safe { loadPublicArticles(page) }
        else -> return false
    }
    return when (result) {
        is Result.Ok -> {
            publicPages[section] = page
            update {
                val v = result.value
                // The section's hasMore entry becomes true only when the page reports a next page.
                var next = it.copy(hasMore = it.hasMore + (section to (v.next != null)))
                // When more is set, the new results are added after the current list, so 20
                // patrons plus 10 gives 30. Otherwise the list is replaced.
                val items = if (more) when (section) {
                    "community" -> it.initiatives + v.results
                    "patrons" -> it.patrons + v.results
                    "advocacy" -> it.advocacy + v.results
                    "civic" -> it.civic + v.results
                    else -> v.results
                } else v.results
                // Items are cast back to the field's element type, which the @Suppress covers.
                next = when (section) {
                    "community" -> next.copy(initiatives = items as List<Initiative>)
                    "patrons" -> next.copy(patrons = items as List<Patron>)
                    "advocacy" -> next.copy(advocacy = items as List<Advocacy>)
                    "civic" -> next.copy(civic = items as List<Article>)
                    else -> next
                }
                next
            }
            true
        }
        is Result.Err -> {
            // Errors go to fail under the section name. publicPages is left unchanged.
            fail(section, result); false
        }
    }
}
