/*
 * Converts between a JSON object and a MediaItem, reading and writing the ten keys listed in
 * options through one typed delegate adapter per kind of value. fromJson collects each recognised
 * value into a local and records in a bit mask which keys appeared. It then calls the constructor
 * directly when every key was seen, and otherwise calls a reflective constructor that fills in
 * defaults. toJson writes all ten keys in one fixed order. The only state kept between calls is
 * the cached reflective constructor.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [MediaItem].
 */
class MediaItemJsonAdapter(moshi: Moshi) : JsonAdapter<MediaItem>() {
    /**
     * The order of keys here fixes the index selectName returns. The when branches in fromJson,
     * and the bit each one clears, must stay aligned with it: "id" is index 0 and bit 0x1, and
     * "created_at" is index 9 and bit 0x200.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "description", "media_type", "file", "thumbnail", "uploaded_by", "status", "approved_by", "created_at")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * One adapter serves title, description, media_type and status; a JSON null for any of them
     * makes fromJson throw instead of storing null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * One adapter serves file, thumbnail and created_at, all of which may hold null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "file")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "uploaded_by")

    @Volatile
    private var constructorRef: Constructor<MediaItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MediaItem)"

    override fun fromJson(reader: JsonReader): MediaItem {
        // id starts at 0 only because a primitive local needs a value. If the key is absent, its
        // bit stays set and the constructor's default is used instead of this 0.
        var id: Int = 0
        var title: String? = null
        var description: String? = null
        var media_type: String? = null
        var file: String? = null
        var thumbnail: String? = null
        var uploaded_by: Int? = null
        var status: String? = null
        var approved_by: Int? = null
        var created_at: String? = null

        // All bits start set, and each key read clears its own bit, so any bit still set at the
        // end marks a key missing from the JSON. A repeated key overwrites the earlier value and
        // clears the same bit again.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key has its name and value consumed together, so the reader is
                    // left at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val v = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    id = v
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    val v = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    title = v
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    val v = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    description = v
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    val v = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("media_type", "media_type", reader)
                    media_type = v
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    // Nullable fields accept an explicit JSON null and still clear their bit, so
                    // the null is kept rather than replaced by a default.
                    val v = nullableStringAdapter.fromJson(reader)
                    file = v
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    val v = nullableStringAdapter.fromJson(reader)
                    thumbnail = v
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    val v = nullableIntAdapter.fromJson(reader)
                    uploaded_by = v
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    val v = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    status = v
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    val v = nullableIntAdapter.fromJson(reader)
                    approved_by = v
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    val v = nullableStringAdapter.fromJson(reader)
                    created_at = v
                    mask = mask and 0x200.inv()
                }
            }
        }
        reader.endObject()

        // -1024 is -1 with the low ten bits cleared, meaning every key was present. In that case
        // the casts cannot fail, because each required branch already rejected null.
        return if (mask == -1024) {
            MediaItem(
                id = id,
                title = title as String,
                description = description as String,
                media_type = media_type as String,
                file = file,
                thumbnail = thumbnail,
                uploaded_by = uploaded_by,
                status = status as String,
                approved_by = approved_by,
                created_at = created_at,
            )
        } else {
            // Parameter types must match the constructor signature exactly and in order. The
            // trailing Int and marker types are the mask slot and the marker parameter of Kotlin's
            // defaults constructor.
            val ctor = constructorRef ?: MediaItem::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            // Set bits in mask tell the constructor which arguments to replace with declared
            // defaults. For example, JSON without "thumbnail" leaves 0x20 set, so thumbnail comes
            // from the default rather than from the null local.
            ctor.newInstance(
                id,
                title,
                description,
                media_type,
                file,
                thumbnail,
                uploaded_by,
                status,
                approved_by,
                created_at,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MediaItem?) {
        // Null input is rejected before anything is written, so the output never holds a partial
        // object.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written, the nullable ones included, in the same order as options.
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("description"); stringAdapter.toJson(writer, value_.description)
        writer.name("media_type"); stringAdapter.toJson(writer, value_.media_type)
        writer.name("file"); nullableStringAdapter.toJson(writer, value_.file)
        writer.name("thumbnail"); nullableStringAdapter.toJson(writer, value_.thumbnail)
        writer.name("uploaded_by"); nullableIntAdapter.toJson(writer, value_.uploaded_by)
        writer.name("status"); stringAdapter.toJson(writer, value_.status)
        writer.name("approved_by"); nullableIntAdapter.toJson(writer, value_.approved_by)
        writer.name("created_at"); nullableStringAdapter.toJson(writer, value_.created_at)
        writer.endObject()
    }
}
