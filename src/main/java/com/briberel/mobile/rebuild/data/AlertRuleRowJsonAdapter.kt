/*
 * Converts between JSON objects and AlertRuleRow values using Moshi, mapping the snake_case keys
 * in options onto the twelve constructor arguments. fromJson reads keys in any order, keeps the
 * last value of a repeated key, skips unknown keys, and clears one bit of mask0 for each property
 * it reads. If all twelve were read it calls the constructor directly. Otherwise it calls Kotlin's
 * synthetic defaults constructor through reflection and caches that lookup in constructorRef.
 * toJson writes all twelve keys in declaration order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AlertRuleRowJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AlertRuleRow>() {
  /**
   * The position of each key here is the index selectName returns, so this order must match the
   * when branches in fromJson and the mask bit each branch clears: index n clears bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "label", "enabled",
      "channels", "recipient_capability", "recipient_emails", "email_list", "telegram_chat_ids",
      "chat_id_list", "updated_by", "updated_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * This one adapter handles all five non-null string properties: key, label,
   * recipient_capability, recipient_emails and telegram_chat_ids.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enabled")

  /**
   * This adapter is shared by channels, email_list and chat_id_list.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "channels")

  /**
   * The nullable adapters let updated_by and updated_at accept JSON null instead of throwing.
   */
  private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> =
      moshi.adapter(StaffUserRef::class.java, emptySet(), "updated_by")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "updated_at")

  /**
   * Holds the defaults constructor once it has been looked up. Volatile makes a stored reference
   * visible to other threads. Calls that run at the same time before it is set may each do the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AlertRuleRow>? = null

  /**
   * Capacity 34 is the exact length of GeneratedJsonAdapter(AlertRuleRow): 21 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AlertRuleRow").append(')') }

  override fun fromJson(reader: JsonReader): AlertRuleRow {
    // id and enabled start at 0 and false rather than null because the reflective call passes them
    // to primitive int and boolean parameters, which cannot take null. When they are absent, their
    // set mask bits make the constructor ignore these placeholders.
    var id: Int? = 0
    var key: String? = null
    var label: String? = null
    var enabled: Boolean? = false
    var channels: List<String>? = null
    var recipientCapability: String? = null
    var recipientEmails: String? = null
    var emailList: List<String>? = null
    var telegramChatIds: String? = null
    var chatIdList: List<String>? = null
    var updatedBy: StaffUserRef? = null
    var updatedAt: String? = null
    // Every bit starts set. Any bit still set after the loop marks a property that was absent from
    // the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a non-null property throws a JsonDataException that names
          // the property and the reader path.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Clearing bit 0 records that id was read. Each later branch clears the next bit, up to
          // bit 11 for updated_at.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
              "enabled", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          channels = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channels",
              "channels", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          recipientCapability = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "recipient_capability", "recipient_capability", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          recipientEmails = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "recipient_emails", "recipient_emails", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          emailList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email_list",
              "email_list", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          telegramChatIds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "telegram_chat_ids", "telegram_chat_ids", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          chatIdList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "chat_id_list", "chat_id_list", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // A null value is accepted here and still clears the bit, so an explicit null replaces
          // the default instead of falling back to it.
          updatedBy = nullableStaffUserRefAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This matches only when bits 0 to 11 are all cleared, meaning every key was read and the !!
    // casts below cannot fail. For example, JSON that lacks only label leaves 0xfffff004 and takes
    // the reflective path.
    if (mask0 == 0xfffff000.toInt()) {
      // Arguments in order of their declaration
      return AlertRuleRow(
        id!!,
        key!!,
        label!!,
        enabled!!,
        channels!!,
        recipientCapability!!,
        recipientEmails!!,
        emailList!!,
        telegramChatIds!!,
        chatIdList!!,
        updatedBy,
        updatedAt
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<AlertRuleRow>? = this.constructorRef
      if (localConstructor == null) {
        // Kotlin's defaults constructor takes the declared parameters, then an int mask and a
        // DefaultConstructorMarker. Each parameter whose mask bit is set receives its declared
        // default instead of the value passed in.
        localConstructor = AlertRuleRow::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, List::class.java, String::class.java, String::class.java,
            List::class.java, String::class.java, List::class.java, StaffUserRef::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Absent properties are passed as null or as placeholders. Their set mask bits make the
      // constructor replace them with defaults.
      return localConstructor.newInstance(
          id,
          key,
          label,
          enabled,
          channels,
          recipientCapability,
          recipientEmails,
          emailList,
          telegramChatIds,
          chatIdList,
          updatedBy,
          updatedAt,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes every key in declaration order. The nullable adapters are used for updated_by and
   * updated_at, so those two may be null.
   */
  override fun toJson(writer: JsonWriter, value: AlertRuleRow?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.name("channels")
    listOfStringAdapter.toJson(writer, value.channels)
    writer.name("recipient_capability")
    stringAdapter.toJson(writer, value.recipient_capability)
    writer.name("recipient_emails")
    stringAdapter.toJson(writer, value.recipient_emails)
    writer.name("email_list")
    listOfStringAdapter.toJson(writer, value.email_list)
    writer.name("telegram_chat_ids")
    stringAdapter.toJson(writer, value.telegram_chat_ids)
    writer.name("chat_id_list")
    listOfStringAdapter.toJson(writer, value.chat_id_list)
    writer.name("updated_by")
    nullableStaffUserRefAdapter.toJson(writer, value.updated_by)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value.updated_at)
    writer.endObject()
  }
}
