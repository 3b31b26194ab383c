/*
 * Converts BriefingDelivery to and from a JSON object with five keys. fromJson reads keys in any
 * order, skips unknown ones, and clears one mask bit for each key it reads. It rejects an explicit
 * null for id, recipient, status and error but accepts one for sent_at. If every key was read, it
 * uses the plain constructor; otherwise a cached reflective defaults constructor fills in the
 * missing fields from the class defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [BriefingDelivery]. Non-null fields must not be null when
 * present; fields that are absent fall back to the model's own defaults.
 */
class BriefingDeliveryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BriefingDelivery>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "recipient", "status", "error", "sent_at")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "recipient")
    /**
     * This is the same String lookup as stringAdapter; the difference lies only in fromJson, which
     * keeps a JSON null for sent_at instead of rejecting it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sent_at")

    // Cached synthetic constructor that fills in defaults for missing fields.
    @Volatile
    private var constructorRef: Constructor<BriefingDelivery>? = null

    override fun fromJson(reader: JsonReader): BriefingDelivery {
        var id: Int = 0
        var recipient: String = ""
        var status: String = ""
        var error: String = ""
        var sentAt: String? = null
        // A cleared bit marks a field that was present in the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    recipient = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recipient", "recipient", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    error = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("error", "error", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    // There is no null check here: an explicit null is stored and still clears bit
                    // 0x10, and null is also sent_at's declared default.
                    sentAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                else -> {
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value, including nested
                    // objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -32 is -1 with its low five bits cleared. Example: only id and status present gives mask
        // -6, and the path below lets recipient, error and sent_at take their defaults.
        if (mask == -32) {
            return BriefingDelivery(
                id = id,
                recipient = recipient,
                status = status,
                error = error,
                sent_at = sentAt,
            )
        }
        // The parameters are the five properties in declaration order, then the mask int and the
        // marker type. The constructor is resolved on the first incomplete object and kept in
        // constructorRef.
        val localConstructor: Constructor<BriefingDelivery> =
            this.constructorRef
                ?: BriefingDelivery::class.java
                    .getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id,
            recipient,
            status,
            error,
            sentAt,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BriefingDelivery?,
    ) {
        // A null delivery is refused; wrap the adapter with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("recipient"); stringAdapter.toJson(writer, value_.recipient)
        writer.name("status"); stringAdapter.toJson(writer, value_.status)
        writer.name("error"); stringAdapter.toJson(writer, value_.error)
        // A null sent_at passes through nullableStringAdapter without raising, unlike the other
        // fields.
        writer.name("sent_at"); nullableStringAdapter.toJson(writer, value_.sent_at)
        writer.endObject()
    }

    /**
     * Names the adapter and its target type for debugging output.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(" + "BriefingDelivery" + ")"
}
