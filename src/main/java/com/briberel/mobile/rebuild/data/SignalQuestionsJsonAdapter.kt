/*
 * Converts SignalQuestions to and from JSON objects with Moshi's streaming reader and writer.
 * Reading gathers the nine known keys into locals and records which arrived in a bit mask. If all
 * nine are present it calls the plain constructor; otherwise a cached reflective constructor lets
 * Kotlin fill the missing fields with their declared defaults. Writing emits all nine keys in
 * declaration order, reusing adapters resolved once from the given Moshi instance.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignalQuestionsJsonAdapter(moshi: Moshi) : JsonAdapter<SignalQuestions>() {
    /**
     * The order of these keys fixes the index that selectName returns. Index i must stay matched
     * to its when-branch and to mask bit i, so reordering or inserting a name means updating both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("what_we_are_seeing",
            "what_evidence_is_available", "who_could_be_affected", "why_it_matters_to_kebbi",
            "analyst_judgment", "what_remains_uncertain", "what_would_change_this_assessment",
            "what_kpn_is_watching_next", "projections")

    /**
     * One String adapter serves all eight string fields. It yields null for a JSON null, and
     * fromJson rejects that for each of those fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "what_we_are_seeing")

    /**
     * The adapter is nullable so that an explicit JSON null for projections is accepted rather
     * than rejected.
     */
    private val nullableSignalProjectionsAdapter: JsonAdapter<SignalProjections?> =
            moshi.adapter(SignalProjections::class.java, emptySet(), "projections")

    /**
     * Caches the defaults-aware constructor after the first partial object is read. It is volatile
     * so other threads see it once set; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SignalQuestions>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SignalQuestions)"

    override fun fromJson(reader: JsonReader): SignalQuestions {
        var what_we_are_seeing: String? = null
        var what_evidence_is_available: String? = null
        var who_could_be_affected: String? = null
        var why_it_matters_to_kebbi: String? = null
        var analyst_judgment: String? = null
        var what_remains_uncertain: String? = null
        var what_would_change_this_assessment: String? = null
        var what_kpn_is_watching_next: String? = null
        var projections: SignalProjections? = null
        // All 32 bits start set. Each recognised key clears its own bit, so a bit still set
        // afterwards marks an absent field that should take its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    what_we_are_seeing = stringAdapter.fromJson(reader)
                    if (what_we_are_seeing == null) {
                        // A key that is present with a JSON null value fails the whole read here
                        // instead of falling back to the empty-string default.
                        throw Util.unexpectedNull("what_we_are_seeing", "what_we_are_seeing",
                                reader)
                    }
                    // Clears bit 0. The later branches clear bits 1 to 8 in the same way, one bit
                    // per index.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    what_evidence_is_available = stringAdapter.fromJson(reader)
                    if (what_evidence_is_available == null) {
                        throw Util.unexpectedNull("what_evidence_is_available",
                                "what_evidence_is_available", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    who_could_be_affected = stringAdapter.fromJson(reader)
                    if (who_could_be_affected == null) {
                        throw Util.unexpectedNull("who_could_be_affected", "who_could_be_affected",
                                reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    why_it_matters_to_kebbi = stringAdapter.fromJson(reader)
                    if (why_it_matters_to_kebbi == null) {
                        throw Util.unexpectedNull("why_it_matters_to_kebbi", "why_it_matters_to_kebbi",
                                reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    analyst_judgment = stringAdapter.fromJson(reader)
                    if (analyst_judgment == null) {
                        throw Util.unexpectedNull("analyst_judgment", "analyst_judgment", reader)
                    }
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    what_remains_uncertain = stringAdapter.fromJson(reader)
                    if (what_remains_uncertain == null) {
                        throw Util.unexpectedNull("what_remains_uncertain", "what_remains_uncertain",
                                reader)
                    }
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    what_would_change_this_assessment = stringAdapter.fromJson(reader)
                    if (what_would_change_this_assessment == null) {
                        throw Util.unexpectedNull("what_would_change_this_assessment",
                                "what_would_change_this_assessment", reader)
                    }
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    what_kpn_is_watching_next = stringAdapter.fromJson(reader)
                    if (what_kpn_is_watching_next == null) {
                        throw Util.unexpectedNull("what_kpn_is_watching_next",
                                "what_kpn_is_watching_next", reader)
                    }
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    // There is no null check: null is valid here, and the bit is still cleared, so
                    // an explicit null is kept as given.
                    projections = nullableSignalProjectionsAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                -1 -> {
                    // An unknown key is skipped together with its entire value, nested content
                    // included, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is all ones with bits 0 to 8 cleared, which happens only when every key
        // appeared. A repeated key simply overwrites its local with the later value.
        if (mask == 0xfffffe00.toInt()) {
            // The !! assertions hold because a string's bit is cleared only after its null check
            // has passed.
            return SignalQuestions(
                    what_we_are_seeing = what_we_are_seeing!!,
                    what_evidence_is_available = what_evidence_is_available!!,
                    who_could_be_affected = who_could_be_affected!!,
                    why_it_matters_to_kebbi = why_it_matters_to_kebbi!!,
                    analyst_judgment = analyst_judgment!!,
                    what_remains_uncertain = what_remains_uncertain!!,
                    what_would_change_this_assessment = what_would_change_this_assessment!!,
                    what_kpn_is_watching_next = what_kpn_is_watching_next!!,
                    projections = projections
                    )
        } else {
            // Kotlin's defaults-aware constructor takes the nine fields, then the Int mask, then a
            // marker parameter. It is looked up once and stored in constructorRef.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SignalQuestions> =
                    this.constructorRef ?:
                    SignalQuestions::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, SignalProjections::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A set mask bit makes Kotlin ignore the matching argument and use the default.
            // Example: an object with only what_we_are_seeing and projections gives 0xfffffffe AND
            // 0xfffffeff = 0xfffffefe. Bits 1 to 7 stay set, so those seven strings become empty,
            // while the two supplied values are kept. The trailing null fills the marker slot.
            return localConstructor.newInstance(what_we_are_seeing,
                    what_evidence_is_available,
                    who_could_be_affected,
                    why_it_matters_to_kebbi,
                    analyst_judgment,
                    what_remains_uncertain,
                    what_would_change_this_assessment,
                    what_kpn_is_watching_next,
                    projections,
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SignalQuestions?) {
        // A null object fails fast here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The eight strings are always written, even when empty, in declaration order.
        writer.beginObject()
        writer.name("what_we_are_seeing")
        stringAdapter.toJson(writer, value_.what_we_are_seeing)
        writer.name("what_evidence_is_available")
        stringAdapter.toJson(writer, value_.what_evidence_is_available)
        writer.name("who_could_be_affected")
        stringAdapter.toJson(writer, value_.who_could_be_affected)
        writer.name("why_it_matters_to_kebbi")
        stringAdapter.toJson(writer, value_.why_it_matters_to_kebbi)
        writer.name("analyst_judgment")
        stringAdapter.toJson(writer, value_.analyst_judgment)
        writer.name("what_remains_uncertain")
        stringAdapter.toJson(writer, value_.what_remains_uncertain)
        writer.name("what_would_change_this_assessment")
        stringAdapter.toJson(writer, value_.what_would_change_this_assessment)
        writer.name("what_kpn_is_watching_next")
        stringAdapter.toJson(writer, value_.what_kpn_is_watching_next)
        writer.name("projections")
        // A null projections value is handed to the nullable adapter. Whether the key then appears
        // depends on the writer's null-serialisation setting.
        nullableSignalProjectionsAdapter.toJson(writer, value_.projections)
        writer.endObject()
    }
}
