/*
 * Room persistence layer for the app's local SQLite database at schema version 25, made up of
 * fourteen tables. createOpenHelper builds a RoomOpenHelper whose delegate creates the tables on
 * first install, drops them when a destructive migration is chosen, turns on foreign keys each
 * time a connection opens, and checks the on-disk schema against the expected layout after every
 * create or migration. getAutoMigrations supplies the steps between older versions.
 * createInvalidationTracker registers every table so observers hear about writes. Each DAO
 * accessor creates its implementation lazily, at most once per database instance, through a
 * volatile field and a synchronized recheck.
 */
package com.selrenix.wombodream.api.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.selrenix.wombodream.api.dao.RoomCommunityArtworksDao;
import com.selrenix.wombodream.api.dao.RoomCommunityArtworksDao_Impl;
import com.selrenix.wombodream.api.dao.RoomDiscoverArtworksDao;
import com.selrenix.wombodream.api.dao.RoomDiscoverArtworksDao_Impl;
import com.selrenix.wombodream.api.dao.RoomLastRequestDao;
import com.selrenix.wombodream.api.dao.RoomLastRequestDao_Impl;
import com.selrenix.wombodream.api.dao.RoomLikedArtworksDao;
import com.selrenix.wombodream.api.dao.RoomLikedArtworksDao_Impl;
import com.selrenix.wombodream.api.dao.RoomLocalAspectRatioDao;
import com.selrenix.wombodream.api.dao.RoomLocalAspectRatioDao_Impl;
import com.selrenix.wombodream.api.dao.RoomLocalInputImageDao;
import com.selrenix.wombodream.api.dao.RoomLocalInputImageDao_Impl;
import com.selrenix.wombodream.api.dao.RoomLocalPublishedArtDao;
import com.selrenix.wombodream.api.dao.RoomLocalPublishedArtDao_Impl;
import com.selrenix.wombodream.api.dao.RoomRemoteKeyDao;
import com.selrenix.wombodream.api.dao.RoomRemoteKeyDao_Impl;
import com.selrenix.wombodream.api.dao.RoomUserArtworksDao;
import com.selrenix.wombodream.api.dao.RoomUserArtworksDao_Impl;
import com.selrenix.wombodream.api.dao.credits.RoomLocalUserCreditsDao;
import com.selrenix.wombodream.api.dao.credits.RoomLocalUserCreditsDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that fills in the abstract hooks of DreamDatabase. It supplies the
 * schema, the open helper, the invalidation tracker, the converter and migration lists, and one
 * lazily built DAO per accessor.
 */
@SuppressWarnings("deprecation")
public final class DreamDatabase_Impl extends DreamDatabase {
  /**
   * Each DAO field starts out null and is written at most once, inside a synchronized block in its
   * accessor. volatile lets the unlocked fast-path read in the accessor see a fully built instance
   * once another thread has published it.
   */
  private volatile FeedContentRemoteKeyDao _feedContentRemoteKeyDao;

  private volatile LocalUserProfileDao _localUserProfileDao;

  private volatile PromptHistoryItemDao _promptHistoryItemDao;

  private volatile NotificationDataDao _notificationDataDao;

  /**
   * The field names follow the DAO types, not the accessor names. This one is returned by
   * publishedArtworkDao(), and the RoomLocalAspectRatioDao field further down is returned by
   * aspectRatiosDao().
   */
  private volatile RoomLocalPublishedArtDao _roomLocalPublishedArtDao;

  private volatile RoomLastRequestDao _roomLastRequestDao;

  private volatile RoomCommunityArtworksDao _roomCommunityArtworksDao;

  private volatile RoomUserArtworksDao _roomUserArtworksDao;

  private volatile RoomLikedArtworksDao _roomLikedArtworksDao;

  private volatile RoomRemoteKeyDao _roomRemoteKeyDao;

  private volatile RoomDiscoverArtworksDao _roomDiscoverArtworksDao;

  private volatile RoomLocalAspectRatioDao _roomLocalAspectRatioDao;

  private volatile RoomLocalInputImageDao _roomLocalInputImageDao;

