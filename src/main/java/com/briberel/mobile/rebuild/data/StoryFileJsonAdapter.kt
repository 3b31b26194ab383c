/*
 * Converts StoryFile objects to and from JSON objects with Moshi, handing each key's value to a
 * nested adapter obtained from the Moshi instance at construction. fromJson reads keys in any
 * order into local variables and clears one bit of an int mask for each key it sees. When all
 * eleven keys appear, it calls the plain constructor. Otherwise it uses a reflectively looked-up
 * constructor that takes the mask, cached in a field shared across calls. toJson writes the keys
 * in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoryFileJsonAdapter(moshi: Moshi) : JsonAdapter<StoryFile>() {
  /**
   * The index of each name here is the value selectName returns, so this order must match the when
   * branches in fromJson, from story_id at 0 to article_locations at 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("story_id", "profile", "claims",
      "evidence", "updates", "corrections", "community_sources", "related_stories", "affected_lgas",
      "impact_related", "article_locations")

  /**
   * Only story_id and profile use nullable adapters, so an explicit JSON null for them is kept as
   * null instead of raising an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "story_id")

  private val nullableStoryProfileDtoAdapter: JsonAdapter<StoryProfileDto?> =
      moshi.adapter(StoryProfileDto::class.java, emptySet(), "profile")

  private val listOfStoryClaimAdapter: JsonAdapter<List<StoryClaim>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoryClaim::class.java), emptySet(),
      "claims")

  private val listOfStoryEvidenceAdapter: JsonAdapter<List<StoryEvidence>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoryEvidence::class.java),
      emptySet(), "evidence")

  private val listOfStoryUpdateItemAdapter: JsonAdapter<List<StoryUpdateItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoryUpdateItem::class.java),
      emptySet(), "updates")

  private val listOfStoryCorrectionAdapter: JsonAdapter<List<StoryCorrection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoryCorrection::class.java),
      emptySet(), "corrections")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "community_sources")

  /**
   * This adapter is shared by related_stories and impact_related, since both keys hold lists of
   * LinkedStory.
   */
  private val listOfLinkedStoryAdapter: JsonAdapter<List<LinkedStory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LinkedStory::class.java),
      emptySet(), "related_stories")

  private val listOfStoryLgaRefAdapter: JsonAdapter<List<StoryLgaRef>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoryLgaRef::class.java),
      emptySet(), "affected_lgas")

  private val listOfArticleLocationLinkAdapter: JsonAdapter<List<ArticleLocationLink>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleLocationLink::class.java),
      emptySet(), "article_locations")

  @Volatile
  private var constructorRef: Constructor<StoryFile>? = null

  /**
   * Capacity 31 is the exact length of GeneratedJsonAdapter(StoryFile): 21 characters of prefix, 9
   * for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("StoryFile").append(')') }

  override fun fromJson(reader: JsonReader): StoryFile {
    reader.beginObject()
    var story_id: String? = null
    var profile: StoryProfileDto? = null
    var claims: List<StoryClaim>? = null
    var evidence: List<StoryEvidence>? = null
    var updates: List<StoryUpdateItem>? = null
    var corrections: List<StoryCorrection>? = null
    var community_sources: List<String>? = null
    var related_stories: List<LinkedStory>? = null
    var affected_lgas: List<StoryLgaRef>? = null
    var impact_related: List<LinkedStory>? = null
    var article_locations: List<ArticleLocationLink>? = null
    // The mask starts with all bits set, and each key read clears its own bit, from bit 0 for
    // story_id to bit 10 for article_locations, so a set bit among the low eleven marks a key that
    // never appeared. A repeated key overwrites the earlier value and clears the same bit again.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          story_id = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          profile = nullableStoryProfileDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // The list keys reject an explicit JSON null with a JsonDataException naming the key and
          // path; only an absent key can fall back to a default.
          claims = listOfStoryClaimAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("claims", "claims", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          evidence = listOfStoryEvidenceAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("evidence", "evidence", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          updates = listOfStoryUpdateItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("updates", "updates", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          corrections = listOfStoryCorrectionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("corrections", "corrections", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          community_sources = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("community_sources", "community_sources", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          related_stories = listOfLinkedStoryAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("related_stories", "related_stories", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          affected_lgas = listOfStoryLgaRefAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("affected_lgas", "affected_lgas", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          impact_related = listOfLinkedStoryAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("impact_related", "impact_related", reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          article_locations = listOfArticleLocationLinkAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("article_locations", "article_locations", reader)
          mask = mask and 0xfffffbff.toInt()
        }
        -1 -> {
          // Keys not in options are skipped together with their whole value, so unknown fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has exactly the low eleven bits clear, meaning every key was read, so the plain
    // constructor is used and none of the !! casts can fail.
    if (mask == 0xfffff800.toInt()) {
      return StoryFile(
        story_id = story_id,
        profile = profile,
        claims = claims!!,
        evidence = evidence!!,
        updates = updates!!,
        corrections = corrections!!,
        community_sources = community_sources!!,
        related_stories = related_stories!!,
        affected_lgas = affected_lgas!!,
        impact_related = impact_related!!,
        article_locations = article_locations!!,
      )
    } else {
      // At least one key was missing, so the constructor taking the eleven values plus the int
      // mask and the marker is used, and set mask bits make it apply StoryFile's defaults to those
      // parameters. For example, JSON lacking only claims leaves bit 2 set, giving mask
      // 0xfffff804, and the null passed for claims is replaced by its default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<StoryFile> = this.constructorRef ?: StoryFile::class.java.getDeclaredConstructor(String::class.java, StoryProfileDto::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter, which only distinguishes this constructor
      // from the others.
      return localConstructor.newInstance(
      story_id,
      profile,
      claims,
      evidence,
      updates,
      corrections,
      community_sources,
      related_stories,
      affected_lgas,
      impact_related,
      article_locations,
      mask,
      null,
      )
    }
  }

  /**
   * Writes all eleven keys in the order of options, passing story_id and profile through the
   * nullable adapters; a null StoryFile itself throws unless the adapter is wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: StoryFile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("story_id")
    nullableStringAdapter.toJson(writer, value_.story_id)
    writer.name("profile")
    nullableStoryProfileDtoAdapter.toJson(writer, value_.profile)
    writer.name("claims")
    listOfStoryClaimAdapter.toJson(writer, value_.claims)
    writer.name("evidence")
    listOfStoryEvidenceAdapter.toJson(writer, value_.evidence)
    writer.name("updates")
    listOfStoryUpdateItemAdapter.toJson(writer, value_.updates)
    writer.name("corrections")
    listOfStoryCorrectionAdapter.toJson(writer, value_.corrections)
    writer.name("community_sources")
    listOfStringAdapter.toJson(writer, value_.community_sources)
    writer.name("related_stories")
    listOfLinkedStoryAdapter.toJson(writer, value_.related_stories)
    writer.name("affected_lgas")
    listOfStoryLgaRefAdapter.toJson(writer, value_.affected_lgas)
    writer.name("impact_related")
    listOfLinkedStoryAdapter.toJson(writer, value_.impact_related)
    writer.name("article_locations")
    listOfArticleLocationLinkAdapter.toJson(writer, value_.article_locations)
    writer.endObject()
  }
}
