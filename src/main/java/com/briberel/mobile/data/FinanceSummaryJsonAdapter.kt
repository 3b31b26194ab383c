/*
 * Converts a FinanceSummary to and from a JSON object with keys scope, total_income,
 * total_expenses, balance and pending_donations. fromJson reads the object once, keeping each
 * known value in a local and clearing one mask bit for each key it finds. Unknown keys are
 * skipped. If every key arrived, it calls the constructor directly; if not, it calls the synthetic
 * defaults constructor by reflection, cached in constructorRef, so absent keys take their declared
 * defaults. toJson writes all five keys in a fixed order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FinanceSummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FinanceSummary>() {
    /**
     * Each name's position is the index selectName returns and also its mask bit (scope is bit 0,
     * pending_donations is bit 4), so reordering names without changing the when branches would
     * store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scope", "total_income",
        "total_expenses", "balance", "pending_donations")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "scope")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "pending_donations")

    /**
     * This is filled on the first partial object and reused after that; if two threads race, each
     * stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FinanceSummary>? = null

    /**
     * 36 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 14 for
     * "FinanceSummary" and 1 for ")".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FinanceSummary").append(')') }

    override fun fromJson(reader: JsonReader): FinanceSummary {
        var scope: String? = null
        var total_income: String? = null
        var total_expenses: String? = null
        var balance: String? = null
        var pending_donations: Int = 0
        // Every bit starts set, and each key found clears its bit, so a bit still set later means
        // the parameter takes its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    scope = stringAdapter.fromJson(reader)
                    if (scope == null) {
                        // An explicit JSON null for a non-null field throws here; only a key that
                        // is absent falls back to the default.
                        throw Util.unexpectedNull("scope", "scope", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    total_income = stringAdapter.fromJson(reader)
                    if (total_income == null) {
                        throw Util.unexpectedNull("total_income", "total_income", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    total_expenses = stringAdapter.fromJson(reader)
                    if (total_expenses == null) {
                        throw Util.unexpectedNull("total_expenses", "total_expenses", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    balance = stringAdapter.fromJson(reader)
                    if (balance == null) {
                        throw Util.unexpectedNull("balance", "balance", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    pending_donations = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pending_donations", "pending_donations", reader)
                    mask = mask and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with bits 0–4 cleared, so all five keys were read and the !! casts
        // cannot fail. For example, {"scope":"x","balance":"5"} leaves 0xfffffff6, so the else
        // branch runs with bits 1, 2 and 4 still set.
        return if (mask == 0xffffffe0.toInt()) {
            // All parameters are present
            FinanceSummary(
                scope = scope!!,
                total_income = total_income!!,
                total_expenses = total_expenses!!,
                balance = balance!!,
                pending_donations = pending_donations,
            )
        } else {
            // The synthetic constructor takes the five values, then the mask, then a marker passed
            // as null; it ignores the null or 0 passed in any slot whose bit is set.
            val localConstructor: Constructor<FinanceSummary> = this.constructorRef ?:
                FinanceSummary::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                    }
            // Reflection fallback
            localConstructor.newInstance(
                scope,
                total_income,
                total_expenses,
                balance,
                pending_donations,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FinanceSummary?) {
        if (value_ == null) {
            throw
            kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five fields are always written, defaults included, so fromJson reads this output
        // through the direct-constructor path.
        writer.beginObject()
        writer.name("scope")
        stringAdapter.toJson(writer, value_.scope)

        writer.name("total_income")
        stringAdapter.toJson(writer, value_.total_income)

        writer.name("total_expenses")
        stringAdapter.toJson(writer, value_.total_expenses)

        writer.name("balance")
        stringAdapter.toJson(writer, value_.balance)

        writer.name("pending_donations")
        intAdapter.toJson(writer, value_.pending_donations)

        writer.endObject()
    }
}
