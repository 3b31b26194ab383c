/*
 * Maps staff project evidence objects between JSON and StaffProjectEvidence through Moshi's
 * streaming reader and writer. Decoding records which of the eleven keys appeared in a bit mask.
 * If every key appeared, the primary constructor is called. Otherwise the mask goes to Kotlin's
 * synthetic defaults constructor, found by reflection once and cached. Encoding writes the eleven
 * keys in a fixed order using the same four delegate adapters.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StaffProjectEvidenceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StaffProjectEvidence>() {
    /**
     * The order of these names sets the indexes 0 to 10 that selectName returns, so it must match
     * both the when branches in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "kind",
            "kind_label",
            "title",
            "url",
            "file",
            "captured_at",
            "is_public",
            "verification_state",
            "verification_state_label",
            "created_at",
        )

    /**
     * The third argument is only the field name Moshi uses in its messages; intAdapter itself
     * serves just id.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "id",
        )

    /**
     * One non-null string adapter is shared by kind, kind_label, title, url, verification_state
     * and verification_state_label.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "kind",
        )

    /**
     * Shared by the three nullable fields file, captured_at and created_at, so an explicit JSON
     * null is accepted for them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "file",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "is_public",
        )

    /**
     * Caches the reflective defaults constructor. Volatile makes a lookup finished on one thread
     * visible to others; a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StaffProjectEvidence>? = null

    /**
     * The 42 is only the builder's initial capacity.
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(")
            append("StaffProjectEvidence")
            append(')')
        }

    override fun fromJson(reader: JsonReader): StaffProjectEvidence {
        var id = 0
        var kind: String? = null
        var kindLabel: String? = null
        var title: String? = null
        var url: String? = null
        var file: String? = null
        var capturedAt: String? = null
        var isPublic = false
        var verificationState: String? = null
        var verificationStateLabel: String? = null
        var createdAt: String? = null

        // Starts with all 32 bits set; each key that is read clears its own bit i, where i is its
        // index in options.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null field throws rather than falling back to the
                    // default. If a key appears twice, the later value wins, and its bit is
                    // already clear.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    kindLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind_label", "kind_label", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // An explicit null here still clears bit 5, with the same result as the
                    // default null.
                    file = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    capturedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    isPublic = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_public", "is_public", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    verificationState = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verification_state", "verification_state", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    verificationStateLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verification_state_label", "verification_state_label", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // Index -1 means an unrecognised key; its name and value are both consumed so
                    // the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If all eleven keys appeared, bits 0 to 10 are clear and the mask equals 0xfffff800, so
        // the non-null assertions on the strings cannot fail.
        if (mask0 == 0xfffff800.toInt()) {
            return StaffProjectEvidence(
                id = id,
                kind = kind!!,
                kind_label = kindLabel!!,
                title = title!!,
                url = url!!,
                file = file,
                captured_at = capturedAt,
                is_public = isPublic,
                verification_state = verificationState!!,
                verification_state_label = verificationStateLabel!!,
                created_at = createdAt,
            )
        } else {
            // Some fields were absent: go through the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            // The parameter list mirrors the primary constructor, then adds Kotlin's Int mask of
            // defaulted parameters and the DefaultConstructorMarker.
            if (localConstructor == null) {
                localConstructor =
                    StaffProjectEvidence::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                this.constructorRef = localConstructor
            }
            // Set bits tell the constructor which arguments to replace with their declared
            // defaults. For example, if only url is missing, the mask is 0xfffff810, so url
            // becomes "" even though null is passed for it. The null that follows is the marker
            // argument.
            return localConstructor.newInstance(
                id,
                kind,
                kindLabel,
                title,
                url,
                file,
                capturedAt,
                isPublic,
                verificationState,
                verificationStateLabel,
                createdAt,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: StaffProjectEvidence?,
    ) {
        // Null is refused here; callers that must write nullable values wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.name("kind_label")
        stringAdapter.toJson(writer, value_.kind_label)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("file")
        // A null value goes through nullValue, so whether the key appears in the output depends on
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.file)
        writer.name("captured_at")
        nullableStringAdapter.toJson(writer, value_.captured_at)
        writer.name("is_public")
        booleanAdapter.toJson(writer, value_.is_public)
        writer.name("verification_state")
        stringAdapter.toJson(writer, value_.verification_state)
        writer.name("verification_state_label")
        stringAdapter.toJson(writer, value_.verification_state_label)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.endObject()
    }
}
