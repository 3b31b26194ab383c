/*
 * Converts AlertRuleCreateRequest to and from JSON with Moshi, sharing one String adapter across
 * key and the three text fields, alongside Boolean and List<String> adapters. fromJson reads names
 * in any order, skips unknown ones, and tracks in a bitmask which defaulted fields arrived; a
 * missing key throws. When every defaulted field was present the plain constructor is used;
 * otherwise the cached defaults constructor fills the gaps. toJson writes all six fields in
 * declaration order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AlertRuleCreateRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AlertRuleCreateRequest>() {
  /**
   * selectName returns indices into this list, and the when branches 0 to 5 rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "enabled", "channels",
      "recipient_capability", "recipient_emails", "telegram_chat_ids")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enabled")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "channels")

  @Volatile
  private var constructorRef: Constructor<AlertRuleCreateRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AlertRuleCreateRequest)"

  override fun fromJson(reader: JsonReader): AlertRuleCreateRequest {
    var key: String? = null
    // This is only a placeholder: if enabled is absent, its bit stays set and the constructor's
    // default of true is used instead.
    var enabled: Boolean? = false
    var channels: List<String>? = null
    var recipient_capability: String? = null
    var recipient_emails: String? = null
    var telegram_chat_ids: String? = null
    // Bits 0x2 to 0x20 track enabled, channels, recipient_capability, recipient_emails and
    // telegram_chat_ids; key has no default, so bit 0x1 is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // key clears no bit, so its absence is caught only after the loop.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> {
          enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
              "enabled", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null for any of these non-null fields throws rather than falling back to the
          // default.
          channels = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channels",
              "channels", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          recipient_capability = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("recipient_capability", "recipient_capability", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          recipient_emails = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("recipient_emails", "recipient_emails", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          telegram_chat_ids = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("telegram_chat_ids", "telegram_chat_ids", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 means bits 0x2 through 0x20 were all cleared, so all five defaulted fields
    // arrived.
    if (mask0 == 0xffffffc1.toInt()) {
      return AlertRuleCreateRequest(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        enabled = enabled!!,
        channels = channels!!,
        recipient_capability = recipient_capability!!,
        recipient_emails = recipient_emails!!,
        telegram_chat_ids = telegram_chat_ids!!
      )
    }
    // For example, sending only key and enabled leaves 0xfffffffd, so channels gets emptyList and
    // the three text fields get empty strings.
    val localConstructor: Constructor<AlertRuleCreateRequest> = constructorRef ?:
        AlertRuleCreateRequest::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaPrimitiveType, List::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    // The trailing null fills the marker parameter that distinguishes the defaults constructor's
    // signature.
    return localConstructor.newInstance(
      key ?: throw Util.missingProperty("key", "key", reader),
      enabled,
      channels,
      recipient_capability,
      recipient_emails,
      telegram_chat_ids,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AlertRuleCreateRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All fields are written, including ones still at their default values.
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("channels")
    listOfStringAdapter.toJson(writer, value_.channels)
    writer.name("recipient_capability")
    stringAdapter.toJson(writer, value_.recipient_capability)
    writer.name("recipient_emails")
    stringAdapter.toJson(writer, value_.recipient_emails)
    writer.name("telegram_chat_ids")
    stringAdapter.toJson(writer, value_.telegram_chat_ids)
    writer.endObject()
  }
}
