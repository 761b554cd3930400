/*
 * Stores LocalPublishedArt objects as rows of the SQLite table published_art through Room, and
 * rebuilds them from rows. Each write (delete by entity or by id, delete all, update, upsert of
 * one or many) runs in its own database transaction through CoroutinesRoom. Each write flattens
 * the nested prompt, artist, aspect-ratio and style objects into prefixed columns, bound as
 * numbered parameters in a fixed order. Each read (paged list by artist, one-shot lookup by id or
 * artwork id, and a Flow that re-queries on table changes) finds columns by name and rebuilds the
 * nested objects. Prompt, artist or style comes back null when all of its columns are NULL. The
 * two convertor fields turn the update time and the generation type into strings on the way in and
 * back on the way out, so the write and read paths must share them.
 */
package com.selrenix.wombodream.api.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrenix.wombodream.api.local.LocalArtGenerationTypeConvertor;
import com.selrenix.wombodream.api.local.LocalDateTimeTypeConvertors;
import com.selrenix.wombodream.api.model.ArtistDetails;
import com.selrenix.wombodream.api.model.ArtworkStyleDetails;
import com.selrenix.wombodream.api.model.AspectRatioDetails;
import com.selrenix.wombodream.api.model.LocalArtGenerationType;
import com.selrenix.wombodream.api.model.LocalPublishedArt;
import com.selrenix.wombodream.api.model.PromptDetails;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Seen from Java, every suspend method takes a Continuation and returns Object, and hands its
 * database work to CoroutinesRoom, which resumes the caller with the result. The paging and Flow
 * methods are the exceptions: they bind their query at once and return an object that runs it
 * later.
 */
public final class RoomLocalPublishedArtDao_Impl extends RoomLocalPublishedArtDao {
  /**
   * Database that every adapter, shared statement and query below is tied to; the write methods
   * begin, mark and end transactions on it directly.
   */
  private final RoomDatabase __db;

  /**
   * Deletes the row whose id equals the entity's id; no other field of the entity takes part in
   * the match.
   */
  private final EntityDeletionOrUpdateAdapter<LocalPublishedArt> __deletionAdapterOfLocalPublishedArt;

  /**
   * Rewrites every column of the row matched by the entity's id, using 30 SET parameters plus one
   * key parameter.
   */
  private final EntityDeletionOrUpdateAdapter<LocalPublishedArt> __updateAdapterOfLocalPublishedArt;

  /**
   * Compiled DELETE-by-id statement that is reused across calls; each acquire must be paired with
   * a release, or later calls cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Compiled statement that empties the whole table; it is acquired and released around each
   * deleteAll call, the same way as the delete-by-id statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Pairs an insert adapter with an update adapter; upsert and both upsertAll overloads go through
   * it.
   */
  private final EntityUpsertionAdapter<LocalPublishedArt> __upsertionAdapterOfLocalPublishedArt;

  /**
   * Turns updated_at into a string when binding and back into a LocalDateTime when reading, so a
   * stored value only parses back if both directions use this convertor.
   */
  private final LocalDateTimeTypeConvertors __localDateTimeTypeConvertors = new LocalDateTimeTypeConvertors();

  /**
   * Turns the generation type into its stored string on write (fromLocalArtGenerationType) and
   * back on read (fromString); the two must agree on the strings they use.
   */
  private final LocalArtGenerationTypeConvertor __localArtGenerationTypeConvertor = new LocalArtGenerationTypeConvertor();

