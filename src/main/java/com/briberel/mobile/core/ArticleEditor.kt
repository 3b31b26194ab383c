/*
 * Builds an editor document map: a non-blank body becomes a leading paragraph block, followed by
 * each block's payload; returns null when both are empty.
 */
package com.briberel.mobile.core

fun editorPayload(body: String, blocks: List<ArticleEditorBlock>): Map<String, Any?>? {
    if (blocks.isEmpty() && body.isBlank()) return null
    val payload = mutableListOf<Map<String, Any?>>()
    if (body.isNotBlank()) payload += mapOf("type" to "paragraph", "data" to mapOf("text" to body))
    payload += blocks.map { it.payload() }
    return mapOf("blocks" to payload)
}
