/*
 * Converts PromiseUpdateResponse objects to and from JSON with snake_case keys for Moshi. fromJson
 * reads keys in any order and clears one mask bit per field seen. It then calls the plain
 * constructor when all eight fields appeared, or a cached reflective default-arguments constructor
 * that takes the data class defaults for the rest. Unknown keys are skipped, and a JSON null for
 * any field except update_date is an error. toJson always writes all eight fields, and the options
 * order, branch indices and mask bits must stay aligned.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class PromiseUpdateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PromiseUpdateResponse>() {
    /**
     * The position of a name in this list is the index selectName returns, and mask bit n belongs
     * to the field at index n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "update_date", "title", "body", "status_after", "evidence_title",
        "evidence_url", "promise_status"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "update_date")

    /**
     * Shared by all seven non-null String fields, not only title.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Looked up once, on the first call where some field is absent, then reused; Volatile
     * publishes it to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PromiseUpdateResponse>? = null

    override fun toString(): String {
        // Capacity 43 is the exact length: 21 characters for the prefix, 21 for the class name and
        // 1 for the closing parenthesis.
        return buildString(43) {
                append("GeneratedJsonAdapter(").append("PromiseUpdateResponse").append(')')
            }
    }

    override fun fromJson(reader: JsonReader): PromiseUpdateResponse? {
        // Starts at 0 instead of null because the reflective constructor takes a primitive int,
        // which cannot receive null; when id is absent, bit 0 stays set and the default is used
        // anyway.
        var id: Int? = 0
        var updateDate: String? = null
        var title: String? = null
        var body: String? = null
        var statusAfter: String? = null
        var evidenceTitle: String? = null
        var evidenceUrl: String? = null
        var promiseStatus: String? = null

        // Unlike the request adapter, every field here owns a bit (0 to 7), because every property
        // of PromiseUpdateResponse has a default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    updateDate = nullableStringAdapter.fromJson(reader)
                    // A JSON null is accepted, and it still clears bit 1, so null is passed
                    // directly instead of the default.
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    body = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("body", "body", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    statusAfter = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status_after", "status_after", reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    evidenceTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("evidence_title", "evidence_title", reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    evidenceUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("evidence_url", "evidence_url", reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    promiseStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("promise_status", "promise_status", reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                -1 -> {
                    // selectName did not consume the unknown name, so both the name and its value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 has bits 0 to 7 cleared, which means every field was read; the !! calls hold
        // because each branch rejected null before clearing its bit.
        if (mask == 0xffffff00.toInt()) {
            return PromiseUpdateResponse(
                id = id!!,
                update_date = updateDate,
                title = title!!,
                body = body!!,
                status_after = statusAfter!!,
                evidence_title = evidenceTitle!!,
                evidence_url = evidenceUrl!!,
                promise_status = promiseStatus!!,
            )
        }

        // For {"id":5,"title":"x"}, the mask goes from -1 to 0xfffffffe and then to 0xfffffffa.
        // Bits 1 and 3 to 7 stay set, so update_date becomes null and body, status_after,
        // evidence_title, evidence_url and promise_status become "".
        val localConstructor: Constructor<PromiseUpdateResponse> =
            constructorRef ?: PromiseUpdateResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // No separate required-field check is needed, since no property lacks a default; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id, updateDate, title, body, statusAfter, evidenceTitle, evidenceUrl,
            promiseStatus, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: PromiseUpdateResponse?) {
        // A null value is rejected; nullSafe() wraps this adapter to allow one.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All eight keys are written even when values equal their defaults, in the same order as
        // options.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("update_date")
        nullableStringAdapter.toJson(writer, value.update_date)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("status_after")
        stringAdapter.toJson(writer, value.status_after)
        writer.name("evidence_title")
        stringAdapter.toJson(writer, value.evidence_title)
        writer.name("evidence_url")
        stringAdapter.toJson(writer, value.evidence_url)
        writer.name("promise_status")
        stringAdapter.toJson(writer, value.promise_status)
        writer.endObject()
    }
}
