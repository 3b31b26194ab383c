/*
 * Converts IctTelegram to and from JSON objects through Moshi. fromJson matches each key to an
 * index in options, decodes its value with one of three delegate adapters and clears that
 * property's bit in a mask. If all ten keys were read, it calls the primary constructor. Otherwise
 * it looks up the Kotlin default-arguments constructor once by reflection, caches it in
 * constructorRef and passes it the mask, so omitted properties take their declared defaults.
 * toJson writes all ten names in declaration order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [IctTelegram].
 */
class IctTelegramJsonAdapter(moshi: Moshi) : JsonAdapter<IctTelegram>() {
    @Volatile
    private var constructorRef: Constructor<IctTelegram>? = null

    /**
     * Position in this list is the index selectName returns, so it must stay aligned with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "telegram_connected",
        "telegram_verified",
        "outbox_queued",
        "outbox_sent",
        "outbox_failed",
        "bot_username",
        "channel_id",
        "leaders_total",
        "leaders_linked",
        "leaders_not_linked",
    )
    /**
     * Shared by the five non-null Int properties.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "telegram_connected")
    /**
     * Shared by both String properties; results are stored without a null check, so a JSON null
     * leaves the property null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bot_username")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "leaders_total")

    override fun fromJson(reader: JsonReader): IctTelegram {
        // Values for keys never read still go to the reflective constructor, but their set mask
        // bits make it use the class's declared defaults instead.
        var telegram_connected: Int? = 0
        var telegram_verified: Int? = 0
        var outbox_queued: Int? = 0
        var outbox_sent: Int? = 0
        var outbox_failed: Int? = 0
        var bot_username: String? = null
        var channel_id: String? = null
        var leaders_total: Int? = null
        var leaders_linked: Int? = null
        var leaders_not_linked: Int? = null
        // Bits left set mark properties absent from the JSON; those take their defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    telegram_connected = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("telegram_connected", "telegram_connected", reader)
                    // Clearing bit 0 records that telegram_connected was present; each later
                    // branch clears its own bit, through bit 9 for leaders_not_linked.
                    mask = mask and 0b1.inv()
                }
                1 -> {
                    telegram_verified = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("telegram_verified", "telegram_verified", reader)
                    mask = mask and 0b10.inv()
                }
                2 -> {
                    outbox_queued = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("outbox_queued", "outbox_queued", reader)
                    mask = mask and 0b100.inv()
                }
                3 -> {
                    outbox_sent = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("outbox_sent", "outbox_sent", reader)
                    mask = mask and 0b1000.inv()
                }
                4 -> {
                    outbox_failed = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("outbox_failed", "outbox_failed", reader)
                    mask = mask and 0b1_0000.inv()
                }
                5 -> {
                    bot_username = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b10_0000.inv()
                }
                6 -> {
                    channel_id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b100_0000.inv()
                }
                7 -> {
                    // A JSON null is accepted here and still counts the key as present.
                    leaders_total = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0b1000_0000.inv()
                }
                8 -> {
                    leaders_linked = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0b1_0000_0000.inv()
                }
                9 -> {
                    leaders_not_linked = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0b10_0000_0000.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their value, so the loop resumes at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // -1024 is -1 with exactly the low ten bits cleared, so every key was read; JSON holding
        // only telegram_connected leaves mask at -2, with bits 1 to 9 still set, and takes the
        // reflective path.
        if (mask == -1024) {
            // These !! cannot fail: the five locals start non-null and their branches assign only
            // non-null values.
            return IctTelegram(
                telegram_connected = telegram_connected!!,
                telegram_verified = telegram_verified!!,
                outbox_queued = outbox_queued!!,
                outbox_sent = outbox_sent!!,
                outbox_failed = outbox_failed!!,
                bot_username = bot_username,
                channel_id = channel_id,
                leaders_total = leaders_total,
                leaders_linked = leaders_linked,
                leaders_not_linked = leaders_not_linked,
            )
        }

        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Synthetic default-arguments constructor: the ten property types in declaration
            // order, then the Int mask and the marker; changing IctTelegram's properties requires
            // matching this list.
            localConstructor = IctTelegram::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = localConstructor
        }
        return localConstructor.newInstance(
            telegram_connected,
            telegram_verified,
            outbox_queued,
            outbox_sent,
            outbox_failed,
            bot_username,
            channel_id,
            leaders_total,
            leaders_linked,
            leaders_not_linked,
            mask,
            null,
        )
    }

    /**
     * Writes every name even when the value is null; whether such a null appears in the output
     * depends on the writer's settings.
     */
    override fun toJson(writer: JsonWriter, value: IctTelegram?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("telegram_connected")
        intAdapter.toJson(writer, value.telegram_connected)
        writer.name("telegram_verified")
        intAdapter.toJson(writer, value.telegram_verified)
        writer.name("outbox_queued")
        intAdapter.toJson(writer, value.outbox_queued)
        writer.name("outbox_sent")
        intAdapter.toJson(writer, value.outbox_sent)
        writer.name("outbox_failed")
        intAdapter.toJson(writer, value.outbox_failed)
        writer.name("bot_username")
        nullableStringAdapter.toJson(writer, value.bot_username)
        writer.name("channel_id")
        nullableStringAdapter.toJson(writer, value.channel_id)
        writer.name("leaders_total")
        nullableIntAdapter.toJson(writer, value.leaders_total)
        writer.name("leaders_linked")
        nullableIntAdapter.toJson(writer, value.leaders_linked)
        writer.name("leaders_not_linked")
        nullableIntAdapter.toJson(writer, value.leaders_not_linked)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IctTelegram)"
}
