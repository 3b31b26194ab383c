/*
 * Moshi adapter that converts SignalClaimGroups to and from a JSON object holding three lists of
 * StoryClaim. fromJson matches each key against a fixed option table, reads the value with one
 * shared list adapter and clears a bit in a mask for each field seen. When every field was
 * present, it calls the plain constructor. Otherwise it reflectively calls the Kotlin
 * default-argument constructor and passes the mask so that constructor can supply the missing
 * fields. toJson always writes all three lists in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignalClaimGroupsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SignalClaimGroups>() {
    /**
     * selectName returns the position of a matched key in this table, so the order here must match
     * the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "confirmed_facts",
            "estimates_and_official_statements",
            "still_being_established",
        )

    /**
     * One adapter serves all three fields because they share the same List<StoryClaim> type.
     */
    private val listOfStoryClaimAdapter: JsonAdapter<List<StoryClaim>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StoryClaim::class.java),
            emptySet(),
            "confirmed_facts",
        )

    /**
     * The constructor is looked up once and cached. Volatile makes the cached value visible across
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SignalClaimGroups>? = null

    override fun fromJson(reader: JsonReader): SignalClaimGroups {
        var confirmedFacts: List<StoryClaim>? = null
        var estimates: List<StoryClaim>? = null
        var stillBeingEstablished: List<StoryClaim>? = null

        // Each read field clears its bit; -8 means all three fields were present.
        var seenMask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws here instead of being stored, so a field is
                    // either absent or non-null.
                    confirmedFacts = listOfStoryClaimAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("confirmed_facts", "confirmed_facts", reader)
                    seenMask = seenMask and 0b001.inv()
                }

                1 -> {
                    estimates = listOfStoryClaimAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "estimates_and_official_statements",
                            "estimates_and_official_statements",
                            reader,
                        )
                    seenMask = seenMask and 0b010.inv()
                }

                2 -> {
                    stillBeingEstablished = listOfStoryClaimAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "still_being_established",
                            "still_being_established",
                            reader,
                        )
                    seenMask = seenMask and 0b100.inv()
                }
            }
        }
        reader.endObject()

        // For example, if still_being_established is missing, the mask is -1 with bits 0 and 1
        // cleared, which is -4. Bit 2 stays set and marks that field for its default.
        if (seenMask == -8) {
            // All three bits cleared means every field was assigned a non-null list, so the !!
            // casts cannot fail.
            return SignalClaimGroups(confirmedFacts!!, estimates!!, stillBeingEstablished!!)
        }

        val ctor = constructorRef
            ?: SignalClaimGroups::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorRef = it }
        return ctor.newInstance(confirmedFacts, estimates, stillBeingEstablished, seenMask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SignalClaimGroups?) {
        if (value_ == null) {
            // Callers that need to write null must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("confirmed_facts")
        listOfStoryClaimAdapter.toJson(writer, value_.confirmed_facts)
        writer.name("estimates_and_official_statements")
        listOfStoryClaimAdapter.toJson(writer, value_.estimates_and_official_statements)
        writer.name("still_being_established")
        listOfStoryClaimAdapter.toJson(writer, value_.still_being_established)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignalClaimGroups)"
}
