/*
 * Converts EditorialSourceRow objects to and from JSON objects through Moshi. Reading matches each
 * known key by position in a fixed name table, decodes it with a shared per-type adapter, and
 * clears a matching bit in a 16-bit presence mask. When every key was present, the row is built
 * with the plain constructor. Otherwise a Kotlin default-arguments constructor is looked up once
 * by reflection, cached, and given the mask so that missing fields take their declared defaults.
 * Writing always emits all sixteen keys in declaration order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EditorialSourceRowJsonAdapter(moshi: Moshi) : JsonAdapter<EditorialSourceRow>() {

    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the when branches in fromJson and the bit assigned to each field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "kind", "kind_label", "url", "feed", "allowed_hosts", "keywords",
        "max_items", "enabled", "connector_kind", "poll_interval_minutes",
        "consecutive_failures", "last_success_at", "last_error", "created_at",
    )
    /**
     * The adapters are resolved once from the Moshi instance and reused for every field of the
     * same type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val boolAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enabled")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "last_success_at")

    /**
     * Caches the reflective constructor lookup. Volatile makes a cached value visible to other
     * threads; two threads racing here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EditorialSourceRow>? = null

    override fun fromJson(reader: JsonReader): EditorialSourceRow {
        // These locals start at the same defaults as the data class, so the all-present path and
        // the default path agree.
        var id = 0
        var name = ""
        var kind = ""
        var kindLabel = ""
        var url = ""
        var feed = ""
        var allowedHosts = ""
        var keywords = ""
        var maxItems = 0
        var enabled = false
        var connectorKind = ""
        var pollInterval = 0
        var consecutiveFailures = 0
        var lastSuccessAt: String? = null
        var lastError = ""
        var createdAt: String? = null

        // A cleared bit marks a field that was present in the JSON; set bits fall back to defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-nullable field fails here through
                // Util.unexpectedNull rather than falling back to the default.
                0 -> { id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader); mask = mask and 0x1.inv() }
                1 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader); mask = mask and 0x2.inv() }
                2 -> { kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader); mask = mask and 0x4.inv() }
                3 -> { kindLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind_label", "kind_label", reader); mask = mask and 0x8.inv() }
                4 -> { url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader); mask = mask and 0x10.inv() }
                5 -> { feed = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feed", "feed", reader); mask = mask and 0x20.inv() }
                6 -> { allowedHosts = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowed_hosts", "allowed_hosts", reader); mask = mask and 0x40.inv() }
                7 -> { keywords = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords", "keywords", reader); mask = mask and 0x80.inv() }
                8 -> { maxItems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max_items", "max_items", reader); mask = mask and 0x100.inv() }
                9 -> { enabled = boolAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader); mask = mask and 0x200.inv() }
                10 -> { connectorKind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connector_kind", "connector_kind", reader); mask = mask and 0x400.inv() }
                11 -> { pollInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("poll_interval_minutes", "poll_interval_minutes", reader); mask = mask and 0x800.inv() }
                12 -> { consecutiveFailures = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("consecutive_failures", "consecutive_failures", reader); mask = mask and 0x1000.inv() }
                // A nullable field accepts JSON null and still clears its bit, so an explicit null
                // counts as present.
                13 -> { lastSuccessAt = nullableStringAdapter.fromJson(reader); mask = mask and 0x2000.inv() }
                14 -> { lastError = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last_error", "last_error", reader); mask = mask and 0x4000.inv() }
                15 -> { createdAt = nullableStringAdapter.fromJson(reader); mask = mask and 0x8000.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
                else -> continue
            }
        }
        reader.endObject()

        // The mask equals 0xFFFF0000 only when all sixteen low bits were cleared, meaning every
        // field appeared. For example, JSON with only id and name leaves the mask at 0xFFFFFFFC,
        // so the reflective path runs instead.
        return if (mask == 0xFFFF_0000.toInt()) {
            EditorialSourceRow(
                id, name, kind, kindLabel, url, feed, allowedHosts, keywords, maxItems,
                enabled, connectorKind, pollInterval, consecutiveFailures, lastSuccessAt, lastError, createdAt,
            )
        } else {
            // The parameter list must mirror the data class: sixteen field types in declaration
            // order, then the Int mask, then the default-constructor marker. Any change to the
            // class's fields or their order needs the same change here.
            val ctor = constructorRef ?: EditorialSourceRow::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // In the mask, set bits tell the constructor to replace the passed value with the
            // declared default. The marker argument is passed as null.
            ctor.newInstance(
                id, name, kind, kindLabel, url, feed, allowedHosts, keywords, maxItems,
                enabled, connectorKind, pollInterval, consecutiveFailures, lastSuccessAt, lastError, createdAt,
                mask, null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EditorialSourceRow?) {
        if (value == null) {
            // Null rows cannot be written directly; the message points to nullSafe() as the
            // wrapper for nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each field is written under its snake_case key with the same adapter used for reading,
        // so output read back through fromJson takes the all-present path.
        writer.name("id"); intAdapter.toJson(writer, value.id)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("kind"); stringAdapter.toJson(writer, value.kind)
        writer.name("kind_label"); stringAdapter.toJson(writer, value.kind_label)
        writer.name("url"); stringAdapter.toJson(writer, value.url)
        writer.name("feed"); stringAdapter.toJson(writer, value.feed)
        writer.name("allowed_hosts"); stringAdapter.toJson(writer, value.allowed_hosts)
        writer.name("keywords"); stringAdapter.toJson(writer, value.keywords)
        writer.name("max_items"); intAdapter.toJson(writer, value.max_items)
        writer.name("enabled"); boolAdapter.toJson(writer, value.enabled)
        writer.name("connector_kind"); stringAdapter.toJson(writer, value.connector_kind)
        writer.name("poll_interval_minutes"); intAdapter.toJson(writer, value.poll_interval_minutes)
        writer.name("consecutive_failures"); intAdapter.toJson(writer, value.consecutive_failures)
        writer.name("last_success_at"); nullableStringAdapter.toJson(writer, value.last_success_at)
        writer.name("last_error"); stringAdapter.toJson(writer, value.last_error)
        writer.name("created_at"); nullableStringAdapter.toJson(writer, value.created_at)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EditorialSourceRow)"
}
