/*
 * Reads and writes EditorialSourceSaveRequest as a JSON object with Moshi. fromJson copies each
 * known key into a nullable local and skips unknown keys. For each key whose property has a
 * default, it also clears that key's bit in an Int mask. Once the object ends, the mask chooses
 * how the object is built. If every defaulted key was present, the constructor is called directly;
 * otherwise the Kotlin defaults constructor is invoked by reflection and fills in the absent keys.
 * toJson always writes all ten keys in declared order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EditorialSourceSaveRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EditorialSourceSaveRequest>() {
    /**
     * The order of these keys fixes the indices that selectName returns and that the when branches
     * below match on, so reordering them means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "kind",
        "url",
        "feed",
        "allowed_hosts",
        "keywords",
        "max_items",
        "enabled",
        "connector_kind",
        "poll_interval_minutes",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "max_items")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "enabled")

    @Volatile
    private var constructorRef: Constructor<EditorialSourceSaveRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EditorialSourceSaveRequest)"

    override fun fromJson(reader: JsonReader): EditorialSourceSaveRequest {
        var name: String? = null
        var kind: String? = null
        var url: String? = null
        var feed: String? = null
        var allowedHosts: String? = null
        var keywords: String? = null
        // These start non-null because they feed primitive constructor parameters. If their key is
        // absent, the mask bit stays set and the declared default (5, false or 30) is used instead
        // of this value.
        var maxItems: Int? = 0
        var enabled: Boolean? = false
        var connectorKind: String? = null
        var pollIntervalMinutes: Int? = 0
        // Starts with every bit set. Bit i stands for constructor parameter i, and a set bit means
        // that parameter takes its default. Only parameters with defaults ever clear a bit, so
        // name (bit 0) and url (bit 2) never do.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched key in options, or -1 for an unknown
            // key; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws unexpectedNull for every key, since no property is
                // nullable; only an absent key falls back to a default.
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> {
                    kind = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("kind", "kind", reader)
                    mask = mask and 2.inv()
                }
                2 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                3 -> {
                    feed = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("feed", "feed", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    allowedHosts = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("allowed_hosts", "allowed_hosts", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    keywords = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("keywords", "keywords", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    maxItems = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("max_items", "max_items", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    enabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    connectorKind = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("connector_kind", "connector_kind", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    pollIntervalMinutes = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("poll_interval_minutes", "poll_interval_minutes",
                            reader)
                    mask = mask and 512.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffc05 has only bits 0, 2 and 10 upward set, so the mask equals it once all eight
        // defaulted keys were read. Example: JSON with just name and url leaves the mask at -1,
        // which takes the reflective path with every default applied.
        if (mask == 0xfffffc05.toInt()) {
            // All parameters with defaults are non-null, we can call the constructor
            return EditorialSourceSaveRequest(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                kind = kind!!,
                url = url ?: throw Util.missingProperty("url", "url", reader),
                feed = feed!!,
                allowed_hosts = allowedHosts!!,
                keywords = keywords!!,
                max_items = maxItems!!,
                enabled = enabled!!,
                connector_kind = connectorKind!!,
                poll_interval_minutes = pollIntervalMinutes!!,
            )
        }
        // Reflectively invoke the synthetic defaults constructor (once)
        @Suppress("UNCHECKED_CAST")
        var localConstructor: Constructor<EditorialSourceSaveRequest>? = constructorRef
        if (localConstructor == null) {
            // The parameter list is the ten properties, then the Int mask and the marker, matching
            // the newInstance arguments below.
            localConstructor = EditorialSourceSaveRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }
        // A missing name or url still throws missingProperty. Null arguments for absent defaulted
        // Strings are ignored because their mask bits are set.
        return localConstructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            kind,
            url ?: throw Util.missingProperty("url", "url", reader),
            feed,
            allowedHosts,
            keywords,
            maxItems,
            enabled,
            connectorKind,
            pollIntervalMinutes,
            mask,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Accepts non-null values only. Every field is written, even one equal to its default, so the
     * output always has all ten keys.
     */
    override fun toJson(writer: JsonWriter, value_: EditorialSourceSaveRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("feed")
        stringAdapter.toJson(writer, value_.feed)
        writer.name("allowed_hosts")
        stringAdapter.toJson(writer, value_.allowed_hosts)
        writer.name("keywords")
        stringAdapter.toJson(writer, value_.keywords)
        writer.name("max_items")
        intAdapter.toJson(writer, value_.max_items)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("connector_kind")
        stringAdapter.toJson(writer, value_.connector_kind)
        writer.name("poll_interval_minutes")
        intAdapter.toJson(writer, value_.poll_interval_minutes)
        writer.endObject()
    }
}
