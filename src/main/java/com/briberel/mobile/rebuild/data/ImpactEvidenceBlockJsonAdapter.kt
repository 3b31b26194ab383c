/*
 * Converts ImpactEvidenceBlock to and from a JSON object with claims and evidence arrays, each
 * handled by its own list adapter obtained from Moshi. fromJson records the keys it finds in a
 * bitmask. When either key is missing, it calls a cached reflective constructor so the class
 * supplies its empty-list default.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImpactEvidenceBlockJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImpactEvidenceBlock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("claims", "evidence")

  private val listOfStoryClaimAdapter: JsonAdapter<List<StoryClaim>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoryClaim::class.java), emptySet(),
      "claims")

  private val listOfStoryEvidenceAdapter: JsonAdapter<List<StoryEvidence>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoryEvidence::class.java),
      emptySet(), "evidence")

  @Volatile
  private var constructorRef: Constructor<ImpactEvidenceBlock>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ImpactEvidenceBlock").append(')')
  }

  override fun fromJson(reader: JsonReader): ImpactEvidenceBlock {
    // Null is passed only for an absent key, and the bit still set makes the constructor
    // substitute the default.
    var claims: List<StoryClaim>? = null
    var evidence: List<StoryEvidence>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for either array throws instead of falling back to an empty list.
            claims = listOfStoryClaimAdapter.fromJson(reader) ?: throw Util.unexpectedNull("claims",
                "claims", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            evidence = listOfStoryEvidenceAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("evidence", "evidence", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is skipped together with its whole value, including any nested arrays
          // or objects.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when bits 0 and 1 were both cleared; with only claims present the mask is
    // 0xfffffffd, so the reflective path supplies the default evidence list.
    if (mask0 == 0xfffffffc.toInt()) {
      return ImpactEvidenceBlock(
        claims = claims!!,
        evidence = evidence!!
      )
    } else {
      // Looked up the first time a key is missing and reused afterwards.
      val localConstructor = this.constructorRef ?:
          ImpactEvidenceBlock::class.java.getDeclaredConstructor(List::class.java, List::class.java,
              Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          claims,
          evidence,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ImpactEvidenceBlock?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, so an empty list comes out as an empty array rather than being
    // left out.
    writer.beginObject()
    writer.name("claims")
    listOfStoryClaimAdapter.toJson(writer, value_.claims)
    writer.name("evidence")
    listOfStoryEvidenceAdapter.toJson(writer, value_.evidence)
    writer.endObject()
  }
}
