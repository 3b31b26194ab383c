/*
 * Converts BriefingDetail to and from JSON objects with Moshi, one field at a time. fromJson
 * matches each key against a fixed option list and reads the value with a delegate adapter for its
 * type. It also clears that field's bit in a 16-bit presence mask. If every field was present it
 * calls the normal constructor; otherwise it calls the Kotlin defaults constructor, found by
 * reflection once and cached, and passes the mask so absent fields take the class defaults. toJson
 * writes all sixteen fields back in the same key order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BriefingDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BriefingDetail>() {
    /**
     * The key order here fixes the indexes selectName returns, and those indexes must match the
     * when branches and the mask bits in fromJson, so adding or reordering a key means changing
     * all three.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "period_kind", "period_kind_label", "period_start", "period_end", "title",
            "body", "email_status", "emailed_at", "generated_by", "created_at",
            "updated_at", "data", "telegram_text", "show_security", "telegram_deliveries")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * Delegates are looked up by type with no qualifier annotations, so one adapter serves every
     * field of that type, e.g. stringAdapter handles period_kind, period_kind_label, title, body,
     * email_status and telegram_text.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "period_kind")

    /**
     * The nullable delegate stores a JSON null as null, whereas the non-null String fields reject
     * it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "period_start")

    private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> =
            moshi.adapter(StaffUserRef::class.java, emptySet(), "generated_by")

    private val nullableBriefingDataAdapter: JsonAdapter<BriefingData?> =
            moshi.adapter(BriefingData::class.java, emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "show_security")

    /**
     * A parameterized List<BriefingDelivery> type is needed so each element is decoded as a
     * BriefingDelivery rather than as a raw map.
     */
    private val listOfBriefingDeliveryAdapter: JsonAdapter<List<BriefingDelivery>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BriefingDelivery::class.java),
            emptySet(), "telegram_deliveries")

    @Volatile
    private var constructorRef: Constructor<BriefingDetail>? = null

    /**
     * Capacity 36 is the exact length of the resulting text, GeneratedJsonAdapter(BriefingDetail).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("BriefingDetail").append(')')
    }

    /**
     * Throws via Util.unexpectedNull when a non-null field holds JSON null, skips unknown keys,
     * and lets a repeated key overwrite the earlier value.
     */
    override fun fromJson(reader: JsonReader): BriefingDetail {
        // id and show_security start at primitive values because the defaults constructor has int
        // and boolean slots; while their mask bits stay set, the constructor ignores these values
        // and uses the class defaults.
        var id: Int? = 0
        var period_kind: String? = null
        var period_kind_label: String? = null
        var period_start: String? = null
        var period_end: String? = null
        var title: String? = null
        var body: String? = null
        var email_status: String? = null
        var emailed_at: String? = null
        var generated_by: StaffUserRef? = null
        var created_at: String? = null
        var updated_at: String? = null
        var data: BriefingData? = null
        var telegram_text: String? = null
        var show_security: Boolean? = false
        var telegram_deliveries: List<BriefingDelivery>? = null
        // All bits start set, meaning every parameter uses its default; bit i is cleared once the
        // key with option index i is read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For a non-null field, a JSON null aborts parsing instead of falling back to
                    // the property default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    // Clears bit 0, and each later branch clears the bit matching its index, e.g.
                    // index 5 (title) masks with 0xffffffdf to clear bit 5.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    period_kind = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("period_kind", "period_kind", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    period_kind_label = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("period_kind_label", "period_kind_label", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // Nullable fields accept JSON null as-is and still count as present.
                    period_start = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    period_end = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body",
                            "body", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    email_status = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("email_status", "email_status", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    emailed_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    generated_by = nullableStaffUserRefAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    created_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    updated_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    data = nullableBriefingDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    telegram_text = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("telegram_text", "telegram_text", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    show_security = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("show_security", "show_security", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    // A JSON null list is rejected; only an absent key yields the empty-list
                    // default.
                    telegram_deliveries = listOfBriefingDeliveryAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("telegram_deliveries", "telegram_deliveries",
                            reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next selectName would read it as a
                    // key.
                    reader.skipValue()
                }
            }
        }
        // endObject expects the whole object to be consumed, so it runs only after the loop has
        // read or skipped every key.
        reader.endObject()
        // Only the low 16 bits track parameters, so 0xffff0000 means all sixteen keys appeared.
        // Example: an object holding only id and title leaves the mask at 0xffffffde and takes the
        // reflective branch.
        if (mask0 == 0xffff0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return BriefingDetail(
                id = id!!,
                period_kind = period_kind!!,
                period_kind_label = period_kind_label!!,
                period_start = period_start,
                period_end = period_end,
                title = title!!,
                body = body!!,
                email_status = email_status!!,
                emailed_at = emailed_at,
                generated_by = generated_by,
                created_at = created_at,
                updated_at = updated_at,
                data = data,
                telegram_text = telegram_text!!,
                show_security = show_security!!,
                telegram_deliveries = telegram_deliveries!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (has DefaultConstructorMarker)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: BriefingDetail::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                StaffUserRef::class.java,
                String::class.java,
                String::class.java,
                BriefingData::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which parameters get their defaults, and the
            // trailing null fills the DefaultConstructorMarker slot; the nulls held by absent
            // non-null fields are never used because their bits stay set.
            return localConstructor.newInstance(
                id,
            period_kind,
            period_kind_label,
            period_start,
            period_end,
            title,
            body,
            email_status,
            emailed_at,
            generated_by,
            created_at,
            updated_at,
            data,
            telegram_text,
            show_security,
            telegram_deliveries,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every field under its JSON key in the same order as options; since a null value is
     * rejected, callers that need nullable output must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: BriefingDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("period_kind")
        stringAdapter.toJson(writer, value_.period_kind)
        writer.name("period_kind_label")
        stringAdapter.toJson(writer, value_.period_kind_label)
        writer.name("period_start")
        // Whether a null nullable field appears with its key depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.period_start)
        writer.name("period_end")
        nullableStringAdapter.toJson(writer, value_.period_end)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("email_status")
        stringAdapter.toJson(writer, value_.email_status)
        writer.name("emailed_at")
        nullableStringAdapter.toJson(writer, value_.emailed_at)
        writer.name("generated_by")
        nullableStaffUserRefAdapter.toJson(writer, value_.generated_by)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updated_at)
        writer.name("data")
        nullableBriefingDataAdapter.toJson(writer, value_.data)
        writer.name("telegram_text")
        stringAdapter.toJson(writer, value_.telegram_text)
        writer.name("show_security")
        booleanAdapter.toJson(writer, value_.show_security)
        writer.name("telegram_deliveries")
        listOfBriefingDeliveryAdapter.toJson(writer, value_.telegram_deliveries)
        writer.endObject()
    }
}
