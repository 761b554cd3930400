/*
 * Stores and reads liked artworks in the liked_artwork table through Room. Writes come in three
 * forms: they insert whole rows from LikedArtwork or ArtistArtwork, patch a few columns of a row
 * chosen by id, or run fixed SQL keyed by artwork id, user id or liked-by user. Each simple write
 * runs in its own transaction on Room's coroutine executor. The composite like and unlike
 * operations run the interface's default bodies inside one withTransaction and pass this object
 * back to them. Reads return one page of a user's liked rows, mapped column by column into
 * LikedArtwork, and the write statements and date converter are built once and shared by every
 * call.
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
import com.selrenix.wombodream.api.model.DiscoverArt;
import com.selrenix.wombodream.api.model.LikedArtwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

/**
 * Every method here works only on the database handed to the constructor. The adapters and
 * statements this instance keeps are tied to that database and reused across calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LikedArtworkDao_Impl implements LikedArtworkDao {
  // Every statement, transaction and query in this class runs against this database. Its
  // beginTransaction and endTransaction calls nest when a composite operation wraps the simpler
  // writes.
  private final RoomDatabase __db;

  // Writes a full LikedArtwork as one row, replacing any row that conflicts on a key. Both the
  // single insert and the list insert use it.
  private final EntityInsertionAdapter<LikedArtwork> __insertionAdapterOfLikedArtwork;

  // Writes an ArtistArtwork into the same liked_artwork table. Its column list leaves out
  // liked_by_user_id, so rows written this way get that column's table default.
  private final EntityInsertionAdapter<ArtistArtwork> __insertionAdapterOfArtistArtworkAsLikedArtwork;

  // Patches only user_likes_art and liked_by_user_id of a row chosen by id. All other columns keep
  // their stored values.
  private final EntityDeletionOrUpdateAdapter<ArtworkContent> __updateAdapterOfArtworkContentAsLikedArtwork;

  // Patches only user_likes_art and likes_count of a row chosen by id. All other columns keep
  // their stored values.
  private final EntityDeletionOrUpdateAdapter<ArtworkLikesContent> __updateAdapterOfArtworkLikesContentAsLikedArtwork;

  // Each SharedSQLiteStatement compiles its SQL on first acquire and lends one reusable statement
  // at a time. A caller must release what it acquired, and an acquire made while the statement is
  // lent out gets a separate one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Deletes only when artwork_id and liked_by_user_id both match, so one user's like is removed
  // without touching other users' rows for the same artwork.
  private final SharedSQLiteStatement __preparedStmtOfDeleteArtworkByArtworkIdForUser;

  // Matches on user_id, not on liked_by_user_id, so it removes every row whose user_id column
  // equals the argument, whoever liked it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteArtworkByUserId;

  // Sets the like flag on every row carrying the artwork id, across all liked_by_user_id values.
  private final SharedSQLiteStatement __preparedStmtOfLikeDream;

  // Overwrites likes_count with an absolute value for every row with that artwork id. It never
  // adds to or subtracts from the stored count.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLikesCount;

  // Clears the like flag on every row carrying the artwork id, across all liked_by_user_id values.
  private final SharedSQLiteStatement __preparedStmtOfUnlikeDream;

  // Converts created_at between DateTime and its stored string in both directions. This class
  // creates the converter itself, so no converter has to be supplied from outside.
  private final DateTimeConvertor __dateTimeConvertor = new DateTimeConvertor();

  // Builds every adapter and shared statement up front. None of them compiles SQL until first use,
  // so constructing the DAO does no database work.
  public LikedArtworkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLikedArtwork = new EntityInsertionAdapter<LikedArtwork>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any row that conflicts on a key and then inserts the new one.
        // nullif(?, 0) binds NULL in place of an id of 0, so an entity whose id is still 0 never
        // replaces a row stored under id 0. What key it then gets depends on how the table's id
        // column is defined.
        return "INSERT OR REPLACE INTO `liked_artwork` (`id`,`artwork_id`,`name`,`user_id`,`task_id`,`image_url`,`prompt`,`prompt_visible`,`tradingcard_url`,`artwork_style_id`,`artwork_style_name`,`artwork_style_photo_url`,`artwork_style_is_premium`,`artwork_style_model_type`,`is_flagged`,`user_photo_url`,`is_user_profile_public`,`is_user_premium`,`is_user_flagged`,`user_profile_bio`,`user_profile_link`,`likes_count`,`user_likes_art`,`username`,`liked_by_user_id`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikedArtwork value) {
        // Parameter positions follow the column list in createQuery one to one. Adding or
        // reordering a column means changing the query and every index below together.
        stmt.bindLong(1, value.getId());
        // Nullable strings are bound with bindNull, because bindString rejects a null value.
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
        final int _tmp;
        // Booleans are stored as 1 or 0, and the read path turns any non-zero value back into
        // true.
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
        // artwork_style_is_premium keeps three states: null is stored as SQL NULL, true as 1 and
        // false as 0. The read path restores all three.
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
        // The like count is bound as a long exactly as held on the entity; nothing here clamps it.
        stmt.bindLong(22, value.getLikesCount());
        final int _tmp_6;
        _tmp_6 = value.getUserLikesArt() ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        if (value.getUsername() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUsername());
        }
        // liked_by_user_id sits at position 25 here, while the ArtistArtwork adapter uses position
        // 25 for created_at.
        if (value.getLikedByUserId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getLikedByUserId());
        }
        // Whatever string the converter produces is stored as is. A null result is stored as SQL
        // NULL.
        final String _tmp_7 = __dateTimeConvertor.dateTimeToString(value.getCreatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_7);
        }
      }
    };
    this.__insertionAdapterOfArtistArtworkAsLikedArtwork = new EntityInsertionAdapter<ArtistArtwork>(__db) {
      @Override
      public String createQuery() {
        // Only 25 columns are listed here. Because REPLACE deletes the conflicting row before
        // inserting, an ArtistArtwork that replaces an existing row does not keep that row's
        // liked_by_user_id.
        return "INSERT OR REPLACE INTO `liked_artwork` (`id`,`artwork_id`,`name`,`user_id`,`task_id`,`image_url`,`prompt`,`prompt_visible`,`tradingcard_url`,`artwork_style_id`,`artwork_style_name`,`artwork_style_photo_url`,`artwork_style_is_premium`,`artwork_style_model_type`,`is_flagged`,`user_photo_url`,`is_user_profile_public`,`is_user_premium`,`is_user_flagged`,`user_profile_bio`,`user_profile_link`,`likes_count`,`user_likes_art`,`username`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtistArtwork value) {
        // Positions 1 to 24 bind exactly as in the LikedArtwork adapter, so any change to one set
        // of bindings has to be mirrored in the other.
        stmt.bindLong(1, value.getId());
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
        stmt.bindLong(22, value.getLikesCount());
        final int _tmp_6;
        _tmp_6 = value.getUserLikesArt() ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        if (value.getUsername() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUsername());
        }
        // created_at takes position 25 here because liked_by_user_id is absent from this insert.
        final String _tmp_7 = __dateTimeConvertor.dateTimeToString(value.getCreatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_7);
        }
      }
    };
    this.__updateAdapterOfArtworkContentAsLikedArtwork = new EntityDeletionOrUpdateAdapter<ArtworkContent>(__db) {
      @Override
      public String createQuery() {
        // The SET and WHERE clauses get the same id, so the row keeps its key and only the two
        // named columns change. If no row has that id, nothing is written. OR REPLACE settles a
        // unique-constraint conflict by deleting the other row.
        return "UPDATE OR REPLACE `liked_artwork` SET `id` = ?,`user_likes_art` = ?,`liked_by_user_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtworkContent value) {
        // Both the new id and the WHERE id come from the same getter, so the id is always
        // rewritten to itself.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.getUserLikesArt() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // A null liked-by id is written as SQL NULL, which clears the stored value instead of
        // leaving it unchanged.
        if (value.getLikedByUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLikedByUserId());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    this.__updateAdapterOfArtworkLikesContentAsLikedArtwork = new EntityDeletionOrUpdateAdapter<ArtworkLikesContent>(__db) {
      @Override
      public String createQuery() {
        // This works like the ArtworkContent update, but touches likes_count instead of
        // liked_by_user_id.
        return "UPDATE OR REPLACE `liked_artwork` SET `id` = ?,`user_likes_art` = ?,`likes_count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtworkLikesContent value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.getUserLikesArt() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // The count is written as an absolute value. For example, getLikesCount() of 12 leaves
        // likes_count at 12 whatever it held before.
        stmt.bindLong(3, value.getLikesCount());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the table, every user's likes included.
        final String _query = "DELETE FROM liked_artwork";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteArtworkByArtworkIdForUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null argument binds NULL, and "= NULL" is never true in SQL, so a null artwork id or
        // user id deletes nothing.
        final String _query = "DELETE FROM liked_artwork WHERE artwork_id = ? AND liked_by_user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteArtworkByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // As with the other statements here, a null user id matches no row.
        final String _query = "DELETE FROM liked_artwork WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfLikeDream = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null artwork id matches no row, so the call then changes nothing.
        final String _query = "UPDATE liked_artwork SET user_likes_art = 1 WHERE artwork_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLikesCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SET comes before WHERE, so the count is parameter 1 and the artwork id is parameter 2.
        final String _query = "UPDATE liked_artwork SET likes_count = ? WHERE artwork_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnlikeDream = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE liked_artwork SET user_likes_art = 0 WHERE artwork_id = ?";
        return _query;
      }
    };
  }

  // Suspends until the row is written on Room's transaction executor. If the insert throws,
  // setTransactionSuccessful is skipped, so endTransaction rolls the write back and the exception
  // reaches the caller. The Object return follows Kotlin's suspend calling convention: Unit or the
  // suspension marker.
  @Override
  public Object insert(final LikedArtwork artwork, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLikedArtwork.insert(artwork);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Works like the LikedArtwork insert, but goes through the adapter that leaves liked_by_user_id
  // out.
  @Override
  public Object insert(final ArtistArtwork artistArtwork, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfArtistArtworkAsLikedArtwork.insert(artistArtwork);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Writes the whole list in one transaction, so if any element fails, none of them stay. An empty
  // list writes nothing and still commits. Two elements with the same non-zero id, say 5, end as
  // one row holding the later element, because REPLACE overwrites the first.
  @Override
  public Object insertAll(final List<LikedArtwork> userArtworks,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLikedArtwork.insert(userArtworks);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Routes the object through the partial-update adapter. The affected-row count that handle
  // returns is dropped, so a missing id passes silently.
  @Override
  public Object update(final ArtworkContent artworkContent, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfArtworkContentAsLikedArtwork.handle(artworkContent);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Routes the object through the likes-count update adapter. As with the other update, a missing
  // id goes unnoticed.
  @Override
  public Object update(final ArtworkLikesContent artworkLikesContent,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfArtworkLikesContentAsLikedArtwork.handle(artworkLikesContent);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the interface's default body inside one Room transaction and passes this DAO as its
  // receiver. Any calls the body makes to the methods here open nested transactions, so all of
  // them commit together or all roll back.
  @Override
  public Object likeAndIncrementLikeCount(final LikedArtwork artwork, final String forUserId,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return LikedArtworkDao.DefaultImpls.likeAndIncrementLikeCount(LikedArtworkDao_Impl.this, artwork, forUserId, __cont);
    }, continuation);
  }

  // Same wrapping as likeAndIncrementLikeCount, applied to the ArtistArtwork variant of the
  // default body.
  @Override
  public Object likedArtistArtwork(final ArtistArtwork artwork, final String forUserId,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return LikedArtworkDao.DefaultImpls.likedArtistArtwork(LikedArtworkDao_Impl.this, artwork, forUserId, __cont);
    }, continuation);
  }

  // Same wrapping as likeAndIncrementLikeCount, applied to the DiscoverArt variant of the default
  // body.
  @Override
  public Object likedDiscoverArt(final DiscoverArt discoverArt, final String forUserId,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return LikedArtworkDao.DefaultImpls.likedDiscoverArt(LikedArtworkDao_Impl.this, discoverArt, forUserId, __cont);
    }, continuation);
  }

  // Same single-transaction wrapping, here around the default unlike body for a LikedArtwork and
  // the liking user's id.
  @Override
  public Object unLikeAndDecrementLikeCount(final LikedArtwork artwork,
      final String likedByUserId, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return LikedArtworkDao.DefaultImpls.unLikeAndDecrementLikeCount(LikedArtworkDao_Impl.this, artwork, likedByUserId, __cont);
    }, continuation);
  }

  // Passes an artwork id, a like count and a user token straight to the default body, which runs
  // inside one transaction like the other composite methods.
  @Override
  public Object unlike(final String artworkId, final long likesCount, final String userToken,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return LikedArtworkDao.DefaultImpls.unlike(LikedArtworkDao_Impl.this, artworkId, likesCount, userToken, __cont);
    }, continuation);
  }

  // Acquires the shared statement before the transaction and releases it in finally after
  // endTransaction. That way the statement is returned even when the delete throws.
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Both arguments are bound before the transaction starts. For example, artworkId a1 with
  // likedByUserId u2 removes only the a1 row liked by u2, and an a1 row liked by u3 stays.
  @Override
  public Object deleteArtworkByArtworkIdForUser(final String artworkId, final String likedByUserId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArtworkByArtworkIdForUser.acquire();
        int _argIndex = 1;
        if (artworkId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, artworkId);
        }
        _argIndex = 2;
        if (likedByUserId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, likedByUserId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteArtworkByArtworkIdForUser.release(_stmt);
        }
      }
    }, continuation);
  }

  // Binds the user id and deletes every row whose user_id matches. liked_by_user_id is not
  // consulted, and a null user id deletes nothing.
  @Override
  public Object deleteArtworkByUserId(final String userId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArtworkByUserId.acquire();
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteArtworkByUserId.release(_stmt);
        }
      }
    }, continuation);
  }

  // Flags every stored copy of the artwork. If u2 and u3 both have an a1 row, both rows get
  // user_likes_art set to 1.
  @Override
  public Object likeDream(final String artworkId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfLikeDream.acquire();
        int _argIndex = 1;
        if (artworkId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, artworkId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfLikeDream.release(_stmt);
        }
      }
    }, continuation);
  }

  // Parameter 1 is the count and parameter 2 the artwork id, matching the SQL's order. For
  // example, updateLikesCount("a1", 7) leaves every a1 row with likes_count 7, whatever each held.
  @Override
  public Object updateLikesCount(final String artworkId, final long likesCount,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLikesCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, likesCount);
        _argIndex = 2;
        if (artworkId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, artworkId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLikesCount.release(_stmt);
        }
      }
    }, continuation);
  }

  // Clears the flag on every stored copy of the artwork id. likes_count is left unchanged.
  @Override
  public Object unlikeDream(final String artworkId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnlikeDream.acquire();
        int _argIndex = 1;
        if (artworkId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, artworkId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUnlikeDream.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns one page of rows liked by the given user, where id is at least afterId, ordered by
  // created_at descending and capped at limit. The bound is inclusive, so afterId 40 with limit 20
  // returns up to 20 rows, including id 40 itself. created_at is compared as stored text. A null
  // artistId matches nothing, and SQLite treats a negative LIMIT as no limit.
  @Override
  public Object fetchArtworksLikedByArtistId(final String artistId, final int limit,
      final long afterId, final Continuation<? super List<LikedArtwork>> continuation) {
    final String _sql = "SELECT * FROM liked_artwork WHERE liked_by_user_id = ? AND id >= ? ORDER BY created_at DESC LIMIT ?";
    // Takes a pooled query object sized for three arguments. It is bound here on the calling
    // thread and released in finally once the cursor is closed.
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
    _statement.bindLong(_argIndex, limit);
    // The signal goes to CoroutinesRoom.execute, which can cancel the query when the calling
    // coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means the read runs outside a transaction, on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LikedArtwork>>() {
      @Override
      public List<LikedArtwork> call() throws Exception {
        // The cursor is closed in finally even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop. A missing column throws at
          // once, and the column order of SELECT * does not matter.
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
          final int _cursorIndexOfLikedByUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "liked_by_user_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          // The capacity is the cursor's row count, which LIMIT already caps.
          final List<LikedArtwork> _result = new ArrayList<LikedArtwork>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LikedArtwork _item;
            final long _tmpId;
            // id is read as a plain long.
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
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPromptVisible);
            // Any non-zero stored value reads as true, mirroring the 1 or 0 written on insert.
            _tmpPromptVisible = _tmp != 0;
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
            final Boolean _tmpArtworkStyleIsPremium;
            final Integer _tmp_1;
            // The NULL check comes before getInt, so a stored NULL comes back as a null Boolean
            // rather than false.
            if (_cursor.isNull(_cursorIndexOfArtworkStyleIsPremium)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfArtworkStyleIsPremium);
            }
            if (_tmp_1 == null) {
              _tmpArtworkStyleIsPremium = null;
            } else {
              _tmpArtworkStyleIsPremium = _tmp_1 != 0;
            }
            final String _tmpArtworkStyleModelType;
            if (_cursor.isNull(_cursorIndexOfArtworkStyleModelType)) {
              _tmpArtworkStyleModelType = null;
            } else {
              _tmpArtworkStyleModelType = _cursor.getString(_cursorIndexOfArtworkStyleModelType);
            }
            final boolean _tmpIsFlagged;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFlagged);
            _tmpIsFlagged = _tmp_2 != 0;
            final String _tmpUserPhotoUrl;
            if (_cursor.isNull(_cursorIndexOfUserPhotoUrl)) {
              _tmpUserPhotoUrl = null;
            } else {
              _tmpUserPhotoUrl = _cursor.getString(_cursorIndexOfUserPhotoUrl);
            }
            final boolean _tmpIsUserProfilePublic;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUserProfilePublic);
            _tmpIsUserProfilePublic = _tmp_3 != 0;
            final boolean _tmpIsUserPremium;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserPremium);
            _tmpIsUserPremium = _tmp_4 != 0;
            final boolean _tmpIsUserFlagged;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsUserFlagged);
            _tmpIsUserFlagged = _tmp_5 != 0;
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
            // likes_count is read back as a long, matching how it is bound on write.
            _tmpLikesCount = _cursor.getLong(_cursorIndexOfLikesCount);
            final boolean _tmpUserLikesArt;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfUserLikesArt);
            _tmpUserLikesArt = _tmp_6 != 0;
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpLikedByUserId;
            if (_cursor.isNull(_cursorIndexOfLikedByUserId)) {
              _tmpLikedByUserId = null;
            } else {
              _tmpLikedByUserId = _cursor.getString(_cursorIndexOfLikedByUserId);
            }
            final String _tmp_7;
            // The stored string, or null, goes to the converter as is, and whatever the converter
            // returns becomes createdAt.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final DateTime _tmpCreatedAt;
            _tmpCreatedAt = __dateTimeConvertor.fromString(_tmp_7);
            // Arguments follow LikedArtwork's constructor order, which is the same as the insert's
            // column order. A change to the entity's fields has to be reflected here and in both
            // insert bindings.
            _item = new LikedArtwork(_tmpId,_tmpArtworkId,_tmpName,_tmpUserId,_tmpTaskId,_tmpImageUrl,_tmpPrompt,_tmpPromptVisible,_tmpTradingCardUrl,_tmpArtworkStyleId,_tmpArtworkStyleName,_tmpArtworkStylePhotoUrl,_tmpArtworkStyleIsPremium,_tmpArtworkStyleModelType,_tmpIsFlagged,_tmpUserPhotoUrl,_tmpIsUserProfilePublic,_tmpIsUserPremium,_tmpIsUserFlagged,_tmpUserProfileBio,_tmpUserProfileLink,_tmpLikesCount,_tmpUserLikesArt,_tmpUsername,_tmpLikedByUserId,_tmpCreatedAt);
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

  // Reports that no converter classes have to be supplied when the database is built, because
  // DateTimeConvertor is created by this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