  /**
   * Only builds the statement wrappers here; the SQL text from each createQuery is compiled when a
   * statement is first acquired, not in the constructor.
   */
  public RoomLocalPublishedArtDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfLocalPublishedArt = new EntityDeletionOrUpdateAdapter<LocalPublishedArt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Backquoted names here and unquoted names in the shared statements below refer to the
        // same table and column; SQLite accepts both forms.
        return "DELETE FROM `published_art` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalPublishedArt entity) {
        // Only the key is bound, so an entity whose other fields differ from the stored row still
        // deletes that row.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfLocalPublishedArt = new EntityDeletionOrUpdateAdapter<LocalPublishedArt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint violation stop the statement and throw. Parameters 1
        // to 30 fill the SET list in the order bound below, and 31 fills the WHERE key. Setting id
        // to the value it is matched on leaves the key as it was.
        return "UPDATE OR ABORT `published_art` SET `id` = ?,`artwork_id` = ?,`name` = ?,`updated_at` = ?,`art_generation_type` = ?,`image_url` = ?,`trading_card_url` = ?,`is_public` = ?,`is_flagged` = ?,`likes_count` = ?,`user_likes_art` = ?,`task_id` = ?,`artist_id` = ?,`prompt_is_prompt_visible` = ?,`prompt_edit_prompt` = ?,`prompt_original_prompt` = ?,`artist_artist_id` = ?,`artist_photo_url` = ?,`artist_user_name` = ?,`artist_is_profile_public` = ?,`artist_is_premium` = ?,`artist_is_flagged` = ?,`aspect_ratio_width` = ?,`aspect_ratio_height` = ?,`artwork_style_id` = ?,`artwork_style_name` = ?,`artwork_style_photo_url` = ?,`artwork_style_is_premium` = ?,`artwork_style_model_type` = ?,`artwork_style_supports_creation` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalPublishedArt entity) {
        // Parameter numbers must follow the column order in the query string exactly; adding a
        // column in one place but not the other shifts every later value into the wrong column
        // without any error.
        statement.bindLong(1, entity.getId());
        if (entity.getArtworkId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getArtworkId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        // The convertor decides the stored text for the time; when it returns null, from a null
        // time or otherwise, the column is written as SQL NULL.
        final String _tmp = __localDateTimeTypeConvertors.fromLocalDateTime(entity.getUpdatedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // The generation type gets the same treatment: a null string from the convertor becomes
        // SQL NULL, and any other string is stored as is.
        final String _tmp_1 = __localArtGenerationTypeConvertor.fromLocalArtGenerationType(entity.getArtGenerationType());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getImageUrl());
        }
        if (entity.getTradingCardUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTradingCardUrl());
        }
        // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
        final int _tmp_2 = entity.isPublic() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3 = entity.isFlagged() ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        // likes_count is bound as a long here but read back with getInt.
        statement.bindLong(10, entity.getLikesCount());
        final int _tmp_4 = entity.getUserLikesArt() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        if (entity.getTaskId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTaskId());
        }
        // artist_id, the column the paged query filters on, is bound from the entity's own artist
        // id. The embedded artist's id goes into the separate column artist_artist_id (17), and
        // nothing here keeps the two in step.
        if (entity.getArtistId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getArtistId());
        }
        // When the prompt object is null, all three prompt columns become NULL, and that is the
        // state the readers test for to give back null. When it is present, column 14 always gets
        // 0 or 1, so a stored prompt reads back as an object even if both of its strings are null.
        final PromptDetails _tmpPromptDetails = entity.getPromptDetails();
        if (_tmpPromptDetails != null) {
          final int _tmp_5 = _tmpPromptDetails.isPromptVisible() ? 1 : 0;
          statement.bindLong(14, _tmp_5);
          if (_tmpPromptDetails.getEditPrompt() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpPromptDetails.getEditPrompt());
          }
          if (_tmpPromptDetails.getOriginalPrompt() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpPromptDetails.getOriginalPrompt());
          }
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
        // Columns 17 to 22 follow the same scheme for the artist. For example, an ArtistDetails
        // whose id, photo and name are all null still writes 0 or 1 into columns 20, 21 and 22. On
        // read it is rebuilt with three null strings instead of becoming null.
        final ArtistDetails _tmpArtistDetails = entity.getArtistDetails();
        if (_tmpArtistDetails != null) {
          if (_tmpArtistDetails.getId() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpArtistDetails.getId());
          }
          if (_tmpArtistDetails.getPhotoUrl() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpArtistDetails.getPhotoUrl());
          }
          if (_tmpArtistDetails.getUsername() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpArtistDetails.getUsername());
          }
          final int _tmp_6 = _tmpArtistDetails.isProfilePublic() ? 1 : 0;
          statement.bindLong(20, _tmp_6);
          final int _tmp_7 = _tmpArtistDetails.isPremium() ? 1 : 0;
          statement.bindLong(21, _tmp_7);
          final int _tmp_8 = _tmpArtistDetails.isFlagged() ? 1 : 0;
          statement.bindLong(22, _tmp_8);
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
        }
        // Width and height are bound as numbers when the object is present and as NULL otherwise;
        // unlike the other groups, the readers do not map NULL back to a null object.
        final AspectRatioDetails _tmpAspectRatioDetails = entity.getAspectRatioDetails();
        if (_tmpAspectRatioDetails != null) {
          statement.bindLong(23, _tmpAspectRatioDetails.getWidth());
          statement.bindLong(24, _tmpAspectRatioDetails.getHeight());
        } else {
          statement.bindNull(23);
          statement.bindNull(24);
        }
        // Columns 25 to 30 hold the style. The premium flag and the supports-creation flag are
        // always 0 or 1 when the style is present, so a present style always has at least two
        // non-NULL columns.
        final ArtworkStyleDetails _tmpArtworkStyle = entity.getArtworkStyle();
        if (_tmpArtworkStyle != null) {
          if (_tmpArtworkStyle.getId() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmpArtworkStyle.getId());
          }
          if (_tmpArtworkStyle.getName() == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, _tmpArtworkStyle.getName());
          }
          if (_tmpArtworkStyle.getPhotoUrl() == null) {
            statement.bindNull(27);
          } else {
            statement.bindString(27, _tmpArtworkStyle.getPhotoUrl());
          }
          final int _tmp_9 = _tmpArtworkStyle.isPremium() ? 1 : 0;
          statement.bindLong(28, _tmp_9);
          if (_tmpArtworkStyle.getModelType() == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmpArtworkStyle.getModelType());
          }
          final int _tmp_10 = _tmpArtworkStyle.getSupportsCreation() ? 1 : 0;
          statement.bindLong(30, _tmp_10);
        } else {
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
        }
        // The same id is bound a second time as the WHERE key, so the update targets the row that
        // already carries this entity's id.
        statement.bindLong(31, entity.getId());
      }
    };
    // Built once and shared; delete acquires it, binds the id and releases it on every call.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Single placeholder for the row id; delete binds it as a long before running the
        // statement.
        final String _query = "DELETE FROM published_art WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so executing it removes every row of published_art.
        final String _query = "DELETE FROM published_art";
        return _query;
      }
    };
    // The insert adapter runs first. Only when the insert fails with a unique or primary-key
    // constraint error does the update adapter run for the same entity, and that is how an
    // existing row is overwritten in place.
    this.__upsertionAdapterOfLocalPublishedArt = new EntityUpsertionAdapter<LocalPublishedArt>(new EntityInsertionAdapter<LocalPublishedArt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL; inserting NULL into an INTEGER PRIMARY KEY
        // column makes SQLite pick a new row id. Any other id is inserted as given. For example,
        // id 0 always yields a new row, while an id of 42 that is already stored makes the insert
        // fail and sends the upsert to the update adapter.
        return "INSERT INTO `published_art` (`id`,`artwork_id`,`name`,`updated_at`,`art_generation_type`,`image_url`,`trading_card_url`,`is_public`,`is_flagged`,`likes_count`,`user_likes_art`,`task_id`,`artist_id`,`prompt_is_prompt_visible`,`prompt_edit_prompt`,`prompt_original_prompt`,`artist_artist_id`,`artist_photo_url`,`artist_user_name`,`artist_is_profile_public`,`artist_is_premium`,`artist_is_flagged`,`aspect_ratio_width`,`aspect_ratio_height`,`artwork_style_id`,`artwork_style_name`,`artwork_style_photo_url`,`artwork_style_is_premium`,`artwork_style_model_type`,`artwork_style_supports_creation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalPublishedArt entity) {
        // Binds 30 parameters with no trailing key; apart from that, the order and null handling
        // match the two update adapters.
        statement.bindLong(1, entity.getId());
        if (entity.getArtworkId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getArtworkId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        final String _tmp = __localDateTimeTypeConvertors.fromLocalDateTime(entity.getUpdatedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = __localArtGenerationTypeConvertor.fromLocalArtGenerationType(entity.getArtGenerationType());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getImageUrl());
        }
        if (entity.getTradingCardUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTradingCardUrl());
        }
        final int _tmp_2 = entity.isPublic() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3 = entity.isFlagged() ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        statement.bindLong(10, entity.getLikesCount());
        final int _tmp_4 = entity.getUserLikesArt() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        if (entity.getTaskId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTaskId());
        }
        if (entity.getArtistId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getArtistId());
        }
        // As in the update adapters, an absent prompt writes three NULLs, so the readers return
        // null for it.
        final PromptDetails _tmpPromptDetails = entity.getPromptDetails();
        if (_tmpPromptDetails != null) {
          final int _tmp_5 = _tmpPromptDetails.isPromptVisible() ? 1 : 0;
          statement.bindLong(14, _tmp_5);
          if (_tmpPromptDetails.getEditPrompt() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpPromptDetails.getEditPrompt());
          }
          if (_tmpPromptDetails.getOriginalPrompt() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpPromptDetails.getOriginalPrompt());
          }
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
        final ArtistDetails _tmpArtistDetails = entity.getArtistDetails();
        if (_tmpArtistDetails != null) {
          if (_tmpArtistDetails.getId() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpArtistDetails.getId());
          }
          if (_tmpArtistDetails.getPhotoUrl() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpArtistDetails.getPhotoUrl());
          }
          if (_tmpArtistDetails.getUsername() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpArtistDetails.getUsername());
          }
          final int _tmp_6 = _tmpArtistDetails.isProfilePublic() ? 1 : 0;
          statement.bindLong(20, _tmp_6);
          final int _tmp_7 = _tmpArtistDetails.isPremium() ? 1 : 0;
          statement.bindLong(21, _tmp_7);
          final int _tmp_8 = _tmpArtistDetails.isFlagged() ? 1 : 0;
          statement.bindLong(22, _tmp_8);
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
        }
        // An absent aspect ratio is written as two NULLs; the readers still build an object from
        // those two columns.
        final AspectRatioDetails _tmpAspectRatioDetails = entity.getAspectRatioDetails();
        if (_tmpAspectRatioDetails != null) {
          statement.bindLong(23, _tmpAspectRatioDetails.getWidth());
          statement.bindLong(24, _tmpAspectRatioDetails.getHeight());
        } else {
          statement.bindNull(23);
          statement.bindNull(24);
        }
        final ArtworkStyleDetails _tmpArtworkStyle = entity.getArtworkStyle();
        if (_tmpArtworkStyle != null) {
          if (_tmpArtworkStyle.getId() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmpArtworkStyle.getId());
          }
          if (_tmpArtworkStyle.getName() == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, _tmpArtworkStyle.getName());
          }
          if (_tmpArtworkStyle.getPhotoUrl() == null) {
            statement.bindNull(27);
          } else {
            statement.bindString(27, _tmpArtworkStyle.getPhotoUrl());
          }
          final int _tmp_9 = _tmpArtworkStyle.isPremium() ? 1 : 0;
          statement.bindLong(28, _tmp_9);
          if (_tmpArtworkStyle.getModelType() == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmpArtworkStyle.getModelType());
          }
          final int _tmp_10 = _tmpArtworkStyle.getSupportsCreation() ? 1 : 0;
          statement.bindLong(30, _tmp_10);
        } else {
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<LocalPublishedArt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Plain UPDATE uses SQLite's default conflict handling, which is ABORT, so it behaves like
        // the standalone update adapter. It matches on the entity's id.
        return "UPDATE `published_art` SET `id` = ?,`artwork_id` = ?,`name` = ?,`updated_at` = ?,`art_generation_type` = ?,`image_url` = ?,`trading_card_url` = ?,`is_public` = ?,`is_flagged` = ?,`likes_count` = ?,`user_likes_art` = ?,`task_id` = ?,`artist_id` = ?,`prompt_is_prompt_visible` = ?,`prompt_edit_prompt` = ?,`prompt_original_prompt` = ?,`artist_artist_id` = ?,`artist_photo_url` = ?,`artist_user_name` = ?,`artist_is_profile_public` = ?,`artist_is_premium` = ?,`artist_is_flagged` = ?,`aspect_ratio_width` = ?,`aspect_ratio_height` = ?,`artwork_style_id` = ?,`artwork_style_name` = ?,`artwork_style_photo_url` = ?,`artwork_style_is_premium` = ?,`artwork_style_model_type` = ?,`artwork_style_supports_creation` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalPublishedArt entity) {
        // Same 31-parameter binding as the standalone update adapter. Any change to the column
        // list has to be made in all three bind methods and in the three readers.
        statement.bindLong(1, entity.getId());
        if (entity.getArtworkId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getArtworkId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        final String _tmp = __localDateTimeTypeConvertors.fromLocalDateTime(entity.getUpdatedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = __localArtGenerationTypeConvertor.fromLocalArtGenerationType(entity.getArtGenerationType());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getImageUrl());
        }
        if (entity.getTradingCardUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTradingCardUrl());
        }
        final int _tmp_2 = entity.isPublic() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3 = entity.isFlagged() ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        statement.bindLong(10, entity.getLikesCount());
        final int _tmp_4 = entity.getUserLikesArt() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        if (entity.getTaskId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTaskId());
        }
        if (entity.getArtistId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getArtistId());
        }
        final PromptDetails _tmpPromptDetails = entity.getPromptDetails();
        if (_tmpPromptDetails != null) {
          final int _tmp_5 = _tmpPromptDetails.isPromptVisible() ? 1 : 0;
          statement.bindLong(14, _tmp_5);
          if (_tmpPromptDetails.getEditPrompt() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpPromptDetails.getEditPrompt());
          }
          if (_tmpPromptDetails.getOriginalPrompt() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpPromptDetails.getOriginalPrompt());
          }
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
        final ArtistDetails _tmpArtistDetails = entity.getArtistDetails();
        if (_tmpArtistDetails != null) {
          if (_tmpArtistDetails.getId() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpArtistDetails.getId());
          }
          if (_tmpArtistDetails.getPhotoUrl() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpArtistDetails.getPhotoUrl());
          }
          if (_tmpArtistDetails.getUsername() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpArtistDetails.getUsername());
          }
          final int _tmp_6 = _tmpArtistDetails.isProfilePublic() ? 1 : 0;
          statement.bindLong(20, _tmp_6);
          final int _tmp_7 = _tmpArtistDetails.isPremium() ? 1 : 0;
          statement.bindLong(21, _tmp_7);
          final int _tmp_8 = _tmpArtistDetails.isFlagged() ? 1 : 0;
          statement.bindLong(22, _tmp_8);
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
        }
        final AspectRatioDetails _tmpAspectRatioDetails = entity.getAspectRatioDetails();
        if (_tmpAspectRatioDetails != null) {
          statement.bindLong(23, _tmpAspectRatioDetails.getWidth());
          statement.bindLong(24, _tmpAspectRatioDetails.getHeight());
        } else {
          statement.bindNull(23);
          statement.bindNull(24);
        }
        final ArtworkStyleDetails _tmpArtworkStyle = entity.getArtworkStyle();
        if (_tmpArtworkStyle != null) {
          if (_tmpArtworkStyle.getId() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmpArtworkStyle.getId());
          }
          if (_tmpArtworkStyle.getName() == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, _tmpArtworkStyle.getName());
          }
          if (_tmpArtworkStyle.getPhotoUrl() == null) {
            statement.bindNull(27);
          } else {
            statement.bindString(27, _tmpArtworkStyle.getPhotoUrl());
          }
          final int _tmp_9 = _tmpArtworkStyle.isPremium() ? 1 : 0;
          statement.bindLong(28, _tmp_9);
          if (_tmpArtworkStyle.getModelType() == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmpArtworkStyle.getModelType());
          }
          final int _tmp_10 = _tmpArtworkStyle.getSupportsCreation() ? 1 : 0;
          statement.bindLong(30, _tmp_10);
        } else {
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
        }
        // Trailing key parameter, bound to the entity's id, for the WHERE clause of this fallback
        // update.
        statement.bindLong(31, entity.getId());
      }
    });
  }

  /**
   * The true flag runs the callable on Room's transaction path. The caller resumes with the row
   * count the adapter reports, which is 0 when no row has the entity's id.
   */
  @Override
  public Object deleteEntity(final LocalPublishedArt entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // _total adds up the rows each handle call changed; with the single entity here it is just
        // that one count.
        int _total = 0;
        __db.beginTransaction();
        try {
          // If handle throws, setTransactionSuccessful is skipped. The finally block then ends the
          // transaction without it, which rolls the change back, and the exception reaches the
          // caller through the coroutine.
          _total +=__deletionAdapterOfLocalPublishedArt.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * The row count from the adapter is dropped, so updating an entity whose id matches no row
   * changes nothing and gives no sign of it.
   */
  @Override
  public Object update(final LocalPublishedArt entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds all 31 parameters from the entity and runs the UPDATE once inside the
          // transaction opened just above.
          __updateAdapterOfLocalPublishedArt.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes by key alone, without an entity; a missing id changes nothing and is not reported.
   */
  @Override
  public Object delete(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts. The outer finally
        // releases it even if beginning the transaction or executing the statement throws, so the
        // shared statement is never left checked out.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindLong(1, id);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is not returned to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Same acquire, transaction and release nesting as delete, with no parameter to bind.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // On an empty table this deletes nothing and still commits normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The caller resumes with the Long produced by upsertAndReturnId for this one entity.
   */
  @Override
  public Object upsert(final LocalPublishedArt entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert-or-update runs inside this transaction; on the insert path the value is the
          // row id SQLite stored, which for an id of 0 is the newly chosen one.
          final Long _result = __upsertionAdapterOfLocalPublishedArt.upsertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * The whole array shares one transaction. If any element throws an error that the upsertion
   * adapter does not absorb, every earlier element is rolled back as well. An empty array opens
   * and commits a transaction with no changes.
   */
  @Override
  public Object upsertAll(final LocalPublishedArt[] entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element goes through insert first and falls back to update on a key conflict, one
          // after another in array order.
          __upsertionAdapterOfLocalPublishedArt.upsert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * List form of the batch upsert, with the same single transaction and the same all-or-nothing
   * rollback as the array form.
   */
  @Override
  public Object upsertAll(final List<? extends LocalPublishedArt> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfLocalPublishedArt.upsert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Not a suspend function: it binds the query now and returns a PagingSource that runs it each
   * time a page is loaded. The limit and offset passed in are part of the inner query, so they
   * bound the whole set of rows that the paging library cuts its pages from.
   */
  @Override
  public PagingSource<Integer, LocalPublishedArt> getPublishedArtsByUser(final String userId,
      final int limit, final long offset) {
    // Rows are ordered by the stored updated_at strings in descending text order, so ties and the
    // meaning of newer follow how the convertor formats those strings.
    final String _sql = "SELECT * FROM published_art WHERE artist_id = ? ORDER BY updated_at DESC LIMIT ? OFFSET ?";
    // Three placeholders: artist id, limit, offset. A null userId binds NULL, and artist_id = NULL
    // is never true in SQL, so it yields no rows rather than the rows without an artist.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // Passing the table name ties the source to Room's invalidation tracking: a write to
    // published_art invalidates this source, and the paging library then asks for a new one.
    return new LimitOffsetPagingSource<LocalPublishedArt>(_statement, __db, "published_art") {
      @Override
      @NonNull
      protected List<LocalPublishedArt> convertRows(@NonNull final Cursor cursor) {
        // Column positions are looked up by name once per page; a missing column throws here
        // rather than silently reading the wrong field.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfArtworkId = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
        final int _cursorIndexOfArtGenerationType = CursorUtil.getColumnIndexOrThrow(cursor, "art_generation_type");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
        final int _cursorIndexOfTradingCardUrl = CursorUtil.getColumnIndexOrThrow(cursor, "trading_card_url");
        final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "is_public");
        final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(cursor, "is_flagged");
        final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(cursor, "likes_count");
        final int _cursorIndexOfUserLikesArt = CursorUtil.getColumnIndexOrThrow(cursor, "user_likes_art");
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
        final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
        final int _cursorIndexOfIsPromptVisible = CursorUtil.getColumnIndexOrThrow(cursor, "prompt_is_prompt_visible");
        final int _cursorIndexOfEditPrompt = CursorUtil.getColumnIndexOrThrow(cursor, "prompt_edit_prompt");
        final int _cursorIndexOfOriginalPrompt = CursorUtil.getColumnIndexOrThrow(cursor, "prompt_original_prompt");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "artist_artist_id");
        final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "artist_photo_url");
        final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(cursor, "artist_user_name");
        final int _cursorIndexOfIsProfilePublic = CursorUtil.getColumnIndexOrThrow(cursor, "artist_is_profile_public");
        final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(cursor, "artist_is_premium");
        final int _cursorIndexOfIsFlagged_1 = CursorUtil.getColumnIndexOrThrow(cursor, "artist_is_flagged");
        final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(cursor, "aspect_ratio_width");
        final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(cursor, "aspect_ratio_height");
        final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_style_id");
        final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_style_name");
        final int _cursorIndexOfPhotoUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_style_photo_url");
        final int _cursorIndexOfIsPremium_1 = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_style_is_premium");
        final int _cursorIndexOfModelType = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_style_model_type");
        final int _cursorIndexOfSupportsCreation = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_style_supports_creation");
        // The list is sized from the cursor's row count, which is at most one page.
        final List<LocalPublishedArt> _result = new ArrayList<LocalPublishedArt>(cursor.getCount());
        // moveToNext starts before the first row, so the loop visits each row of the page once and
        // ends cleanly on an empty page.
        while (cursor.moveToNext()) {
          final LocalPublishedArt _item;
          final long _tmpId;
          // id is read without a NULL check, as a plain long.
          _tmpId = cursor.getLong(_cursorIndexOfId);
          final String _tmpArtworkId;
          if (cursor.isNull(_cursorIndexOfArtworkId)) {
            _tmpArtworkId = null;
          } else {
            _tmpArtworkId = cursor.getString(_cursorIndexOfArtworkId);
          }
          final String _tmpName;
          if (cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = cursor.getString(_cursorIndexOfName);
          }
          final LocalDateTime _tmpUpdatedAt;
          final String _tmp;
          if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmp = null;
          } else {
            _tmp = cursor.getString(_cursorIndexOfUpdatedAt);
          }
          // The convertor receives null for a NULL column and decides what to return; its result
          // goes into the entity unchanged.
          _tmpUpdatedAt = __localDateTimeTypeConvertors.toLocalDateTime(_tmp);
          final LocalArtGenerationType _tmpArtGenerationType;
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfArtGenerationType)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfArtGenerationType);
          }
          // Generation type strings are mapped back through fromString, the counterpart of the
          // convertor call used when binding.
          _tmpArtGenerationType = __localArtGenerationTypeConvertor.fromString(_tmp_1);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTradingCardUrl;
          if (cursor.isNull(_cursorIndexOfTradingCardUrl)) {
            _tmpTradingCardUrl = null;
          } else {
            _tmpTradingCardUrl = cursor.getString(_cursorIndexOfTradingCardUrl);
          }
          final boolean _tmpIsPublic;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsPublic);
          // Any nonzero stored value counts as true, matching the 1 or 0 written by the bind
          // methods.
          _tmpIsPublic = _tmp_2 != 0;
          final boolean _tmpIsFlagged;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfIsFlagged);
          _tmpIsFlagged = _tmp_3 != 0;
          final int _tmpLikesCount;
          // likes_count is read as an int, though the bind methods write it with bindLong.
          _tmpLikesCount = cursor.getInt(_cursorIndexOfLikesCount);
          final boolean _tmpUserLikesArt;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfUserLikesArt);
          _tmpUserLikesArt = _tmp_4 != 0;
          final String _tmpTaskId;
          if (cursor.isNull(_cursorIndexOfTaskId)) {
            _tmpTaskId = null;
          } else {
            _tmpTaskId = cursor.getString(_cursorIndexOfTaskId);
          }
          final String _tmpArtistId;
          if (cursor.isNull(_cursorIndexOfArtistId)) {
            _tmpArtistId = null;
          } else {
            _tmpArtistId = cursor.getString(_cursorIndexOfArtistId);
          }
          final PromptDetails _tmpPromptDetails;
          final boolean _tmpIsPromptVisible;
          final int _tmp_5;
          // The visible flag is read before it is known whether the prompt group exists; it is
          // used only if the check below finds a value in at least one prompt column.
          _tmp_5 = cursor.getInt(_cursorIndexOfIsPromptVisible);
          _tmpIsPromptVisible = _tmp_5 != 0;
          final String _tmpEditPrompt;
          if (cursor.isNull(_cursorIndexOfEditPrompt)) {
            _tmpEditPrompt = null;
          } else {
            _tmpEditPrompt = cursor.getString(_cursorIndexOfEditPrompt);
          }
          final String _tmpOriginalPrompt;
          if (cursor.isNull(_cursorIndexOfOriginalPrompt)) {
            _tmpOriginalPrompt = null;
          } else {
            _tmpOriginalPrompt = cursor.getString(_cursorIndexOfOriginalPrompt);
          }
          // A PromptDetails is built when any of its three columns holds a value, and is null only
          // when all three are NULL. That matches how the bind methods store a null prompt.
          if (!(cursor.isNull(_cursorIndexOfIsPromptVisible) && cursor.isNull(_cursorIndexOfEditPrompt) && cursor.isNull(_cursorIndexOfOriginalPrompt))) {
            _tmpPromptDetails = new PromptDetails(_tmpIsPromptVisible,_tmpEditPrompt,_tmpOriginalPrompt);
          } else {
            _tmpPromptDetails = null;
          }
          final ArtistDetails _tmpArtistDetails;
          // Unlike the prompt, the artist's fields are read only inside this branch, after the
          // all-NULL test over its six columns has passed.
          if (!(cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfPhotoUrl) && cursor.isNull(_cursorIndexOfUsername) && cursor.isNull(_cursorIndexOfIsProfilePublic) && cursor.isNull(_cursorIndexOfIsPremium) && cursor.isNull(_cursorIndexOfIsFlagged_1))) {
            final String _tmpId_1;
            if (cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = cursor.getString(_cursorIndexOfId_1);
            }
            final String _tmpPhotoUrl;
            if (cursor.isNull(_cursorIndexOfPhotoUrl)) {
              _tmpPhotoUrl = null;
            } else {
              _tmpPhotoUrl = cursor.getString(_cursorIndexOfPhotoUrl);
            }
            final String _tmpUsername;
            if (cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = cursor.getString(_cursorIndexOfUsername);
            }
            final boolean _tmpIsProfilePublic;
            final int _tmp_6;
            _tmp_6 = cursor.getInt(_cursorIndexOfIsProfilePublic);
            _tmpIsProfilePublic = _tmp_6 != 0;
            final boolean _tmpIsPremium;
            final int _tmp_7;
            _tmp_7 = cursor.getInt(_cursorIndexOfIsPremium);
            _tmpIsPremium = _tmp_7 != 0;
            final boolean _tmpIsFlagged_1;
            final int _tmp_8;
            _tmp_8 = cursor.getInt(_cursorIndexOfIsFlagged_1);
            _tmpIsFlagged_1 = _tmp_8 != 0;
            _tmpArtistDetails = new ArtistDetails(_tmpId_1,_tmpPhotoUrl,_tmpUsername,_tmpIsProfilePublic,_tmpIsPremium,_tmpIsFlagged_1);
          } else {
            _tmpArtistDetails = null;
          }
          // No all-NULL test here: width and height are read with getInt, and an
          // AspectRatioDetails is built for every row, including rows whose two columns were
          // written as NULL.
          final AspectRatioDetails _tmpAspectRatioDetails;
          final int _tmpWidth;
          _tmpWidth = cursor.getInt(_cursorIndexOfWidth);
          final int _tmpHeight;
          _tmpHeight = cursor.getInt(_cursorIndexOfHeight);
          _tmpAspectRatioDetails = new AspectRatioDetails(_tmpWidth,_tmpHeight);
          final ArtworkStyleDetails _tmpArtworkStyle;
          // The style group is rebuilt only when at least one of its six columns is non-NULL,
          // following the same test as the artist.
          if (!(cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfName_1) && cursor.isNull(_cursorIndexOfPhotoUrl_1) && cursor.isNull(_cursorIndexOfIsPremium_1) && cursor.isNull(_cursorIndexOfModelType) && cursor.isNull(_cursorIndexOfSupportsCreation))) {
            final String _tmpId_2;
            if (cursor.isNull(_cursorIndexOfId_2)) {
              _tmpId_2 = null;
            } else {
              _tmpId_2 = cursor.getString(_cursorIndexOfId_2);
            }
            final String _tmpName_1;
            if (cursor.isNull(_cursorIndexOfName_1)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = cursor.getString(_cursorIndexOfName_1);
            }
            final String _tmpPhotoUrl_1;
            if (cursor.isNull(_cursorIndexOfPhotoUrl_1)) {
              _tmpPhotoUrl_1 = null;
            } else {
              _tmpPhotoUrl_1 = cursor.getString(_cursorIndexOfPhotoUrl_1);
            }
            final boolean _tmpIsPremium_1;
            final int _tmp_9;
            _tmp_9 = cursor.getInt(_cursorIndexOfIsPremium_1);
            _tmpIsPremium_1 = _tmp_9 != 0;
            final String _tmpModelType;
            if (cursor.isNull(_cursorIndexOfModelType)) {
              _tmpModelType = null;
            } else {
              _tmpModelType = cursor.getString(_cursorIndexOfModelType);
            }
            final boolean _tmpSupportsCreation;
            final int _tmp_10;
            _tmp_10 = cursor.getInt(_cursorIndexOfSupportsCreation);
            _tmpSupportsCreation = _tmp_10 != 0;
            _tmpArtworkStyle = new ArtworkStyleDetails(_tmpId_2,_tmpName_1,_tmpPhotoUrl_1,_tmpIsPremium_1,_tmpModelType,_tmpSupportsCreation);
          } else {
            _tmpArtworkStyle = null;
          }
          // Arguments are positional, so reordering LocalPublishedArt's constructor parameters
          // means changing this call in all three readers.
          _item = new LocalPublishedArt(_tmpId,_tmpArtworkId,_tmpName,_tmpUpdatedAt,_tmpArtGenerationType,_tmpImageUrl,_tmpTradingCardUrl,_tmpIsPublic,_tmpIsFlagged,_tmpLikesCount,_tmpUserLikesArt,_tmpTaskId,_tmpArtistId,_tmpPromptDetails,_tmpArtistDetails,_tmpAspectRatioDetails,_tmpArtworkStyle);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * The caller resumes with the id of the first matching row, or with null when no row has that
   * artwork id.
   */
  @Override
  public Object getIdForArtworkId(final String artworkId,
      final Continuation<? super Long> $completion) {
    // With no ORDER BY or LIMIT, if several rows share an artwork_id, whichever row SQLite returns
    // first supplies the id.
    final String _sql = "SELECT id FROM published_art WHERE artwork_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null artworkId binds NULL, which matches no row, so the result is null.
    if (artworkId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, artworkId);
    }
    // The cancellation signal lets a cancelled coroutine interrupt the running query; the false
    // flag runs it outside a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // moveToFirst is false on an empty result, which gives null; column 0 is the only
          // selected column, id.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // The NULL check keeps a NULL id as null instead of converting it to a number.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled query object are both released after this single run, so the
          // bound statement is used only once.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks a row up by id, suspending until the read finishes; the caller gets the rebuilt entity
   * or null.
   */
  @Override
  public Object getLocalPublishedArtWithId(final long id,
      final Continuation<? super LocalPublishedArt> $completion) {
    final String _sql = "SELECT * FROM published_art WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long; there is no null case for this parameter.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalPublishedArt>() {
      @Override
      @Nullable
      public LocalPublishedArt call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same by-name column lookup as the paged reader; a missing column throws before any row
          // is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArtworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfArtGenerationType = CursorUtil.getColumnIndexOrThrow(_cursor, "art_generation_type");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfTradingCardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trading_card_url");
          final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
          final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_flagged");
          final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
          final int _cursorIndexOfUserLikesArt = CursorUtil.getColumnIndexOrThrow(_cursor, "user_likes_art");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
          final int _cursorIndexOfIsPromptVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_is_prompt_visible");
          final int _cursorIndexOfEditPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_edit_prompt");
          final int _cursorIndexOfOriginalPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_original_prompt");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_artist_id");
          final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_photo_url");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_user_name");
          final int _cursorIndexOfIsProfilePublic = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_is_profile_public");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_is_premium");
          final int _cursorIndexOfIsFlagged_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_is_flagged");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_ratio_width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_ratio_height");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_name");
          final int _cursorIndexOfPhotoUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_photo_url");
          final int _cursorIndexOfIsPremium_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_is_premium");
          final int _cursorIndexOfModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_model_type");
          final int _cursorIndexOfSupportsCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_supports_creation");
          final LocalPublishedArt _result;
          // Only the first row is read; at most one row is expected for an id, and any further
          // rows are ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpArtworkId;
            if (_cursor.isNull(_cursorIndexOfArtworkId)) {
              _tmpArtworkId = null;
            } else {
              _tmpArtworkId = _cursor.getString(_cursorIndexOfArtworkId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final LocalDateTime _tmpUpdatedAt;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            // Same conversion path as the paged reader, so a time written by the bind methods
            // comes back through this same convertor.
            _tmpUpdatedAt = __localDateTimeTypeConvertors.toLocalDateTime(_tmp);
            final LocalArtGenerationType _tmpArtGenerationType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfArtGenerationType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfArtGenerationType);
            }
            _tmpArtGenerationType = __localArtGenerationTypeConvertor.fromString(_tmp_1);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpTradingCardUrl;
            if (_cursor.isNull(_cursorIndexOfTradingCardUrl)) {
              _tmpTradingCardUrl = null;
            } else {
              _tmpTradingCardUrl = _cursor.getString(_cursorIndexOfTradingCardUrl);
            }
            final boolean _tmpIsPublic;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPublic);
            _tmpIsPublic = _tmp_2 != 0;
            final boolean _tmpIsFlagged;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFlagged);
            _tmpIsFlagged = _tmp_3 != 0;
            final int _tmpLikesCount;
            _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
            final boolean _tmpUserLikesArt;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfUserLikesArt);
            _tmpUserLikesArt = _tmp_4 != 0;
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final String _tmpArtistId;
            if (_cursor.isNull(_cursorIndexOfArtistId)) {
              _tmpArtistId = null;
            } else {
              _tmpArtistId = _cursor.getString(_cursorIndexOfArtistId);
            }
            final PromptDetails _tmpPromptDetails;
            final boolean _tmpIsPromptVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPromptVisible);
            _tmpIsPromptVisible = _tmp_5 != 0;
            final String _tmpEditPrompt;
            if (_cursor.isNull(_cursorIndexOfEditPrompt)) {
              _tmpEditPrompt = null;
            } else {
              _tmpEditPrompt = _cursor.getString(_cursorIndexOfEditPrompt);
            }
            final String _tmpOriginalPrompt;
            if (_cursor.isNull(_cursorIndexOfOriginalPrompt)) {
              _tmpOriginalPrompt = null;
            } else {
              _tmpOriginalPrompt = _cursor.getString(_cursorIndexOfOriginalPrompt);
            }
            // Same rule as in the paged reader: the prompt is null only when all three of its
            // columns are NULL.
            if (!(_cursor.isNull(_cursorIndexOfIsPromptVisible) && _cursor.isNull(_cursorIndexOfEditPrompt) && _cursor.isNull(_cursorIndexOfOriginalPrompt))) {
              _tmpPromptDetails = new PromptDetails(_tmpIsPromptVisible,_tmpEditPrompt,_tmpOriginalPrompt);
            } else {
              _tmpPromptDetails = null;
            }
            final ArtistDetails _tmpArtistDetails;
            // The artist's six columns are tested as one group; one non-NULL value is enough to
            // build the object.
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfPhotoUrl) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfIsProfilePublic) && _cursor.isNull(_cursorIndexOfIsPremium) && _cursor.isNull(_cursorIndexOfIsFlagged_1))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final String _tmpPhotoUrl;
              if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                _tmpPhotoUrl = null;
              } else {
                _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
              }
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
              }
              final boolean _tmpIsProfilePublic;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsProfilePublic);
              _tmpIsProfilePublic = _tmp_6 != 0;
              final boolean _tmpIsPremium;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsPremium);
              _tmpIsPremium = _tmp_7 != 0;
              final boolean _tmpIsFlagged_1;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsFlagged_1);
              _tmpIsFlagged_1 = _tmp_8 != 0;
              _tmpArtistDetails = new ArtistDetails(_tmpId_1,_tmpPhotoUrl,_tmpUsername,_tmpIsProfilePublic,_tmpIsPremium,_tmpIsFlagged_1);
            } else {
              _tmpArtistDetails = null;
            }
            final AspectRatioDetails _tmpAspectRatioDetails;
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            // The aspect ratio is built unconditionally here too, so this reader never returns it
            // as null.
            _tmpAspectRatioDetails = new AspectRatioDetails(_tmpWidth,_tmpHeight);
            final ArtworkStyleDetails _tmpArtworkStyle;
            if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPhotoUrl_1) && _cursor.isNull(_cursorIndexOfIsPremium_1) && _cursor.isNull(_cursorIndexOfModelType) && _cursor.isNull(_cursorIndexOfSupportsCreation))) {
              final String _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              }
              final String _tmpPhotoUrl_1;
              if (_cursor.isNull(_cursorIndexOfPhotoUrl_1)) {
                _tmpPhotoUrl_1 = null;
              } else {
                _tmpPhotoUrl_1 = _cursor.getString(_cursorIndexOfPhotoUrl_1);
              }
              final boolean _tmpIsPremium_1;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsPremium_1);
              _tmpIsPremium_1 = _tmp_9 != 0;
              final String _tmpModelType;
              if (_cursor.isNull(_cursorIndexOfModelType)) {
                _tmpModelType = null;
              } else {
                _tmpModelType = _cursor.getString(_cursorIndexOfModelType);
              }
              final boolean _tmpSupportsCreation;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfSupportsCreation);
              _tmpSupportsCreation = _tmp_10 != 0;
              _tmpArtworkStyle = new ArtworkStyleDetails(_tmpId_2,_tmpName_1,_tmpPhotoUrl_1,_tmpIsPremium_1,_tmpModelType,_tmpSupportsCreation);
            } else {
              _tmpArtworkStyle = null;
            }
            // The rebuilt entity is assigned only when a row exists; otherwise the else branch
            // below leaves the result null.
            _result = new LocalPublishedArt(_tmpId,_tmpArtworkId,_tmpName,_tmpUpdatedAt,_tmpArtGenerationType,_tmpImageUrl,_tmpTradingCardUrl,_tmpIsPublic,_tmpIsFlagged,_tmpLikesCount,_tmpUserLikesArt,_tmpTaskId,_tmpArtistId,_tmpPromptDetails,_tmpArtistDetails,_tmpAspectRatioDetails,_tmpArtworkStyle);
          } else {
            // An id with no row resumes the caller with null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement goes back to Room's pool after this one use, in the same finally block
          // that closes the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a cold Flow that runs the query when collected and again whenever Room reports a
   * change to published_art. A write to any row of the table triggers a re-query, not only a write
   * to the matched row. The callable returns null when no row matches.
   */
  @Override
  public Flow<LocalPublishedArt> getLocalPublishedArtByArtworkIdObservable(
      final String artworkId) {
    // Same WHERE clause as getIdForArtworkId, but it selects every column so a whole entity can be
    // rebuilt.
    final String _sql = "SELECT * FROM published_art WHERE artwork_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (artworkId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, artworkId);
    }
    // The string array names the table Room watches for invalidation; the false flag keeps each
    // re-query outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"published_art"}, new Callable<LocalPublishedArt>() {
      @Override
      @Nullable
      public LocalPublishedArt call() throws Exception {
        // A fresh cursor is opened on each emission, from the single statement bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArtworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfArtGenerationType = CursorUtil.getColumnIndexOrThrow(_cursor, "art_generation_type");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfTradingCardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trading_card_url");
          final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
          final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_flagged");
          final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
          final int _cursorIndexOfUserLikesArt = CursorUtil.getColumnIndexOrThrow(_cursor, "user_likes_art");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
          final int _cursorIndexOfIsPromptVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_is_prompt_visible");
          final int _cursorIndexOfEditPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_edit_prompt");
          final int _cursorIndexOfOriginalPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_original_prompt");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_artist_id");
          final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_photo_url");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_user_name");
          final int _cursorIndexOfIsProfilePublic = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_is_profile_public");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_is_premium");
          final int _cursorIndexOfIsFlagged_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_is_flagged");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_ratio_width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_ratio_height");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_name");
          final int _cursorIndexOfPhotoUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_photo_url");
          final int _cursorIndexOfIsPremium_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_is_premium");
          final int _cursorIndexOfModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_model_type");
          final int _cursorIndexOfSupportsCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_supports_creation");
          final LocalPublishedArt _result;
          // As in the other lookups, only the first matching row is turned into an entity.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpArtworkId;
            if (_cursor.isNull(_cursorIndexOfArtworkId)) {
              _tmpArtworkId = null;
            } else {
              _tmpArtworkId = _cursor.getString(_cursorIndexOfArtworkId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final LocalDateTime _tmpUpdatedAt;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            // Shares the convertor field with the write path, so values stored by update or upsert
            // parse back here.
            _tmpUpdatedAt = __localDateTimeTypeConvertors.toLocalDateTime(_tmp);
            final LocalArtGenerationType _tmpArtGenerationType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfArtGenerationType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfArtGenerationType);
            }
            // A NULL generation type reaches fromString as null; what it returns then is left to
            // the convertor.
            _tmpArtGenerationType = __localArtGenerationTypeConvertor.fromString(_tmp_1);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpTradingCardUrl;
            if (_cursor.isNull(_cursorIndexOfTradingCardUrl)) {
              _tmpTradingCardUrl = null;
            } else {
              _tmpTradingCardUrl = _cursor.getString(_cursorIndexOfTradingCardUrl);
            }
            final boolean _tmpIsPublic;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPublic);
            _tmpIsPublic = _tmp_2 != 0;
            final boolean _tmpIsFlagged;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFlagged);
            _tmpIsFlagged = _tmp_3 != 0;
            final int _tmpLikesCount;
            _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
            final boolean _tmpUserLikesArt;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfUserLikesArt);
            _tmpUserLikesArt = _tmp_4 != 0;
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final String _tmpArtistId;
            if (_cursor.isNull(_cursorIndexOfArtistId)) {
              _tmpArtistId = null;
            } else {
              _tmpArtistId = _cursor.getString(_cursorIndexOfArtistId);
            }
            final PromptDetails _tmpPromptDetails;
            final boolean _tmpIsPromptVisible;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPromptVisible);
            _tmpIsPromptVisible = _tmp_5 != 0;
            final String _tmpEditPrompt;
            if (_cursor.isNull(_cursorIndexOfEditPrompt)) {
              _tmpEditPrompt = null;
            } else {
              _tmpEditPrompt = _cursor.getString(_cursorIndexOfEditPrompt);
            }
            final String _tmpOriginalPrompt;
            if (_cursor.isNull(_cursorIndexOfOriginalPrompt)) {
              _tmpOriginalPrompt = null;
            } else {
              _tmpOriginalPrompt = _cursor.getString(_cursorIndexOfOriginalPrompt);
            }
            // The prompt follows the same group rule as the other readers: null only when all
            // three columns are NULL.
            if (!(_cursor.isNull(_cursorIndexOfIsPromptVisible) && _cursor.isNull(_cursorIndexOfEditPrompt) && _cursor.isNull(_cursorIndexOfOriginalPrompt))) {
              _tmpPromptDetails = new PromptDetails(_tmpIsPromptVisible,_tmpEditPrompt,_tmpOriginalPrompt);
            } else {
              _tmpPromptDetails = null;
            }
            final ArtistDetails _tmpArtistDetails;
            // The artist is null only if all six of its columns are NULL; otherwise it is rebuilt
            // with its null strings kept.
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfPhotoUrl) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfIsProfilePublic) && _cursor.isNull(_cursorIndexOfIsPremium) && _cursor.isNull(_cursorIndexOfIsFlagged_1))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final String _tmpPhotoUrl;
              if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                _tmpPhotoUrl = null;
              } else {
                _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
              }
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
              }
              final boolean _tmpIsProfilePublic;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsProfilePublic);
              _tmpIsProfilePublic = _tmp_6 != 0;
              final boolean _tmpIsPremium;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsPremium);
              _tmpIsPremium = _tmp_7 != 0;
              final boolean _tmpIsFlagged_1;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsFlagged_1);
              _tmpIsFlagged_1 = _tmp_8 != 0;
              _tmpArtistDetails = new ArtistDetails(_tmpId_1,_tmpPhotoUrl,_tmpUsername,_tmpIsProfilePublic,_tmpIsPremium,_tmpIsFlagged_1);
            } else {
              _tmpArtistDetails = null;
            }
            final AspectRatioDetails _tmpAspectRatioDetails;
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            // As elsewhere, every emitted entity carries an AspectRatioDetails.
            _tmpAspectRatioDetails = new AspectRatioDetails(_tmpWidth,_tmpHeight);
            final ArtworkStyleDetails _tmpArtworkStyle;
            // The style is rebuilt only if any of its six columns holds a value.
            if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPhotoUrl_1) && _cursor.isNull(_cursorIndexOfIsPremium_1) && _cursor.isNull(_cursorIndexOfModelType) && _cursor.isNull(_cursorIndexOfSupportsCreation))) {
              final String _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              }
              final String _tmpPhotoUrl_1;
              if (_cursor.isNull(_cursorIndexOfPhotoUrl_1)) {
                _tmpPhotoUrl_1 = null;
              } else {
                _tmpPhotoUrl_1 = _cursor.getString(_cursorIndexOfPhotoUrl_1);
              }
              final boolean _tmpIsPremium_1;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsPremium_1);
              _tmpIsPremium_1 = _tmp_9 != 0;
              final String _tmpModelType;
              if (_cursor.isNull(_cursorIndexOfModelType)) {
                _tmpModelType = null;
              } else {
                _tmpModelType = _cursor.getString(_cursorIndexOfModelType);
              }
              final boolean _tmpSupportsCreation;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfSupportsCreation);
              _tmpSupportsCreation = _tmp_10 != 0;
              _tmpArtworkStyle = new ArtworkStyleDetails(_tmpId_2,_tmpName_1,_tmpPhotoUrl_1,_tmpIsPremium_1,_tmpModelType,_tmpSupportsCreation);
            } else {
              _tmpArtworkStyle = null;
            }
            // The emitted entity is built fresh on each re-query, not updated in place.
            _result = new LocalPublishedArt(_tmpId,_tmpArtworkId,_tmpName,_tmpUpdatedAt,_tmpArtGenerationType,_tmpImageUrl,_tmpTradingCardUrl,_tmpIsPublic,_tmpIsFlagged,_tmpLikesCount,_tmpUserLikesArt,_tmpTaskId,_tmpArtistId,_tmpPromptDetails,_tmpArtistDetails,_tmpAspectRatioDetails,_tmpArtworkStyle);
          } else {
            // No matching row produces a null emission rather than ending the Flow.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the bound statement stays alive because
          // every re-query reuses it.
          _cursor.close();
        }
      }

      // The statement is released only when the callable is finalized by the garbage collector,
      // once nothing refers to this Flow's callable any more.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The two convertors are created directly as fields of this class, so nothing has to be supplied
   * for this DAO when the database is built; hence the empty list.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
