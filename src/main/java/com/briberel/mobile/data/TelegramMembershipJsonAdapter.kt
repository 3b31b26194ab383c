/*
 * Converts TelegramMembership objects to and from JSON with Moshi. All four properties have
 * defaults, so each key that fromJson reads clears its own bit in a mask. If all four keys were
 * present, fromJson calls the constructor directly. Otherwise it hands the mask to Kotlin's
 * default-filling constructor, which is located by reflection the first time it is needed and
 * cached in constructorRef. A JSON null is accepted for the id, username and status but rejected
 * for is_verified. toJson writes every key, nulls included.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TelegramMembershipJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TelegramMembership>() {
  private val options: JsonReader.Options = JsonReader.Options.of("telegram_user_id",
      "telegram_username", "telegram_status", "is_verified")

  /**
   * The boxed Long type lets this adapter yield null for telegram_user_id.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "telegram_user_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "telegram_username")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "is_verified")

  @Volatile
  private var constructorRef: Constructor<TelegramMembership>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TelegramMembership").append(')') }

  public override fun fromJson(reader: JsonReader): TelegramMembership {
    var mask0 = -1
    var telegram_user_id: Long? = null
    var telegram_username: String? = null
    var telegram_status: String? = null
    // Starts as false, and branch 3 throws instead of storing null, so the !! below cannot fail.
    var is_verified: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          telegram_user_id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          telegram_username = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          telegram_status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          is_verified = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("is_verified", "is_verified", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 is -1 with bits 0 to 3 cleared, meaning every key was read. If only
    // telegram_user_id and is_verified arrive, the mask is 0xfffffff6, and the reflective
    // constructor fills in defaults for username and status.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TelegramMembership(
          telegram_user_id = telegram_user_id,telegram_username =
          telegram_username,telegram_status = telegram_status,is_verified = is_verified!!)
    }
    // These parameter types must match the synthetic constructor exactly: the four properties,
    // with is_verified as a primitive boolean, then the int mask, then the marker slot, which is
    // passed as null below.
    val localConstructor: Constructor<TelegramMembership> = this.constructorRef ?:
        TelegramMembership::class.java.getDeclaredConstructor(Long::class.javaObjectType,
        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        telegram_user_id,
        telegram_username,
        telegram_status,
        is_verified,
        mask0,
        null
    )
  }

  /**
   * A null value is rejected here; callers that need to write null must wrap the adapter with
   * nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: TelegramMembership?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("telegram_user_id")
    nullableLongAdapter.toJson(writer, value_.telegram_user_id)
    writer.name("telegram_username")
    nullableStringAdapter.toJson(writer, value_.telegram_username)
    writer.name("telegram_status")
    nullableStringAdapter.toJson(writer, value_.telegram_status)
    writer.name("is_verified")
    booleanAdapter.toJson(writer, value_.is_verified)
    writer.endObject()
  }
}
