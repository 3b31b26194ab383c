/*
 * Applies inline markup edits to a text field's contents and returns the new text and cursor as an
 * InlineEdit. Both helpers put the selection offsets in order and clamp them to the text before
 * splicing, so out-of-range or reversed selections never throw from substring.
 */
package com.briberel.mobile.core

import java.net.URI
import java.net.URISyntaxException

/**
 * Wrap the selected text in an opening and closing inline tag. Callers pass the
 * current text-field selection; the offsets may come in either order.
 */
fun wrapInline(text: String, start: Int, end: Int, tag: String): InlineEdit {
    require(tag in setOf("", ""))
    val safeStart = minOf(start, end).coerceIn(0, text.length)
    val safeEnd = maxOf(start, end).coerceIn(safeStart, text.length)
    val opener = "<$tag>"
    val closer = "</$tag>"
    val inserted = opener + text.substring(safeStart, safeEnd) + closer
    val updated = text.substring(0, safeStart) + inserted + text.substring(safeEnd)
    // With a selection, the cursor lands just before the closing tag. For example, start 3 and end
    // 1 give safeStart 1 and safeEnd 3, so the cursor is opener.length + 1 + 2. An empty selection
    // puts the cursor between the tags.
    val selectionOffset = opener.length + safeStart + if (safeStart == safeEnd) 0 else safeEnd - safeStart
    return InlineEdit(updated, selectionOffset)
}

@Throws(URISyntaxException::class)
fun insertInlineLink(text: String, start: Int, end: Int, url: String, label: String): InlineEdit {
    val destination = URI(url.trim())
    // A string URI cannot parse throws URISyntaxException. A parsed URI that is not absolute http
    // or https, lacks a host or carries user-info throws IllegalArgumentException with this
    // message.
    require(destination.scheme in setOf("https", "http") && destination.host != null && destination.userInfo == null) { "Use a valid HTTP or HTTPS link." }
    val safeStart = minOf(start, end).coerceIn(0, text.length)
    val safeEnd = maxOf(start, end).coerceIn(safeStart, text.length)
    // The selection is replaced rather than wrapped, so the label becomes the visible text.
    val inserted = "<a href=\"${escape(destination.toString())}\">${escape(label)}"
    val updated = text.substring(0, safeStart) + inserted + text.substring(safeEnd)
    return InlineEdit(updated, safeStart + inserted.length)
}

private fun escape(value: String) = value.replace("&", "").replace("<", "").replace(">", "").replace("\"", "&quot;")
