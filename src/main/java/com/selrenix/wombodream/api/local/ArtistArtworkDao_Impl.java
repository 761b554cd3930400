/*
 * Stores and reads artist artwork rows in the artist_artwork SQLite table through Room, exposing
 * each operation as a Kotlin suspend function. The constructor prepares one insert adapter, one
 * partial-update adapter and six reusable statements over the shared RoomDatabase. Each simple
 * write method later runs one of them inside its own transaction through CoroutinesRoom.execute,
 * while the three like/unlike combinations defer to the interface's default bodies under a single
 * withTransaction. Values cross between ArtistArtwork and the columns by position: booleans become
 * 1/0, nullable strings become NULL, and created_at goes through one shared DateTimeConvertor in
 * both directions. The only read, fetchArtworksByArtistId, pages one user's rows and rebuilds
 * ArtistArtwork objects column by column.
 */
package com.selrenix.wombodream.api.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrenix.wombodream.api.model.ArtistArtwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

@SuppressWarnings("unchecked")
public final class ArtistArtworkDao_Impl implements ArtistArtworkDao {
  /**
   * Database that every adapter and statement below is bound to, and whose
   * beginTransaction/endTransaction frame each write method.
   */
  private final RoomDatabase db;

  /**
   * Writes a full ArtistArtwork row and replaces any row that conflicts on a key; insert and
   * insertAll both use it.
   */
  private final EntityInsertionAdapter<ArtistArtwork> insertionAdapterOfArtistArtwork;

  /**
   * Changes only id, user_likes_art and likes_count of an existing row, matched by id, taking the
   * values from an ArtworkContent.
   */
  private final EntityDeletionOrUpdateAdapter<ArtworkContent> updateAdapterOfArtworkContentAsArtistArtwork;

  /**
   * Each SharedSQLiteStatement caches one compiled statement that callers acquire, bind and
   * release; acquire hands out a new statement when the cached one is already in use.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteArtworkByTaskIdStatement;

  private final SharedSQLiteStatement deleteArtworkByUserIdStatement;

  /**
   * The like, unlike and likes-count statements match rows by artwork_id, not by the id key that
   * the update adapter uses.
   */
  private final SharedSQLiteStatement likeDreamStatement;

  private final SharedSQLiteStatement updateLikesCountStatement;

  private final SharedSQLiteStatement unlikeDreamStatement;

  /**
   * One converter instance serves both the created_at binding on insert and the parsing on read,
   * so written and parsed text go through the same conversion.
   */
  private final DateTimeConvertor dateTimeConvertor = new DateTimeConvertor();

