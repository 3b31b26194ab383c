/*
 * Converts between JSON objects and AlertRuleUpdateRequest values with Moshi. In fromJson, enabled
 * is required and an absent value throws, while the other four keys are optional. Each optional
 * key that is read clears a bit in mask0, and any bit left set means the constructor must supply
 * that property's default. With all five keys present it calls the constructor directly; otherwise
 * it uses the reflective defaults constructor cached in constructorRef. toJson always writes all
 * five keys.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AlertRuleUpdateRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AlertRuleUpdateRequest>() {
  /**
   * The index order must match the when branches in fromJson, and index n corresponds to mask bit
   * n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "channels",
      "recipient_capability", "recipient_emails", "telegram_chat_ids")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enabled")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "channels")

  /**
   * Shared by recipient_capability, recipient_emails and telegram_chat_ids.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "recipient_capability")

  /**
   * The defaults constructor is looked up lazily and stored here. Volatile publishes it to other
   * threads, and calls that run at the same time may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AlertRuleUpdateRequest>? = null

  /**
   * Capacity 44 is the exact length of GeneratedJsonAdapter(AlertRuleUpdateRequest): 21 + 22 + 1
   * characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AlertRuleUpdateRequest").append(')') }

  override fun fromJson(reader: JsonReader): AlertRuleUpdateRequest {
    // Unlike the row adapter, enabled can start as null because it is checked with missingProperty
    // before either constructor call, so null never reaches the primitive boolean parameter.
    var enabled: Boolean? = null
    var channels: List<String>? = null
    var recipientCapability: String? = null
    var recipientEmails: String? = null
    var telegramChatIds: String? = null
    // Only bits 1 to 4 are cleared. Bit 0 belongs to enabled, which has no default, so it stays
    // set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // This branch does not touch the mask, because a required property never takes a default.
        // If the key is absent, missingProperty catches it at construction.
        0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
            "enabled", reader)
        1 -> {
          channels = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channels",
              "channels", reader)
          // Bit 1 is for channels; the later branches clear bits 2, 3 and 4.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          recipientCapability = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "recipient_capability", "recipient_capability", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          recipientEmails = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "recipient_emails", "recipient_emails", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          telegramChatIds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "telegram_chat_ids", "telegram_chat_ids", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 has bits 1 to 4 cleared and bit 0 still set, so it matches only when all four
    // optional keys were read. For example, {"enabled":true} leaves mask0 at -1 (0xffffffff), and
    // the reflective path then builds the request with an empty channels list and empty strings.
    if (mask0 == 0xffffffe1.toInt()) {
      // Arguments in order of their declaration
      return AlertRuleUpdateRequest(
        enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        channels!!,
        recipientCapability!!,
        recipientEmails!!,
        telegramChatIds!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<AlertRuleUpdateRequest>? = this.constructorRef
      if (localConstructor == null) {
        // The signature is boolean, List and three Strings, followed by the int mask and the
        // DefaultConstructorMarker that Kotlin appends for default arguments.
        localConstructor = AlertRuleUpdateRequest::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, List::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Optional arguments that are still null are replaced by defaults because their mask bits
      // remain set. An absent enabled still throws a JsonDataException before the call.
      return localConstructor.newInstance(
          enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
          channels,
          recipientCapability,
          recipientEmails,
          telegramChatIds,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all five keys in declaration order. A null request is rejected instead of being written
   * as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: AlertRuleUpdateRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.name("channels")
    listOfStringAdapter.toJson(writer, value.channels)
    writer.name("recipient_capability")
    stringAdapter.toJson(writer, value.recipient_capability)
    writer.name("recipient_emails")
    stringAdapter.toJson(writer, value.recipient_emails)
    writer.name("telegram_chat_ids")
    stringAdapter.toJson(writer, value.telegram_chat_ids)
    writer.endObject()
  }
}
