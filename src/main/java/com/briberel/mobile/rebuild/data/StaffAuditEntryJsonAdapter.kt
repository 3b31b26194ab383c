/*
 * Reads and writes StaffAuditEntry as a JSON object with keys id, action, target_type, actor and
 * created_at. fromJson reads each known key through a delegate adapter and clears that key's bit
 * in a presence mask. When every key was seen it calls the constructor directly; otherwise it uses
 * a cached reflected constructor that lets absent fields take their defaults. toJson writes the
 * five keys in the same fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [StaffAuditEntry].
 */
@Suppress("unused")
class StaffAuditEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StaffAuditEntry>() {
    /**
     * Entry order fixes both the when branch index and the mask bit in fromJson; for example,
     * target_type is index 2 and bit 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "action", "target_type", "actor", "created_at")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    /**
     * This one adapter serves both action and target_type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "action")
    private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> =
        moshi.adapter(StaffUserRef::class.java, emptySet(), "actor")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "created_at")

    /**
     * Filled on the first read that lacks some key; a thread that still sees null just repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StaffAuditEntry>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StaffAuditEntry)".length.let { "GeneratedJsonAdapter(StaffAuditEntry)" }

    override fun fromJson(reader: JsonReader): StaffAuditEntry? {
        // Each bit cleared in mask0 marks a field read from the JSON;
        // fields left set take the constructor's defaults.
        var id: Int = 0
        var action: String = ""
        var target_type: String = ""
        var created_at: String? = null
        var actor: StaffUserRef? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws rather than falling back to the default, and a
                    // repeated key overwrites the earlier value.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    target_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target_type", "target_type", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // An explicit null still clears bit 3, so null is kept instead of the default.
                    actor = nullableStaffUserRefAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    created_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // A result of -1 means an unknown key that is not yet consumed, so its name
                    // and then its whole value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffe0 is -1 with the low five bits cleared, which means every key was present.
        if (mask0 == 0xffffffe0.toInt()) {
            return StaffAuditEntry(
                id = id,
                action = action,
                target_type = target_type,
                actor = actor,
                created_at = created_at
            )
        }
        // Example: if only id and action are present, mask0 ends as 0xfffffffc, so bits 2 to 4
        // tell this default-argument constructor to use defaults for target_type, actor and
        // created_at; the trailing Int parameter is that mask.
        val constructor = constructorRef ?: StaffAuditEntry::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            StaffUserRef::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(
            id,
            action,
            target_type,
            actor,
            created_at,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: StaffAuditEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("target_type")
        stringAdapter.toJson(writer, value_.target_type)
        writer.name("actor")
        nullableStaffUserRefAdapter.toJson(writer, value_.actor)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.endObject()
    }
}