  /**
   * Builds every adapter and statement once, against the given database; no SQL is compiled or run
   * until a method uses one, so constructing the DAO does no database work.
   */
  public ArtistArtworkDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfArtistArtwork = new EntityInsertionAdapter<ArtistArtwork>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an artwork whose id is 0 does not
        // collide on key 0 and SQLite can assign the key. OR REPLACE deletes any existing row with
        // a conflicting key and inserts this one in its place. The 25 placeholders must stay in
        // the same order as the bind indexes below.
        return "INSERT OR REPLACE INTO `artist_artwork` (`id`,`artwork_id`,`name`,`user_id`,`task_id`,`image_url`,`prompt`,`prompt_visible`,`tradingcard_url`,`artwork_style_id`,`artwork_style_name`,`artwork_style_photo_url`,`artwork_style_is_premium`,`artwork_style_model_type`,`is_flagged`,`user_photo_url`,`is_user_profile_public`,`is_user_premium`,`is_user_flagged`,`user_profile_bio`,`user_profile_link`,`likes_count`,`user_likes_art`,`username`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtistArtwork value) {
        // Index 1 is always bound as a long; the nullif in the SQL, not this code, handles the 0
        // case.
        stmt.bindLong(1, value.getId());
        // Nullable text fields are bound as NULL explicitly, because bindString rejects a null
        // value.
        if (value.getArtworkId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArtworkId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTaskId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        if (value.getPrompt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPrompt());
        }
        // Non-null booleans are stored as 1 for true and 0 for false, the counterpart of the != 0
        // test used when reading.
        final int _tmp;
        _tmp = value.getPromptVisible() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getTradingCardUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTradingCardUrl());
        }
        if (value.getArtworkStyleId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getArtworkStyleId());
        }
        if (value.getArtworkStyleName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getArtworkStyleName());
        }
        if (value.getArtworkStylePhotoUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getArtworkStylePhotoUrl());
        }
        // artworkStyleIsPremium is a nullable Boolean, so it has three states: null stays NULL,
        // true becomes 1 and false becomes 0; unboxing it directly would throw on null.
        final Integer _tmp_1;
        if (value.getArtworkStyleIsPremium() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getArtworkStyleIsPremium() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        if (value.getArtworkStyleModelType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArtworkStyleModelType());
        }
        final int _tmp_2;
        _tmp_2 = value.isFlagged() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        if (value.getUserPhotoUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUserPhotoUrl());
        }
        final int _tmp_3;
        _tmp_3 = value.isUserProfilePublic() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isUserPremium() ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isUserFlagged() ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        if (value.getUserProfileBio() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUserProfileBio());
        }
        if (value.getUserProfileLink() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUserProfileLink());
        }
        // likes_count is a primitive long and is bound directly, with no null case.
        stmt.bindLong(22, value.getLikesCount());
        final int _tmp_6;
        _tmp_6 = value.getUserLikesArt() ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        if (value.getUsername() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUsername());
        }
        // created_at is stored as the text the shared converter produces; when the converter
        // returns null the column gets NULL.
        final String _tmp_7 = dateTimeConvertor.dateTimeToString(value.getCreatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_7);
        }
      }
    };
    this.updateAdapterOfArtworkContentAsArtistArtwork = new EntityDeletionOrUpdateAdapter<ArtworkContent>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice. Position 1 rewrites id with the same value and position 4 selects
        // the row, so the key never changes. If no row has that id, nothing is updated and no
        // error is raised.
        return "UPDATE OR REPLACE `artist_artwork` SET `id` = ?,`user_likes_art` = ?,`likes_count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtworkContent value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.getUserLikesArt() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getLikesCount());
        stmt.bindLong(4, value.getId());
      }
    };
    // Clears every row of the table; there are no parameters to bind.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM artist_artwork";
        return _query;
      }
    };
    this.deleteArtworkByTaskIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM artist_artwork WHERE task_id = ?";
        return _query;
      }
    };
    this.deleteArtworkByUserIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM artist_artwork WHERE user_id = ?";
        return _query;
      }
    };
    // Like and unlike use separate statements because the 1 or 0 is fixed in each SQL text,
    // leaving artwork_id as the only parameter.
    this.likeDreamStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE artist_artwork SET user_likes_art = 1 WHERE artwork_id = ?";
        return _query;
      }
    };
    this.updateLikesCountStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE artist_artwork SET likes_count = ? WHERE artwork_id = ?";
        return _query;
      }
    };
    this.unlikeDreamStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE artist_artwork SET user_likes_art = 0 WHERE artwork_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ArtistArtwork artwork, final Continuation<? super Unit> continuation) {
    // Passing true makes Room run the callable on its transaction executor. The explicit begin,
    // setTransactionSuccessful and end still decide the commit: if insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back. The Object return carries
    // either the result or the coroutine suspension marker.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfArtistArtwork.insert(artwork);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * All rows of userArtworks go in one transaction, so a failure on any row rolls back the whole
   * batch; an empty list commits a transaction that changes nothing.
   */
  @Override
  public Object insertAll(final List<ArtistArtwork> userArtworks,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfArtistArtwork.insert(userArtworks);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Updates through the partial adapter. handle returns the number of affected rows, which is
   * dropped here, so an id with no matching row passes without notice.
   */
  @Override
  public Object update(final ArtworkContent artworkContent,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          updateAdapterOfArtworkContentAsArtistArtwork.handle(artworkContent);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs the interface's default body inside withTransaction, so every DAO call it makes through
   * this instance shares one transaction and commits or rolls back as a whole. The lambda must
   * pass on the transaction's continuation it receives, not the outer one.
   */
  @Override
  public Object likeAndIncrementLikeCount(final ArtistArtwork artwork,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(db, (transactionContinuation) -> ArtistArtworkDao.DefaultImpls.likeAndIncrementLikeCount(ArtistArtworkDao_Impl.this, artwork, transactionContinuation), continuation);
  }

  /**
   * Same pattern as likeAndIncrementLikeCount, for the ArtistArtwork overload of the unlike step.
   */
  @Override
  public Object unLikeAndDecrementLikeCount(final ArtistArtwork artwork,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(db, (transactionContinuation) -> ArtistArtworkDao.DefaultImpls.unLikeAndDecrementLikeCount(ArtistArtworkDao_Impl.this, artwork, transactionContinuation), continuation);
  }

  /**
   * Overload keyed by artworkId with a given likesCount; it also defers to the default body inside
   * one transaction.
   */
  @Override
  public Object unlikeAndDecrementLikeCount(final String artworkId, final long likesCount,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(db, (transactionContinuation) -> ArtistArtworkDao.DefaultImpls.unlikeAndDecrementLikeCount(ArtistArtworkDao_Impl.this, artworkId, likesCount, transactionContinuation), continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released only after
        // endTransaction, inside finally, so it goes back to the shared slot even when execution
        // throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * A null taskId is bound as NULL, and task_id = NULL is never true in SQL, so such a call
   * deletes no rows, not the rows whose task_id is NULL.
   */
  @Override
  public Object deleteArtworkByTaskId(final String taskId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteArtworkByTaskIdStatement.acquire();
        int _argIndex = 1;
        if (taskId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, taskId);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          deleteArtworkByTaskIdStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Same NULL rule as deleteArtworkByTaskId: a null userId removes nothing.
   */
  @Override
  public Object deleteArtworkByUserId(final String userId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteArtworkByUserIdStatement.acquire();
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          deleteArtworkByUserIdStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets user_likes_art to 1 on every row with this artwork_id and leaves likes_count unchanged;
   * the count is changed separately through updateLikesCount.
   */
  @Override
  public Object likeDream(final String artworkId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = likeDreamStatement.acquire();
        int _argIndex = 1;
        if (artworkId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, artworkId);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          likeDreamStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Overwrites likes_count with the given value instead of adding to it. Example: a row at 7
   * called with 8 ends at 8, and a second call with 8 leaves it at 8.
   */
  @Override
  public Object updateLikesCount(final String artworkId, final long likesCount,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = updateLikesCountStatement.acquire();
        int _argIndex = 1;
        // Binding follows the placeholder order in the SQL: the SET value comes first and the
        // WHERE artwork_id second.
        _stmt.bindLong(_argIndex, likesCount);
        _argIndex = 2;
        if (artworkId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, artworkId);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateLikesCountStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Counterpart of likeDream that writes 0; a null artworkId matches no rows.
   */
  @Override
  public Object unlikeDream(final String artworkId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = unlikeDreamStatement.acquire();
        int _argIndex = 1;
        if (artworkId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, artworkId);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          unlikeDreamStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns up to limit rows of one user whose id is at least afterId, sorted by created_at
   * descending. The id bound is inclusive, so passing the last id already seen returns that row
   * again. Example: artistId u, limit 20, afterId 100 gives u's rows with id 100 or more, the 20
   * with the greatest created_at values.
   */
  @Override
  public Object fetchArtworksByArtistId(final String artistId, final int limit, final long afterId,
      final Continuation<? super List<ArtistArtwork>> continuation) {
    // created_at is stored as the converter's text, so ORDER BY compares that text, not a numeric
    // time.
    final String _sql = "SELECT * FROM artist_artwork WHERE user_id = ? AND id >= ? ORDER BY created_at DESC LIMIT ?";
    // Pooled query object sized for three arguments. It is bound here on the caller's thread
    // before the callable runs, and released in the finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (artistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, artistId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, afterId);
    _argIndex = 3;
    // SQLite treats a negative LIMIT as no limit, and a limit of 0 yields an empty list.
    _statement.bindLong(_argIndex, limit);
    // The signal goes to CoroutinesRoom.execute, which cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read, run on Room's query executor without a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ArtistArtwork>>() {
      @Override
      public List<ArtistArtwork> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indexes are looked up by name once per query, so the loop does not depend on the
          // column order of SELECT *; a missing column makes getColumnIndexOrThrow throw before
          // any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArtworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
          final int _cursorIndexOfPromptVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_visible");
          final int _cursorIndexOfTradingCardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tradingcard_url");
          final int _cursorIndexOfArtworkStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_id");
          final int _cursorIndexOfArtworkStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_name");
          final int _cursorIndexOfArtworkStylePhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_photo_url");
          final int _cursorIndexOfArtworkStyleIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_is_premium");
          final int _cursorIndexOfArtworkStyleModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_style_model_type");
          final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_flagged");
          final int _cursorIndexOfUserPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_photo_url");
          final int _cursorIndexOfIsUserProfilePublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_profile_public");
          final int _cursorIndexOfIsUserPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_premium");
          final int _cursorIndexOfIsUserFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_flagged");
          final int _cursorIndexOfUserProfileBio = CursorUtil.getColumnIndexOrThrow(_cursor, "user_profile_bio");
          final int _cursorIndexOfUserProfileLink = CursorUtil.getColumnIndexOrThrow(_cursor, "user_profile_link");
          final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
          final int _cursorIndexOfUserLikesArt = CursorUtil.getColumnIndexOrThrow(_cursor, "user_likes_art");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          // Sized to the row count; no matching rows gives an empty list, never null.
          final List<ArtistArtwork> _result = new ArrayList<ArtistArtwork>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ArtistArtwork _item;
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
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpPrompt;
            if (_cursor.isNull(_cursorIndexOfPrompt)) {
              _tmpPrompt = null;
            } else {
              _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
            }
            final boolean _tmpPromptVisible;
            // Non-null booleans read any nonzero value as true, which matches the 1/0 written by
            // the insert binding.
            _tmpPromptVisible = _cursor.getInt(_cursorIndexOfPromptVisible) != 0;
            final String _tmpTradingCardUrl;
            if (_cursor.isNull(_cursorIndexOfTradingCardUrl)) {
              _tmpTradingCardUrl = null;
            } else {
              _tmpTradingCardUrl = _cursor.getString(_cursorIndexOfTradingCardUrl);
            }
            final String _tmpArtworkStyleId;
            if (_cursor.isNull(_cursorIndexOfArtworkStyleId)) {
              _tmpArtworkStyleId = null;
            } else {
              _tmpArtworkStyleId = _cursor.getString(_cursorIndexOfArtworkStyleId);
            }
            final String _tmpArtworkStyleName;
            if (_cursor.isNull(_cursorIndexOfArtworkStyleName)) {
              _tmpArtworkStyleName = null;
            } else {
              _tmpArtworkStyleName = _cursor.getString(_cursorIndexOfArtworkStyleName);
            }
            final String _tmpArtworkStylePhotoUrl;
            if (_cursor.isNull(_cursorIndexOfArtworkStylePhotoUrl)) {
              _tmpArtworkStylePhotoUrl = null;
            } else {
              _tmpArtworkStylePhotoUrl = _cursor.getString(_cursorIndexOfArtworkStylePhotoUrl);
            }
            // Nullable Boolean: NULL becomes null, otherwise nonzero is true, the same three-way
            // mapping as the insert binding.
            final Boolean _tmpArtworkStyleIsPremium;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfArtworkStyleIsPremium)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfArtworkStyleIsPremium);
            }
            if (_tmp == null) {
              _tmpArtworkStyleIsPremium = null;
            } else {
              _tmpArtworkStyleIsPremium = _tmp != 0;
            }
            final String _tmpArtworkStyleModelType;
            if (_cursor.isNull(_cursorIndexOfArtworkStyleModelType)) {
              _tmpArtworkStyleModelType = null;
            } else {
              _tmpArtworkStyleModelType = _cursor.getString(_cursorIndexOfArtworkStyleModelType);
            }
            final boolean _tmpIsFlagged;
            _tmpIsFlagged = _cursor.getInt(_cursorIndexOfIsFlagged) != 0;
            final String _tmpUserPhotoUrl;
            if (_cursor.isNull(_cursorIndexOfUserPhotoUrl)) {
              _tmpUserPhotoUrl = null;
            } else {
              _tmpUserPhotoUrl = _cursor.getString(_cursorIndexOfUserPhotoUrl);
            }
            final boolean _tmpIsUserProfilePublic;
            _tmpIsUserProfilePublic = _cursor.getInt(_cursorIndexOfIsUserProfilePublic) != 0;
            final boolean _tmpIsUserPremium;
            _tmpIsUserPremium = _cursor.getInt(_cursorIndexOfIsUserPremium) != 0;
            final boolean _tmpIsUserFlagged;
            _tmpIsUserFlagged = _cursor.getInt(_cursorIndexOfIsUserFlagged) != 0;
            final String _tmpUserProfileBio;
            if (_cursor.isNull(_cursorIndexOfUserProfileBio)) {
              _tmpUserProfileBio = null;
            } else {
              _tmpUserProfileBio = _cursor.getString(_cursorIndexOfUserProfileBio);
            }
            final String _tmpUserProfileLink;
            if (_cursor.isNull(_cursorIndexOfUserProfileLink)) {
              _tmpUserProfileLink = null;
            } else {
              _tmpUserProfileLink = _cursor.getString(_cursorIndexOfUserProfileLink);
            }
            final long _tmpLikesCount;
            _tmpLikesCount = _cursor.getLong(_cursorIndexOfLikesCount);
            final boolean _tmpUserLikesArt;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUserLikesArt);
            _tmpUserLikesArt = _tmp_1 != 0;
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final DateTime _tmpCreatedAt;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            // The text, or null when the column is NULL, goes back through the same converter
            // instance used when binding created_at.
            _tmpCreatedAt = dateTimeConvertor.fromString(_tmp_2);
            // The constructor arguments follow the insert column order. ArtistArtwork is built by
            // position, so reordering its fields needs matching changes here and in the insert
            // bind method.
            _item = new ArtistArtwork(_tmpId,_tmpArtworkId,_tmpName,_tmpUserId,_tmpTaskId,_tmpImageUrl,_tmpPrompt,_tmpPromptVisible,_tmpTradingCardUrl,_tmpArtworkStyleId,_tmpArtworkStyleName,_tmpArtworkStylePhotoUrl,_tmpArtworkStyleIsPremium,_tmpArtworkStyleModelType,_tmpIsFlagged,_tmpUserPhotoUrl,_tmpIsUserProfilePublic,_tmpIsUserPremium,_tmpIsUserFlagged,_tmpUserProfileBio,_tmpUserProfileLink,_tmpLikesCount,_tmpUserLikesArt,_tmpUsername,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reports no converters to be supplied from outside; DateTimeConvertor, the only one used, is
   * created in a field of this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
