/*
 * Converts raw editor block maps to and from a flat editable form. from reads a raw map into text,
 * url, flags and per-item checks, and keeps the raw map as original. payload writes the edited
 * fields back over original's data, so keys this class doesn't model survive. fromArticle parses
 * article content into blocks, and types lists the recognised block types with their labels.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Article
import com.squareup.moshi.Moshi

/**
 * original holds the block's raw map, so payload can restore fields that aren't modelled here.
 */
data class ArticleEditorBlock(
    val id: String = java.util.UUID.randomUUID().toString(),
    val type: String = "paragraph",
    val text: String = "",
    val caption: String = "",
    val url: String = "",
    val level: Int = 2,
    val title: String = "",
    val ordered: Boolean = false,
    val checked: Boolean = false,
    val checks: List<Boolean> = emptyList(),
    val original: Map<String, Any?> = emptyMap(),
) {
    /**
     * For list and checklist, text is split into lines and blank lines are dropped, so "a\n\nb"
     * gives two items. Checklist item i takes checks[i], or checked once i is past the end of
     * checks.
     */
    fun payload(): Map<String, Any?> {
        // Unlisted types are returned exactly as they were read.
        if (type !in types.map { it.first }) return original
        // Keys in the previous data that the edited fields below don't set are carried through by
        // the merge.
        val d = original["data"] as? Map<String, Any?> ?: emptyMap()
        val data: Map<String, Any?> = when (type) {
            "paragraph" -> mapOf("text" to text)
            "header" -> mapOf("text" to text, "level" to level)
            "list" -> mapOf(
                "style" to if (ordered) "ordered" else "unordered",
                "items" to text.lines().filter { it.isNotBlank() }.mapIndexed { i, line ->
                    val old = d["items"] as? List<*>
                    // A map item keeps its other keys and gets the line under whichever of content
                    // or text it already has. A new index or a string item becomes a plain string.
                    val item = old?.getOrNull(i) as? Map<String, Any?>
                    if (item != null) {
                        val key = if (item.containsKey("content")) "content" else "text"
                        item + (key to line)
                    } else line
                },
            )
            "checklist" -> mapOf("items" to text.lines().filter { it.isNotBlank() }.mapIndexed { i, line -> mapOf("text" to line, "checked" to (checks.getOrNull(i) ?: checked)) })
            "quote" -> mapOf("text" to text, "caption" to caption, "alignment" to (d["alignment"] ?: "left"))
            "warning" -> mapOf("title" to title, "message" to text)
            "image" -> mapOf("file" to ((d["file"] as? Map<String, Any?>) ?: emptyMap()) + ("url" to url), "caption" to caption)
            "embed" -> mapOf("embed" to url, "caption" to caption, "service" to (d["service"] ?: "media"))
            "delimiter" -> emptyMap()
            else -> mapOf("text" to text)
        }
        // Unchanged list content keeps the original item objects
        val preserved = type in listOf("list", "checklist") && original.isNotEmpty() && from(original).let { it.text == text && it.ordered == ordered && it.checked == checked && it.checks == checks }
        // Edited keys win over the same keys in d. Keys found only in d, such as extra fields of
        // an image file, stay.
        val merged = d + data
        // Top-level keys of original other than id, type and data are kept.
        return original + mapOf("id" to id, "type" to type, "data" to if (preserved) merged + ("items" to d["items"]) else merged)
    }

    companion object {
        val types = listOf("paragraph" to "Paragraph", "header" to "Heading", "list" to "List", "quote" to "Quote", "image" to "Image", "delimiter" to "Divider", "warning" to "Notice", "checklist" to "Checklist", "embed" to "Embedded media")
        /**
         * A missing id gets a random UUID, and a missing type falls back to paragraph. Item maps
         * give their text, else their content. Because all is true on an empty list, checked is
         * true for zero items. Non-map items count as unchecked in checks. url tries file.url,
         * then url, then embed.
         */
        fun from(raw: Map<String, Any?>): ArticleEditorBlock {
            val d = raw["data"] as? Map<String, Any?> ?: emptyMap()
            val type = raw["type"]?.toString() ?: "paragraph"
            val items = d["items"] as? List<*>
            return ArticleEditorBlock(
                id = raw["id"]?.toString() ?: java.util.UUID.randomUUID().toString(),
                type = type,
                text = if (type in listOf("list", "checklist")) items?.joinToString("\n") { (it as? Map<String, Any?>)?.let { m -> m["text"]?.toString() ?: m["content"]?.toString().orEmpty() } ?: it.toString() }.orEmpty() else d[if (type == "warning") "message" else "text"]?.toString().orEmpty(),
                caption = d["caption"]?.toString().orEmpty(),
                url = ((d["file"] as? Map<String, Any?>)?.get("url")?.toString() ?: d["url"]?.toString() ?: d["embed"]?.toString().orEmpty()),
                level = (d["level"] as? Number)?.toInt() ?: 2,
                title = d["title"]?.toString().orEmpty(),
                ordered = d["style"] == "ordered",
                checked = d.let { value -> val list = value["items"] as? List<*>; list?.all { ((it as? Map<String, Any?>)?.get("checked") == true) } ?: false },
                checks = (d["items"] as? List<*>)?.map { ((it as? Map<String, Any?>)?.get("checked") == true) }.orEmpty(),
                original = raw,
            )
        }
        /**
         * content_json may be a map or a JSON string. A string that fails to parse, or any other
         * type, yields an empty list.
         */
        fun fromArticle(article: Article): List<ArticleEditorBlock> {
            val content = article.content_json
            val map = when (content) {
                is Map<*, *> -> content as Map<String, Any?>
                is String -> runCatching { Moshi.Builder().build().adapter(Map::class.java).fromJson(content) as Map<String, Any?>? }.getOrNull()
                else -> null
            }
            // Entries in blocks that aren't maps are skipped.
            return (map?.get("blocks") as? List<*>)?.mapNotNull { (it as? Map<String, Any?>)?.let(::from) }.orEmpty()
        }
    }
}
