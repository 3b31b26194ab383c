/*
 * Reads and writes StaffCategoryRef as a JSON object with keys id, slug, label, is_primary and
 * is_sensitive. fromJson reads known keys through int, string and boolean delegates and clears one
 * mask bit per key. It builds the object directly when all five keys were seen, and otherwise
 * through a cached reflected constructor that fills absent fields with their declared defaults.
 * toJson always emits all five keys in one fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [StaffCategoryRef].
 */
@Suppress("unused")
class StaffCategoryRefJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StaffCategoryRef>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "slug", "label", "is_primary", "is_sensitive")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    /**
     * This one adapter serves both slug and label.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "slug")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "is_primary")

    @Volatile
    private var constructorRef: Constructor<StaffCategoryRef>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StaffCategoryRef)".length.let { "GeneratedJsonAdapter(StaffCategoryRef)" }

    override fun fromJson(reader: JsonReader): StaffCategoryRef? {
        // Each bit cleared in mask0 marks a field read from the JSON;
        // fields left set take the constructor's defaults.
        var id: Int = 0
        var slug: String = ""
        var label: String = ""
        var is_primary: Boolean = false
        var is_sensitive: Boolean = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // The result is the key's position in options; any other key gives -1.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null throws here because is_primary is a non-null Boolean, whereas a
                    // missing key keeps false.
                    is_primary = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_primary", "is_primary", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    is_sensitive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_sensitive", "is_sensitive", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    // The unmatched name is still pending, so it is skipped before its value,
                    // including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffe0 means bits 0 to 4 were all cleared, so every key appeared at least once.
        if (mask0 == 0xffffffe0.toInt()) {
            return StaffCategoryRef(
                id = id,
                slug = slug,
                label = label,
                is_primary = is_primary,
                is_sensitive = is_sensitive
            )
        }
        // Example: {"slug":"x"} leaves mask0 at 0xfffffffd; bits 0, 2, 3 and 4 stay set, so id,
        // label, is_primary and is_sensitive become 0, "", false and false.
        val constructor = constructorRef ?: StaffCategoryRef::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the constructor-marker parameter, which only tells this
        // signature apart from the plain one.
        return constructor.newInstance(
            id,
            slug,
            label,
            is_primary,
            is_sensitive,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: StaffCategoryRef?) {
        // Null is rejected outright; wrap the adapter with nullSafe() to accept it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("is_primary")
        booleanAdapter.toJson(writer, value_.is_primary)
        writer.name("is_sensitive")
        booleanAdapter.toJson(writer, value_.is_sensitive)
        writer.endObject()
    }
}