  private volatile RoomLocalUserCreditsDao _roomLocalUserCreditsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 25 passed to the delegate is the schema version the open helper targets. The two strings
    // after the delegate are RoomOpenHelper's identity hash and legacy hash. The identity hash
    // must equal the value that createAllTables writes into room_master_table, or Room treats the
    // stored schema as a different one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(25) {
      @Override
      @NonNull
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // COLLATE NOCASE on the primary key makes key matching case-insensitive. For example,
        // inserting "Home" after "home" hits the same key instead of adding a second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `feed_content_remote_key` (`feed_content_type` TEXT NOT NULL COLLATE NOCASE, `next_cursor` TEXT, `known_position_update` TEXT, PRIMARY KEY(`feed_content_type`))");
        // DEFAULT 0 lets rows inserted without is_public still satisfy NOT NULL. The validation
        // for this table expects the default to be the string "0", so the two places must change
        // together.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_user_profile` (`id` TEXT NOT NULL, `username` TEXT NOT NULL, `email` TEXT NOT NULL, `updated_at` TEXT, `profile_image_url` TEXT, `is_public` INTEGER NOT NULL DEFAULT 0, `profile_bio` TEXT, `website_link` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `prompt_history_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prompt` TEXT NOT NULL, `created_at` TEXT NOT NULL)");
        // The unique index stops the same prompt text from being stored twice. Whether a repeat
        // insert fails, is ignored or replaces the row depends on the conflict strategy of the DAO
        // that inserts it.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_prompt_history_item_prompt` ON `prompt_history_item` (`prompt`)");
        // notification_data keeps its own copies of the artwork, style and user fields as plain
        // columns. It has no foreign key into published_art, so deleting artworks leaves
        // notifications untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notification_id` TEXT NOT NULL, `notification_type` TEXT NOT NULL, `artwork_id` TEXT NOT NULL, `artwork_name` TEXT, `user_id` TEXT NOT NULL, `task_id` TEXT NOT NULL, `image_url` TEXT NOT NULL, `prompt` TEXT, `prompt_visible` INTEGER NOT NULL, `tradingcard_url` TEXT, `artwork_style_id` TEXT, `artwork_style_name` TEXT, `artwork_style_photo_url` TEXT, `artwork_style_is_premium` INTEGER, `artwork_style_model_type` TEXT, `is_flagged` INTEGER NOT NULL DEFAULT 0, `user_photo_url` TEXT, `is_user_profile_public` INTEGER NOT NULL, `is_user_premium` INTEGER NOT NULL, `is_user_flagged` INTEGER NOT NULL, `user_profile_bio` TEXT, `user_profile_link` TEXT, `likes_count` INTEGER NOT NULL, `user_likes_art` INTEGER NOT NULL, `username` TEXT NOT NULL, `liked_by_user_id` TEXT, `notification_created_at` TEXT NOT NULL, `from_username` TEXT, `from_user_id` TEXT, `edit_with_text_prompt` TEXT)");
        // published_art is the parent table for the community, user, liked and discover entry
        // tables. Its integer id is the key they reference. The TEXT artwork_id column holds a
        // separate identifier.
        db.execSQL("CREATE TABLE IF NOT EXISTS `published_art` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artwork_id` TEXT NOT NULL, `name` TEXT, `updated_at` TEXT NOT NULL, `art_generation_type` TEXT NOT NULL, `image_url` TEXT NOT NULL, `trading_card_url` TEXT NOT NULL, `is_public` INTEGER NOT NULL, `is_flagged` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, `user_likes_art` INTEGER NOT NULL, `task_id` TEXT NOT NULL, `artist_id` TEXT NOT NULL, `prompt_is_prompt_visible` INTEGER, `prompt_edit_prompt` TEXT, `prompt_original_prompt` TEXT, `artist_artist_id` TEXT, `artist_photo_url` TEXT, `artist_user_name` TEXT, `artist_is_profile_public` INTEGER, `artist_is_premium` INTEGER, `artist_is_flagged` INTEGER, `aspect_ratio_width` INTEGER NOT NULL, `aspect_ratio_height` INTEGER NOT NULL, `artwork_style_id` TEXT, `artwork_style_name` TEXT, `artwork_style_photo_url` TEXT, `artwork_style_is_premium` INTEGER, `artwork_style_model_type` TEXT, `artwork_style_supports_creation` INTEGER)");
        // An artwork_id may appear in several rows only if each row has a different task_id. A
        // second row with an existing (artwork_id, task_id) pair violates this index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_published_art_artwork_id_task_id` ON `published_art` (`artwork_id`, `task_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `community_artworks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artwork_id` INTEGER NOT NULL, `page_rank` INTEGER NOT NULL, `page_order` INTEGER NOT NULL, FOREIGN KEY(`artwork_id`) REFERENCES `published_art`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // A unique index on artwork_id alone means one published artwork appears at most once in
        // the community list. page_rank and page_order then fix its place.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_community_artworks_artwork_id` ON `community_artworks` (`artwork_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `last_requests` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `request` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // At most one row may exist per (request, entity_id) pair. For example, two rows for the
        // same request name with different entity ids may coexist, but a second row for the same
        // pair conflicts.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_last_requests_request_entity_id` ON `last_requests` (`request`, `entity_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_artworks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artwork_id` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `page_rank` INTEGER NOT NULL, `page_order` INTEGER NOT NULL, FOREIGN KEY(`artwork_id`) REFERENCES `published_art`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Unlike the community and discover lists, the key here is the pair (artwork_id, user_id).
        // The same artwork can therefore be listed once for each user.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_artworks_artwork_id_user_id` ON `user_artworks` (`artwork_id`, `user_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `remote_keys` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_label` TEXT NOT NULL, `next_key` TEXT, `entity_id` TEXT NOT NULL, `has_reached_end` INTEGER NOT NULL)");
        // remote_keys is keyed by the pair (key_label, entity_id), so one label can keep a
        // separate next_key and has_reached_end flag for each entity.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_keys_key_label_entity_id` ON `remote_keys` (`key_label`, `entity_id`)");
        // pending_action is stored NOT NULL next to the paging columns. Like the other entry
        // tables, this one cascades deletes and updates from published_art.id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `liked_artworks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artwork_id` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `pending_action` TEXT NOT NULL, `page_rank` INTEGER NOT NULL, `page_order` INTEGER NOT NULL, FOREIGN KEY(`artwork_id`) REFERENCES `published_art`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The (artwork_id, user_id) index lets each user hold at most one liked entry per artwork.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_liked_artworks_artwork_id_user_id` ON `liked_artworks` (`artwork_id`, `user_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `discover_artworks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artwork_id` INTEGER NOT NULL, `page_rank` INTEGER NOT NULL, `page_order` INTEGER NOT NULL, FOREIGN KEY(`artwork_id`) REFERENCES `published_art`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Same shape as community_artworks: each published artwork appears at most once in the
        // discover list.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_discover_artworks_artwork_id` ON `discover_artworks` (`artwork_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `aspect_ratio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `display_name` TEXT NOT NULL, `display_asset` TEXT NOT NULL, `is_premium` INTEGER NOT NULL, `is_visible` INTEGER NOT NULL, `is_default` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL)");
        // type is unique, so a second aspect ratio row with an existing type conflicts, even
        // though id is the primary key.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_aspect_ratio_type` ON `aspect_ratio` (`type`)");
        // Input images belong to an aspect_ratio row through aspect_ratio_id. Deleting that aspect
        // ratio deletes its input images by cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `artwork_input_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `media_id` TEXT NOT NULL, `media_local_path` TEXT NOT NULL, `created_at` TEXT NOT NULL, `expiry_at` TEXT NOT NULL, `aspect_ratio_id` INTEGER NOT NULL, FOREIGN KEY(`aspect_ratio_id`) REFERENCES `aspect_ratio`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Uniqueness covers three columns together. The same media_id and path may be stored again
        // only under a different aspect ratio.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_artwork_input_image_media_id_media_local_path_aspect_ratio_id` ON `artwork_input_image` (`media_id`, `media_local_path`, `aspect_ratio_id`)");
        // user_credits has no unique index beyond its autoincrement id, so the schema alone does
        // not limit it to a single row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_credits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `available` INTEGER NOT NULL, `reset_date` TEXT NOT NULL, `total_credit_amount` INTEGER NOT NULL, `renewal_period_frequency` TEXT NOT NULL)");
        // room_master_table is not one of the entity tables. It is not dropped in dropAllTables,
        // cleared in clearAllTables, or checked in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is fixed, so INSERT OR REPLACE overwrites the same single row on every create
        // instead of adding one. The stored hash must equal the identity hash passed to
        // RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e76999ef4a01b491b553446472a7043')");
      }

      @Override
      @NonNull
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops every entity table when Room takes a destructive path instead of migrating.
        // createAllTables then rebuilds them from scratch, and all cached rows are lost.
        db.execSQL("DROP TABLE IF EXISTS `feed_content_remote_key`");
        db.execSQL("DROP TABLE IF EXISTS `local_user_profile`");
        db.execSQL("DROP TABLE IF EXISTS `prompt_history_item`");
        db.execSQL("DROP TABLE IF EXISTS `notification_data`");
        db.execSQL("DROP TABLE IF EXISTS `published_art`");
        db.execSQL("DROP TABLE IF EXISTS `community_artworks`");
        db.execSQL("DROP TABLE IF EXISTS `last_requests`");
        db.execSQL("DROP TABLE IF EXISTS `user_artworks`");
        db.execSQL("DROP TABLE IF EXISTS `remote_keys`");
        db.execSQL("DROP TABLE IF EXISTS `liked_artworks`");
        db.execSQL("DROP TABLE IF EXISTS `discover_artworks`");
        db.execSQL("DROP TABLE IF EXISTS `aspect_ratio`");
        db.execSQL("DROP TABLE IF EXISTS `artwork_input_image`");
        db.execSQL("DROP TABLE IF EXISTS `user_credits`");
        // Registered callbacks hear about the destructive migration only after all the drops have
        // run. They see the database with the entity tables gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after the tables have been created on a fresh database. Each callback gets the same
        // handle, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before anything else so the invalidation tracker and the callbacks
        // below work against this open connection.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracker's bookkeeping on this connection, so writes to the tables listed in
        // createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration step, so sync triggers left on the database are removed before
        // migrations change its tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after migration here. Schema checking happens separately in onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Room calls this after creating or migrating the database. For each table, the code builds
      // the expected TableInfo from the entity layout, reads the actual layout from the database
      // with TableInfo.read, and compares them. The first mismatch returns false with a message
      // naming the table and its entity class, so later tables are not checked. Only when all
      // fourteen tables match is the result valid.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The map capacity matches the table's column count, here 3. Column keys must match the
        // names used in the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsFeedContentRemoteKey = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, SQL type affinity, not-null flag, position in the primary
        // key (1 for the first key column, 0 if not part of it), default value text, and where the
        // column was defined. For example, feed_content_type is TEXT NOT NULL and the only key
        // column, so it gets true and 1.
        _columnsFeedContentRemoteKey.put("feed_content_type", new TableInfo.Column("feed_content_type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedContentRemoteKey.put("next_cursor", new TableInfo.Column("next_cursor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedContentRemoteKey.put("known_position_update", new TableInfo.Column("known_position_update", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign-key set means the table must have no foreign keys at all. An extra
        // constraint on disk would also count as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedContentRemoteKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedContentRemoteKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedContentRemoteKey = new TableInfo("feed_content_remote_key", _columnsFeedContentRemoteKey, _foreignKeysFeedContentRemoteKey, _indicesFeedContentRemoteKey);
        // Reads the live column, foreign key and index information for the table from the open
        // database. The result then goes through equals against the expected description.
        final TableInfo _existingFeedContentRemoteKey = TableInfo.read(db, "feed_content_remote_key");
        if (!_infoFeedContentRemoteKey.equals(_existingFeedContentRemoteKey)) {
          // The message gives the table name, the entity class in parentheses, then the expected
          // and found layouts one after the other. A maintainer can diff the two blocks to find
          // the column or index that drifted.
          return new RoomOpenHelper.ValidationResult(false, "feed_content_remote_key(com.selrenix.wombodream.api.local.model.FeedContentRemoteKey).\n"
                  + " Expected:\n" + _infoFeedContentRemoteKey + "\n"
                  + " Found:\n" + _existingFeedContentRemoteKey);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalUserProfile = new HashMap<String, TableInfo.Column>(8);
        _columnsLocalUserProfile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserProfile.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserProfile.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserProfile.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserProfile.put("profile_image_url", new TableInfo.Column("profile_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default values are compared as text. "0" here corresponds to DEFAULT 0 in
        // createAllTables, and changing only one of the two makes validation fail.
        _columnsLocalUserProfile.put("is_public", new TableInfo.Column("is_public", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserProfile.put("profile_bio", new TableInfo.Column("profile_bio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserProfile.put("website_link", new TableInfo.Column("website_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUserProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUserProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUserProfile = new TableInfo("local_user_profile", _columnsLocalUserProfile, _foreignKeysLocalUserProfile, _indicesLocalUserProfile);
        final TableInfo _existingLocalUserProfile = TableInfo.read(db, "local_user_profile");
        if (!_infoLocalUserProfile.equals(_existingLocalUserProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "local_user_profile(com.selrenix.wombodream.api.model.LocalUserProfile).\n"
                  + " Expected:\n" + _infoLocalUserProfile + "\n"
                  + " Found:\n" + _existingLocalUserProfile);
        }
        final HashMap<String, TableInfo.Column> _columnsPromptHistoryItem = new HashMap<String, TableInfo.Column>(3);
        _columnsPromptHistoryItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptHistoryItem.put("prompt", new TableInfo.Column("prompt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptHistoryItem.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromptHistoryItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromptHistoryItem = new HashSet<TableInfo.Index>(1);
        // The Index arguments are index name, unique flag, column list and sort orders. A name,
        // column order or uniqueness different from the CREATE UNIQUE INDEX above counts as a
        // mismatch.
        _indicesPromptHistoryItem.add(new TableInfo.Index("index_prompt_history_item_prompt", true, Arrays.asList("prompt"), Arrays.asList("ASC")));
        final TableInfo _infoPromptHistoryItem = new TableInfo("prompt_history_item", _columnsPromptHistoryItem, _foreignKeysPromptHistoryItem, _indicesPromptHistoryItem);
        final TableInfo _existingPromptHistoryItem = TableInfo.read(db, "prompt_history_item");
        if (!_infoPromptHistoryItem.equals(_existingPromptHistoryItem)) {
          return new RoomOpenHelper.ValidationResult(false, "prompt_history_item(com.selrenix.wombodream.api.model.PromptHistoryItem).\n"
                  + " Expected:\n" + _infoPromptHistoryItem + "\n"
                  + " Found:\n" + _existingPromptHistoryItem);
        }
        // notification_data has 31 columns, and every nullable one is declared with a false
        // not-null flag here. Making one of them NOT NULL in the CREATE statement without changing
        // its flag here fails validation.
        final HashMap<String, TableInfo.Column> _columnsNotificationData = new HashMap<String, TableInfo.Column>(31);
        _columnsNotificationData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("notification_id", new TableInfo.Column("notification_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("notification_type", new TableInfo.Column("notification_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("artwork_id", new TableInfo.Column("artwork_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("artwork_name", new TableInfo.Column("artwork_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("prompt", new TableInfo.Column("prompt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("prompt_visible", new TableInfo.Column("prompt_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("tradingcard_url", new TableInfo.Column("tradingcard_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("artwork_style_id", new TableInfo.Column("artwork_style_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("artwork_style_name", new TableInfo.Column("artwork_style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("artwork_style_photo_url", new TableInfo.Column("artwork_style_photo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("artwork_style_is_premium", new TableInfo.Column("artwork_style_is_premium", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("artwork_style_model_type", new TableInfo.Column("artwork_style_model_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Only is_flagged in this table has a declared default, which is why it alone passes "0"
        // instead of null.
        _columnsNotificationData.put("is_flagged", new TableInfo.Column("is_flagged", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("user_photo_url", new TableInfo.Column("user_photo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("is_user_profile_public", new TableInfo.Column("is_user_profile_public", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("is_user_premium", new TableInfo.Column("is_user_premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("is_user_flagged", new TableInfo.Column("is_user_flagged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("user_profile_bio", new TableInfo.Column("user_profile_bio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("user_profile_link", new TableInfo.Column("user_profile_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("user_likes_art", new TableInfo.Column("user_likes_art", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("liked_by_user_id", new TableInfo.Column("liked_by_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("notification_created_at", new TableInfo.Column("notification_created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("from_username", new TableInfo.Column("from_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("from_user_id", new TableInfo.Column("from_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("edit_with_text_prompt", new TableInfo.Column("edit_with_text_prompt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationData = new TableInfo("notification_data", _columnsNotificationData, _foreignKeysNotificationData, _indicesNotificationData);
        final TableInfo _existingNotificationData = TableInfo.read(db, "notification_data");
        if (!_infoNotificationData.equals(_existingNotificationData)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_data(com.selrenix.wombodream.api.model.NotificationData).\n"
                  + " Expected:\n" + _infoNotificationData + "\n"
                  + " Found:\n" + _existingNotificationData);
        }
        // published_art has 30 columns. Its nested groups appear flattened under prefixes such as
        // prompt_, artist_, aspect_ratio_ and artwork_style_, and every entry must match one in
        // the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPublishedArt = new HashMap<String, TableInfo.Column>(30);
        _columnsPublishedArt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artwork_id", new TableInfo.Column("artwork_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("art_generation_type", new TableInfo.Column("art_generation_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("trading_card_url", new TableInfo.Column("trading_card_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("is_public", new TableInfo.Column("is_public", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("is_flagged", new TableInfo.Column("is_flagged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("user_likes_art", new TableInfo.Column("user_likes_art", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artist_id", new TableInfo.Column("artist_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("prompt_is_prompt_visible", new TableInfo.Column("prompt_is_prompt_visible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("prompt_edit_prompt", new TableInfo.Column("prompt_edit_prompt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("prompt_original_prompt", new TableInfo.Column("prompt_original_prompt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artist_artist_id", new TableInfo.Column("artist_artist_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artist_photo_url", new TableInfo.Column("artist_photo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artist_user_name", new TableInfo.Column("artist_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artist_is_profile_public", new TableInfo.Column("artist_is_profile_public", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artist_is_premium", new TableInfo.Column("artist_is_premium", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artist_is_flagged", new TableInfo.Column("artist_is_flagged", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The aspect ratio width and height are NOT NULL here. The nullable style and artist
        // columns are not, so rows can omit those groups but not the dimensions.
        _columnsPublishedArt.put("aspect_ratio_width", new TableInfo.Column("aspect_ratio_width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("aspect_ratio_height", new TableInfo.Column("aspect_ratio_height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artwork_style_id", new TableInfo.Column("artwork_style_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artwork_style_name", new TableInfo.Column("artwork_style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artwork_style_photo_url", new TableInfo.Column("artwork_style_photo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artwork_style_is_premium", new TableInfo.Column("artwork_style_is_premium", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artwork_style_model_type", new TableInfo.Column("artwork_style_model_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedArt.put("artwork_style_supports_creation", new TableInfo.Column("artwork_style_supports_creation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPublishedArt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPublishedArt = new HashSet<TableInfo.Index>(1);
        _indicesPublishedArt.add(new TableInfo.Index("index_published_art_artwork_id_task_id", true, Arrays.asList("artwork_id", "task_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoPublishedArt = new TableInfo("published_art", _columnsPublishedArt, _foreignKeysPublishedArt, _indicesPublishedArt);
        final TableInfo _existingPublishedArt = TableInfo.read(db, "published_art");
        if (!_infoPublishedArt.equals(_existingPublishedArt)) {
          return new RoomOpenHelper.ValidationResult(false, "published_art(com.selrenix.wombodream.api.model.LocalPublishedArt).\n"
                  + " Expected:\n" + _infoPublishedArt + "\n"
                  + " Found:\n" + _existingPublishedArt);
        }
        final HashMap<String, TableInfo.Column> _columnsCommunityArtworks = new HashMap<String, TableInfo.Column>(4);
        _columnsCommunityArtworks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunityArtworks.put("artwork_id", new TableInfo.Column("artwork_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunityArtworks.put("page_rank", new TableInfo.Column("page_rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunityArtworks.put("page_order", new TableInfo.Column("page_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunityArtworks = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. Both actions must stay CASCADE to match the CREATE
        // statement.
        _foreignKeysCommunityArtworks.add(new TableInfo.ForeignKey("published_art", "CASCADE", "CASCADE", Arrays.asList("artwork_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCommunityArtworks = new HashSet<TableInfo.Index>(1);
        _indicesCommunityArtworks.add(new TableInfo.Index("index_community_artworks_artwork_id", true, Arrays.asList("artwork_id"), Arrays.asList("ASC")));
        final TableInfo _infoCommunityArtworks = new TableInfo("community_artworks", _columnsCommunityArtworks, _foreignKeysCommunityArtworks, _indicesCommunityArtworks);
        final TableInfo _existingCommunityArtworks = TableInfo.read(db, "community_artworks");
        if (!_infoCommunityArtworks.equals(_existingCommunityArtworks)) {
          return new RoomOpenHelper.ValidationResult(false, "community_artworks(com.selrenix.wombodream.api.model.CommunityArtworkEntry).\n"
                  + " Expected:\n" + _infoCommunityArtworks + "\n"
                  + " Found:\n" + _existingCommunityArtworks);
        }
        final HashMap<String, TableInfo.Column> _columnsLastRequests = new HashMap<String, TableInfo.Column>(4);
        _columnsLastRequests.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastRequests.put("request", new TableInfo.Column("request", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastRequests.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastRequests.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastRequests = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastRequests = new HashSet<TableInfo.Index>(1);
        // Column order in the index matters. The list (request, entity_id) must follow the order
        // of the CREATE UNIQUE INDEX.
        _indicesLastRequests.add(new TableInfo.Index("index_last_requests_request_entity_id", true, Arrays.asList("request", "entity_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoLastRequests = new TableInfo("last_requests", _columnsLastRequests, _foreignKeysLastRequests, _indicesLastRequests);
        final TableInfo _existingLastRequests = TableInfo.read(db, "last_requests");
        if (!_infoLastRequests.equals(_existingLastRequests)) {
          return new RoomOpenHelper.ValidationResult(false, "last_requests(com.selrenix.wombodream.api.model.LastRequest).\n"
                  + " Expected:\n" + _infoLastRequests + "\n"
                  + " Found:\n" + _existingLastRequests);
        }
        final HashMap<String, TableInfo.Column> _columnsUserArtworks = new HashMap<String, TableInfo.Column>(5);
        _columnsUserArtworks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserArtworks.put("artwork_id", new TableInfo.Column("artwork_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserArtworks.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserArtworks.put("page_rank", new TableInfo.Column("page_rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserArtworks.put("page_order", new TableInfo.Column("page_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserArtworks = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUserArtworks.add(new TableInfo.ForeignKey("published_art", "CASCADE", "CASCADE", Arrays.asList("artwork_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUserArtworks = new HashSet<TableInfo.Index>(1);
        // The pair of columns with two ASC orders matches the two-column index created for
        // user_artworks.
        _indicesUserArtworks.add(new TableInfo.Index("index_user_artworks_artwork_id_user_id", true, Arrays.asList("artwork_id", "user_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoUserArtworks = new TableInfo("user_artworks", _columnsUserArtworks, _foreignKeysUserArtworks, _indicesUserArtworks);
        final TableInfo _existingUserArtworks = TableInfo.read(db, "user_artworks");
        if (!_infoUserArtworks.equals(_existingUserArtworks)) {
          return new RoomOpenHelper.ValidationResult(false, "user_artworks(com.selrenix.wombodream.api.model.UserArtworkEntry).\n"
                  + " Expected:\n" + _infoUserArtworks + "\n"
                  + " Found:\n" + _existingUserArtworks);
        }
        final HashMap<String, TableInfo.Column> _columnsRemoteKeys = new HashMap<String, TableInfo.Column>(5);
        _columnsRemoteKeys.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteKeys.put("key_label", new TableInfo.Column("key_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteKeys.put("next_key", new TableInfo.Column("next_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteKeys.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteKeys.put("has_reached_end", new TableInfo.Column("has_reached_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemoteKeys = new HashSet<TableInfo.Index>(1);
        _indicesRemoteKeys.add(new TableInfo.Index("index_remote_keys_key_label_entity_id", true, Arrays.asList("key_label", "entity_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoRemoteKeys = new TableInfo("remote_keys", _columnsRemoteKeys, _foreignKeysRemoteKeys, _indicesRemoteKeys);
        final TableInfo _existingRemoteKeys = TableInfo.read(db, "remote_keys");
        if (!_infoRemoteKeys.equals(_existingRemoteKeys)) {
          return new RoomOpenHelper.ValidationResult(false, "remote_keys(com.selrenix.wombodream.api.model.RemoteKey).\n"
                  + " Expected:\n" + _infoRemoteKeys + "\n"
                  + " Found:\n" + _existingRemoteKeys);
        }
        final HashMap<String, TableInfo.Column> _columnsLikedArtworks = new HashMap<String, TableInfo.Column>(6);
        _columnsLikedArtworks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedArtworks.put("artwork_id", new TableInfo.Column("artwork_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedArtworks.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedArtworks.put("pending_action", new TableInfo.Column("pending_action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedArtworks.put("page_rank", new TableInfo.Column("page_rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedArtworks.put("page_order", new TableInfo.Column("page_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikedArtworks = new HashSet<TableInfo.ForeignKey>(1);
        // liked_artworks uses the same cascading reference to published_art.id as the other entry
        // tables, and validation expects exactly one such key.
        _foreignKeysLikedArtworks.add(new TableInfo.ForeignKey("published_art", "CASCADE", "CASCADE", Arrays.asList("artwork_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLikedArtworks = new HashSet<TableInfo.Index>(1);
        _indicesLikedArtworks.add(new TableInfo.Index("index_liked_artworks_artwork_id_user_id", true, Arrays.asList("artwork_id", "user_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoLikedArtworks = new TableInfo("liked_artworks", _columnsLikedArtworks, _foreignKeysLikedArtworks, _indicesLikedArtworks);
        final TableInfo _existingLikedArtworks = TableInfo.read(db, "liked_artworks");
        if (!_infoLikedArtworks.equals(_existingLikedArtworks)) {
          return new RoomOpenHelper.ValidationResult(false, "liked_artworks(com.selrenix.wombodream.api.model.LikedArtworkEntry).\n"
                  + " Expected:\n" + _infoLikedArtworks + "\n"
                  + " Found:\n" + _existingLikedArtworks);
        }
        final HashMap<String, TableInfo.Column> _columnsDiscoverArtworks = new HashMap<String, TableInfo.Column>(4);
        _columnsDiscoverArtworks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscoverArtworks.put("artwork_id", new TableInfo.Column("artwork_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscoverArtworks.put("page_rank", new TableInfo.Column("page_rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscoverArtworks.put("page_order", new TableInfo.Column("page_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscoverArtworks = new HashSet<TableInfo.ForeignKey>(1);
        // The discover list repeats the community list's single foreign key and single-column
        // unique index.
        _foreignKeysDiscoverArtworks.add(new TableInfo.ForeignKey("published_art", "CASCADE", "CASCADE", Arrays.asList("artwork_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDiscoverArtworks = new HashSet<TableInfo.Index>(1);
        _indicesDiscoverArtworks.add(new TableInfo.Index("index_discover_artworks_artwork_id", true, Arrays.asList("artwork_id"), Arrays.asList("ASC")));
        final TableInfo _infoDiscoverArtworks = new TableInfo("discover_artworks", _columnsDiscoverArtworks, _foreignKeysDiscoverArtworks, _indicesDiscoverArtworks);
        final TableInfo _existingDiscoverArtworks = TableInfo.read(db, "discover_artworks");
        if (!_infoDiscoverArtworks.equals(_existingDiscoverArtworks)) {
          return new RoomOpenHelper.ValidationResult(false, "discover_artworks(com.selrenix.wombodream.api.model.DiscoverArtworkEntry).\n"
                  + " Expected:\n" + _infoDiscoverArtworks + "\n"
                  + " Found:\n" + _existingDiscoverArtworks);
        }
        final HashMap<String, TableInfo.Column> _columnsAspectRatio = new HashMap<String, TableInfo.Column>(9);
        _columnsAspectRatio.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAspectRatio.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAspectRatio.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAspectRatio.put("display_asset", new TableInfo.Column("display_asset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAspectRatio.put("is_premium", new TableInfo.Column("is_premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAspectRatio.put("is_visible", new TableInfo.Column("is_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAspectRatio.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAspectRatio.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAspectRatio.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAspectRatio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAspectRatio = new HashSet<TableInfo.Index>(1);
        // aspect_ratio itself has no foreign keys. It is the parent referenced by
        // artwork_input_image.
        _indicesAspectRatio.add(new TableInfo.Index("index_aspect_ratio_type", true, Arrays.asList("type"), Arrays.asList("ASC")));
        final TableInfo _infoAspectRatio = new TableInfo("aspect_ratio", _columnsAspectRatio, _foreignKeysAspectRatio, _indicesAspectRatio);
        final TableInfo _existingAspectRatio = TableInfo.read(db, "aspect_ratio");
        if (!_infoAspectRatio.equals(_existingAspectRatio)) {
          return new RoomOpenHelper.ValidationResult(false, "aspect_ratio(com.selrenix.wombodream.api.model.LocalAspectRatio).\n"
                  + " Expected:\n" + _infoAspectRatio + "\n"
                  + " Found:\n" + _existingAspectRatio);
        }
        final HashMap<String, TableInfo.Column> _columnsArtworkInputImage = new HashMap<String, TableInfo.Column>(6);
        _columnsArtworkInputImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtworkInputImage.put("media_id", new TableInfo.Column("media_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtworkInputImage.put("media_local_path", new TableInfo.Column("media_local_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtworkInputImage.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtworkInputImage.put("expiry_at", new TableInfo.Column("expiry_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtworkInputImage.put("aspect_ratio_id", new TableInfo.Column("aspect_ratio_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArtworkInputImage = new HashSet<TableInfo.ForeignKey>(1);
        // Here the reference runs from aspect_ratio_id to aspect_ratio.id. Deletes and updates
        // cascade the same way as for the artwork entry tables.
        _foreignKeysArtworkInputImage.add(new TableInfo.ForeignKey("aspect_ratio", "CASCADE", "CASCADE", Arrays.asList("aspect_ratio_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesArtworkInputImage = new HashSet<TableInfo.Index>(1);
        // The three columns and their three sort orders must appear in the same order as in the
        // CREATE UNIQUE INDEX.
        _indicesArtworkInputImage.add(new TableInfo.Index("index_artwork_input_image_media_id_media_local_path_aspect_ratio_id", true, Arrays.asList("media_id", "media_local_path", "aspect_ratio_id"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoArtworkInputImage = new TableInfo("artwork_input_image", _columnsArtworkInputImage, _foreignKeysArtworkInputImage, _indicesArtworkInputImage);
        final TableInfo _existingArtworkInputImage = TableInfo.read(db, "artwork_input_image");
        if (!_infoArtworkInputImage.equals(_existingArtworkInputImage)) {
          return new RoomOpenHelper.ValidationResult(false, "artwork_input_image(com.selrenix.wombodream.api.model.LocalInputImage).\n"
                  + " Expected:\n" + _infoArtworkInputImage + "\n"
                  + " Found:\n" + _existingArtworkInputImage);
        }
        final HashMap<String, TableInfo.Column> _columnsUserCredits = new HashMap<String, TableInfo.Column>(5);
        _columnsUserCredits.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCredits.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCredits.put("reset_date", new TableInfo.Column("reset_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCredits.put("total_credit_amount", new TableInfo.Column("total_credit_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCredits.put("renewal_period_frequency", new TableInfo.Column("renewal_period_frequency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserCredits = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected, so an index added to user_credits on disk without a matching
        // entry here fails validation.
        final HashSet<TableInfo.Index> _indicesUserCredits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserCredits = new TableInfo("user_credits", _columnsUserCredits, _foreignKeysUserCredits, _indicesUserCredits);
        final TableInfo _existingUserCredits = TableInfo.read(db, "user_credits");
        if (!_infoUserCredits.equals(_existingUserCredits)) {
          return new RoomOpenHelper.ValidationResult(false, "user_credits(com.selrenix.wombodream.api.model.credits.LocalUserCredits).\n"
                  + " Expected:\n" + _infoUserCredits + "\n"
                  + " Found:\n" + _existingUserCredits);
        }
        // Reached only when every table's expected and found layouts compared equal.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9e76999ef4a01b491b553446472a7043", "bbcbfe3e8dac7f6bcc9a32259722533f");
    // Builds the SQLite configuration from the Room settings: the context, the database file name
    // (which may be null for an in-memory database), and the RoomOpenHelper callback that runs
    // create, migrate, open and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the Room configuration, so the SQLite open helper implementation in
    // use is decided by whoever built the database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no shadow tables and no views to map back to base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches only the tables named here. Writes to a table left out of this list
    // would not notify observers of queries on it. This list holds all fourteen entity tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feed_content_remote_key","local_user_profile","prompt_history_item","notification_data","published_art","community_artworks","last_requests","user_artworks","remote_keys","liked_artworks","discover_artworks","aspect_ratio","artwork_input_image","user_credits");
  }

  @Override
  public void clearAllTables() {
    // Room refuses to run this on the main thread, because it deletes from every table and may
    // vacuum the file.
    super.assertNotMainThread();
    // The writable database is obtained before the transaction starts. It is used again in the
    // finally block, after the transaction has ended.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Postpones foreign key checks until commit, so the deletes can run in any order. For
      // example, published_art is cleared before community_artworks, and by commit every child
      // table is empty, so no violation remains.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `feed_content_remote_key`");
      _db.execSQL("DELETE FROM `local_user_profile`");
      _db.execSQL("DELETE FROM `prompt_history_item`");
      _db.execSQL("DELETE FROM `notification_data`");
      // With foreign keys on, deleting published_art also cascades to the four entry tables. Their
      // own DELETE statements below then find fewer rows or none.
      _db.execSQL("DELETE FROM `published_art`");
      _db.execSQL("DELETE FROM `community_artworks`");
      _db.execSQL("DELETE FROM `last_requests`");
      _db.execSQL("DELETE FROM `user_artworks`");
      _db.execSQL("DELETE FROM `remote_keys`");
      _db.execSQL("DELETE FROM `liked_artworks`");
      _db.execSQL("DELETE FROM `discover_artworks`");
      _db.execSQL("DELETE FROM `aspect_ratio`");
      _db.execSQL("DELETE FROM `artwork_input_image`");
      _db.execSQL("DELETE FROM `user_credits`");
      // Marks the transaction to commit. If any statement above throws, this line is skipped and
      // endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not it succeeded. The cleanup after this line runs in both
      // cases.
      super.endTransaction();
      // A FULL checkpoint writes pending WAL content back into the main database file. The
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had opened an outer transaction, the
      // connection is still in it here, so the VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so space freed by the deletes goes back to the file system instead of
        // staying as free pages.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares it needs. Room
    // uses this to check that the required converters were supplied when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FeedContentRemoteKeyDao.class, FeedContentRemoteKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalUserProfileDao.class, LocalUserProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PromptHistoryItemDao.class, PromptHistoryItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDataDao.class, NotificationDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomLocalPublishedArtDao.class, RoomLocalPublishedArtDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomLastRequestDao.class, RoomLastRequestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomCommunityArtworksDao.class, RoomCommunityArtworksDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomUserArtworksDao.class, RoomUserArtworksDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomLikedArtworksDao.class, RoomLikedArtworksDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomRemoteKeyDao.class, RoomRemoteKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomDiscoverArtworksDao.class, RoomDiscoverArtworksDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomLocalAspectRatioDao.class, RoomLocalAspectRatioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomLocalInputImageDao.class, RoomLocalInputImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomLocalUserCreditsDao.class, RoomLocalUserCreditsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto migration needs a spec class, so the set is empty and Room has no spec instances to
    // provide.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Each entry carries its own start and end versions. Room joins them into a path from the
    // version found on disk up to 25.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new DreamDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_3_4_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_4_5_Impl());
    // This step goes straight from 5 to 7, while the next entry goes from 6 to 7. A database at
    // version 5 and one at version 6 therefore take different routes to 7.
    _autoMigrations.add(new DreamDatabase_AutoMigration_5_7_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_6_7_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_7_8_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_9_10_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_10_11_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_11_12_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_12_13_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_13_14_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_14_15_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_15_16_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_16_17_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_17_18_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_18_19_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_19_20_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_20_21_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_21_22_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_22_23_Impl());
    _autoMigrations.add(new DreamDatabase_AutoMigration_23_24_Impl());
    // The last step ends at 25, the version given to the RoomOpenHelper delegate above.
    _autoMigrations.add(new DreamDatabase_AutoMigration_24_25_Impl());
    return _autoMigrations;
  }

  @Override
  public FeedContentRemoteKeyDao feedContentRemoteKeyDao() {
    // Fast path: once the DAO exists, the volatile read returns it without taking the lock.
    if (this._feedContentRemoteKeyDao != null) {
      return this._feedContentRemoteKeyDao;
    } else {
      // The lock is on the database instance itself, the same monitor every DAO accessor uses, so
      // first-time creation of different DAOs is serialized.
      synchronized(this) {
        // Rechecking inside the lock stops two threads that both saw null from each creating an
        // instance. The second thread finds the field already set and returns that instance.
        if(this._feedContentRemoteKeyDao == null) {
          this._feedContentRemoteKeyDao = new FeedContentRemoteKeyDao_Impl(this);
        }
        return this._feedContentRemoteKeyDao;
      }
    }
  }

  @Override
  public LocalUserProfileDao localUserProfileDao() {
    // The same check, lock and recheck pattern as feedContentRemoteKeyDao, applied to the local
    // user profile DAO.
    if (this._localUserProfileDao != null) {
      return this._localUserProfileDao;
    } else {
      synchronized(this) {
        if(this._localUserProfileDao == null) {
          this._localUserProfileDao = new LocalUserProfileDao_Impl(this);
        }
        return this._localUserProfileDao;
      }
    }
  }

  @Override
  public PromptHistoryItemDao promptHistoryItemDao() {
    if (this._promptHistoryItemDao != null) {
      return this._promptHistoryItemDao;
    } else {
      synchronized(this) {
        if(this._promptHistoryItemDao == null) {
          this._promptHistoryItemDao = new PromptHistoryItemDao_Impl(this);
        }
        return this._promptHistoryItemDao;
      }
    }
  }

  @Override
  public NotificationDataDao notificationDataDao() {
    if (this._notificationDataDao != null) {
      return this._notificationDataDao;
    } else {
      synchronized(this) {
        if(this._notificationDataDao == null) {
          this._notificationDataDao = new NotificationDataDao_Impl(this);
        }
        return this._notificationDataDao;
      }
    }
  }

  /**
   * Returns the published art DAO. Its accessor name differs from the field and type names, but it
   * follows the same lazy pattern.
   */
  @Override
  public RoomLocalPublishedArtDao publishedArtworkDao() {
    if (this._roomLocalPublishedArtDao != null) {
      return this._roomLocalPublishedArtDao;
    } else {
      synchronized(this) {
        if(this._roomLocalPublishedArtDao == null) {
          this._roomLocalPublishedArtDao = new RoomLocalPublishedArtDao_Impl(this);
        }
        return this._roomLocalPublishedArtDao;
      }
    }
  }

  @Override
  public RoomLastRequestDao lastRequestDao() {
    if (this._roomLastRequestDao != null) {
      return this._roomLastRequestDao;
    } else {
      synchronized(this) {
        if(this._roomLastRequestDao == null) {
          this._roomLastRequestDao = new RoomLastRequestDao_Impl(this);
        }
        return this._roomLastRequestDao;
      }
    }
  }

  @Override
  public RoomCommunityArtworksDao communityArtworksDao() {
    if (this._roomCommunityArtworksDao != null) {
      return this._roomCommunityArtworksDao;
    } else {
      synchronized(this) {
        if(this._roomCommunityArtworksDao == null) {
          this._roomCommunityArtworksDao = new RoomCommunityArtworksDao_Impl(this);
        }
        return this._roomCommunityArtworksDao;
      }
    }
  }

  @Override
  public RoomUserArtworksDao userArtworksDao() {
    if (this._roomUserArtworksDao != null) {
      return this._roomUserArtworksDao;
    } else {
      synchronized(this) {
        if(this._roomUserArtworksDao == null) {
          this._roomUserArtworksDao = new RoomUserArtworksDao_Impl(this);
        }
        return this._roomUserArtworksDao;
      }
    }
  }

  @Override
  public RoomLikedArtworksDao likedArtworksDao() {
    if (this._roomLikedArtworksDao != null) {
      return this._roomLikedArtworksDao;
    } else {
      synchronized(this) {
        if(this._roomLikedArtworksDao == null) {
          this._roomLikedArtworksDao = new RoomLikedArtworksDao_Impl(this);
        }
        return this._roomLikedArtworksDao;
      }
    }
  }

  @Override
  public RoomRemoteKeyDao remoteKeysDao() {
    if (this._roomRemoteKeyDao != null) {
      return this._roomRemoteKeyDao;
    } else {
      synchronized(this) {
        if(this._roomRemoteKeyDao == null) {
          this._roomRemoteKeyDao = new RoomRemoteKeyDao_Impl(this);
        }
        return this._roomRemoteKeyDao;
      }
    }
  }

  @Override
  public RoomDiscoverArtworksDao discoverArtworksDao() {
    if (this._roomDiscoverArtworksDao != null) {
      return this._roomDiscoverArtworksDao;
    } else {
      synchronized(this) {
        if(this._roomDiscoverArtworksDao == null) {
          this._roomDiscoverArtworksDao = new RoomDiscoverArtworksDao_Impl(this);
        }
        return this._roomDiscoverArtworksDao;
      }
    }
  }

  /**
   * aspectRatiosDao() returns the RoomLocalAspectRatioDao instance held in
   * _roomLocalAspectRatioDao, built on first call under the database lock.
   */
  @Override
  public RoomLocalAspectRatioDao aspectRatiosDao() {
    if (this._roomLocalAspectRatioDao != null) {
      return this._roomLocalAspectRatioDao;
    } else {
      synchronized(this) {
        if(this._roomLocalAspectRatioDao == null) {
          this._roomLocalAspectRatioDao = new RoomLocalAspectRatioDao_Impl(this);
        }
        return this._roomLocalAspectRatioDao;
      }
    }
  }

  @Override
  public RoomLocalInputImageDao localInputImageDao() {
    if (this._roomLocalInputImageDao != null) {
      return this._roomLocalInputImageDao;
    } else {
      synchronized(this) {
        if(this._roomLocalInputImageDao == null) {
          this._roomLocalInputImageDao = new RoomLocalInputImageDao_Impl(this);
        }
        return this._roomLocalInputImageDao;
      }
    }
  }

  /**
   * The last accessor, for the user credits DAO, follows the same pattern. Each of the fourteen
   * accessors returns one shared instance per database object.
   */
  @Override
  public RoomLocalUserCreditsDao userCreditsDao() {
    if (this._roomLocalUserCreditsDao != null) {
      return this._roomLocalUserCreditsDao;
    } else {
      synchronized(this) {
        if(this._roomLocalUserCreditsDao == null) {
          this._roomLocalUserCreditsDao = new RoomLocalUserCreditsDao_Impl(this);
        }
        return this._roomLocalUserCreditsDao;
      }
    }
  }
}
