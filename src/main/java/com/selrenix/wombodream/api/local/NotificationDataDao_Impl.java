/*
 * Stores and reads NotificationData rows in the notification_data SQLite table through Room,
 * turning each object field into a column and back. The constructor builds two reusable statements
 * on the shared RoomDatabase: an INSERT OR REPLACE adapter used by insert and insertAll, and a
 * DELETE statement used by deleteAll. Each write runs inside a begin/success/end transaction
 * within CoroutinesRoom.execute, so it suspends the caller and commits only when no exception
 * escapes. fetchNotifications reads rows in pages ordered by id. One DateTimeConvertor instance
 * turns the creation time into text on write and back into a DateTime on read.
 */
package com.selrenix.wombodream.api.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrenix.wombodream.api.model.NotificationData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

public final class NotificationDataDao_Impl implements NotificationDataDao {
  /**
   * Database that owns the connections and transactions. Every statement below is created against
   * it, and every callable runs on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert methods. For each row it fills the 31
   * placeholders of its INSERT from one NotificationData.
   */
  private final EntityInsertionAdapter<NotificationData> __insertionAdapterOfNotificationData;

  /**
   * Reusable DELETE statement shared between calls. Each use must pair acquire with release so
   * that a later caller can get the statement back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Converts between DateTime and the text stored in notification_created_at. The same instance
   * serves the binding in the adapter and the reading in fetchNotifications, so both directions
   * use one format.
   */
  private final DateTimeConvertor __dateTimeConvertor = new DateTimeConvertor();

  /**
   * Only prepares the statement objects. Nothing touches the database until one of the DAO methods
   * runs.
   */
  public NotificationDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationData = new EntityInsertionAdapter<NotificationData>(__db) {
      @Override
      public String createQuery() {
        // The first value is wrapped in nullif, so an id of 0 is inserted as NULL and any other id
        // is inserted as given. OR REPLACE means that a row clashing on a key or unique column is
        // deleted and replaced instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `notification_data` (`id`,`notification_id`,`notification_type`,`artwork_id`,`artwork_name`,`user_id`,`task_id`,`image_url`,`prompt`,`prompt_visible`,`tradingcard_url`,`artwork_style_id`,`artwork_style_name`,`artwork_style_photo_url`,`artwork_style_is_premium`,`artwork_style_model_type`,`is_flagged`,`user_photo_url`,`is_user_profile_public`,`is_user_premium`,`is_user_flagged`,`user_profile_bio`,`user_profile_link`,`likes_count`,`user_likes_art`,`username`,`liked_by_user_id`,`notification_created_at`,`from_username`,`from_user_id`,`edit_with_text_prompt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationData value) {
        // The index order below must match the column list in createQuery exactly. Shifting one
        // column would move every later value into the wrong column without any error, because
        // most columns are bound as plain strings.
        stmt.bindLong(1, value.getId());
        // A null string binds SQL NULL, not an empty string, so fetchNotifications reads it back
        // as null.
        if (value.getNotificationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotificationId());
        }
        if (value.getNotificationType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotificationType());
        }
        if (value.getArtworkId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArtworkId());
        }
        if (value.getArtworkName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getArtworkName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTaskId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImageUrl());
        }
        if (value.getPrompt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPrompt());
        }
        final int _tmp;
        // Non-null booleans are stored as 1 or 0. fetchNotifications reads any non-zero integer as
        // true.
        _tmp = value.getPromptVisible() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getTradingCardUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTradingCardUrl());
        }
        if (value.getArtworkStyleId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getArtworkStyleId());
        }
        if (value.getArtworkStyleName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getArtworkStyleName());
        }
        if (value.getArtworkStylePhotoUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArtworkStylePhotoUrl());
        }
        // This Boolean is nullable, so the column has three stored states: NULL, 0 or 1. For
        // example, a null flag binds NULL and reads back as null, while false binds 0 and reads
        // back as false.
        final Integer _tmp_1;
        if (value.getArtworkStyleIsPremium() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getArtworkStyleIsPremium() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_1);
        }
        if (value.getArtworkStyleModelType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getArtworkStyleModelType());
        }
        final int _tmp_2;
        _tmp_2 = value.isFlagged() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        if (value.getUserPhotoUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUserPhotoUrl());
        }
        final int _tmp_3;
        // Three user flags in a row, each mapped to 1 or 0 the same way; their placeholder numbers
        // 19, 20 and 21 follow the column list.
        _tmp_3 = value.isUserProfilePublic() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isUserPremium() ? 1 : 0;
        stmt.bindLong(20, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isUserFlagged() ? 1 : 0;
        stmt.bindLong(21, _tmp_5);
        if (value.getUserProfileBio() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUserProfileBio());
        }
        if (value.getUserProfileLink() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUserProfileLink());
        }
        // The likes count is a primitive long and is always bound as a number, never as NULL.
        stmt.bindLong(24, value.getLikesCount());
        final int _tmp_6;
        _tmp_6 = value.getUserLikesArt() ? 1 : 0;
        stmt.bindLong(25, _tmp_6);
        if (value.getUsername() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getUsername());
        }
        if (value.getLikedByUserId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getLikedByUserId());
        }
        final String _tmp_7;
        // The creation time goes through the converter first. If the converter returns null, the
        // column receives NULL instead of a string.
        _tmp_7 = __dateTimeConvertor.dateTimeToString(value.getNotificationCreatedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_7);
        }
        if (value.getFromUsername() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getFromUsername());
        }
        if (value.getFromUserId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getFromUserId());
        }
        if (value.getEditWithTextPrompt() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getEditWithTextPrompt());
        }
      }
    };
    // Plain DELETE with no WHERE clause, so each run empties the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification_data";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final NotificationData notificationData,
      final Continuation<? super Unit> continuation) {
    // The true flag tells Room the block is a transaction, so it runs on Room's transaction
    // dispatcher. The returned Object is either the Kotlin suspend result or the suspension marker
    // handed back through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
        // rolls the row back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          // On a clash with an existing key, the OR REPLACE clause removes the old row and writes
          // this one in its place.
          __insertionAdapterOfNotificationData.insert(notificationData);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<NotificationData> notificationDataList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows go in one transaction, so a failure on any element rolls back every element
          // inserted before it. An empty list binds nothing and commits an empty transaction.
          __insertionAdapterOfNotificationData.insert(notificationDataList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction begins. It is released in
        // finally only after endTransaction, so it is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The count of deleted rows is dropped; callers learn only that the delete completed.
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

  @Override
  public Object fetchNotifications(final int limit, final long afterId,
      final Continuation<? super List<NotificationData>> continuation) {
    // The lower bound is inclusive, so the row whose id equals afterId is returned too. For
    // example, with stored ids 8, 10, 11, 15 and 20, afterId 10 and limit 3 give 10, 11 and 15. A
    // limit of 0 gives an empty list.
    final String _sql = "SELECT * FROM notification_data WHERE id >= ? ORDER BY id LIMIT ?";
    // The pooled query is acquired with room for two arguments. It is bound here, on the caller's
    // thread, before the callable runs, and it must be released only after its cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Argument 1 fills the id bound and argument 2 fills LIMIT, in the order the placeholders
    // appear in the SQL.
    _statement.bindLong(_argIndex, afterId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks this as a read that needs no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NotificationData>>() {
      @Override
      public List<NotificationData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the per-row reads use
          // plain indexes. Each lookup throws if the column is missing from the result, so a table
          // lacking one of these columns fails before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
          final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
          final int _cursorIndexOfArtworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_id");
          final int _cursorIndexOfArtworkName = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
          final int _cursorIndexOfPromptVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt_visible");
          final int _cursorIndexOfTradingcardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tradingcard_url");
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
          final int _cursorIndexOfNotificationCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_created_at");
          final int _cursorIndexOfFromUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "from_username");
          final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_user_id");
          final int _cursorIndexOfEditWithTextPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_with_text_prompt");
          // getCount presizes the list to the number of matching rows, which is at most limit when
          // limit is positive.
          final List<NotificationData> _result = new ArrayList<NotificationData>(_cursor.getCount());
          // The cursor starts before the first row, so an empty result skips the loop and returns
          // an empty list, never null.
          while(_cursor.moveToNext()) {
            final NotificationData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpNotificationId;
            if (_cursor.isNull(_cursorIndexOfNotificationId)) {
              _tmpNotificationId = null;
            } else {
              _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
            }
            final String _tmpNotificationType;
            if (_cursor.isNull(_cursorIndexOfNotificationType)) {
              _tmpNotificationType = null;
            } else {
              _tmpNotificationType = _cursor.getString(_cursorIndexOfNotificationType);
            }
            final String _tmpArtworkId;
            if (_cursor.isNull(_cursorIndexOfArtworkId)) {
              _tmpArtworkId = null;
            } else {
              _tmpArtworkId = _cursor.getString(_cursorIndexOfArtworkId);
            }
            final String _tmpArtworkName;
            if (_cursor.isNull(_cursorIndexOfArtworkName)) {
              _tmpArtworkName = null;
            } else {
              _tmpArtworkName = _cursor.getString(_cursorIndexOfArtworkName);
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
            // Booleans come back as integers: 0 is false and any other value, not only 1, is true.
            _tmp = _cursor.getInt(_cursorIndexOfPromptVisible);
            _tmpPromptVisible = _tmp != 0;
            final String _tmpTradingCardUrl;
            if (_cursor.isNull(_cursorIndexOfTradingcardUrl)) {
              _tmpTradingCardUrl = null;
            } else {
              _tmpTradingCardUrl = _cursor.getString(_cursorIndexOfTradingcardUrl);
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
            // NULL is checked before reading the integer so that a missing premium flag stays null
            // instead of turning into false.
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
            // Read as a long, matching the way the adapter binds it.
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
            final DateTime _tmpNotificationCreatedAt;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfNotificationCreatedAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfNotificationCreatedAt);
            }
            // When the column is NULL the converter receives null, and whatever it returns for
            // that case becomes the field value.
            _tmpNotificationCreatedAt = __dateTimeConvertor.fromString(_tmp_7);
            final String _tmpFromUsername;
            if (_cursor.isNull(_cursorIndexOfFromUsername)) {
              _tmpFromUsername = null;
            } else {
              _tmpFromUsername = _cursor.getString(_cursorIndexOfFromUsername);
            }
            final String _tmpFromUserId;
            if (_cursor.isNull(_cursorIndexOfFromUserId)) {
              _tmpFromUserId = null;
            } else {
              _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
            }
            final String _tmpEditWithTextPrompt;
            if (_cursor.isNull(_cursorIndexOfEditWithTextPrompt)) {
              _tmpEditWithTextPrompt = null;
            } else {
              _tmpEditWithTextPrompt = _cursor.getString(_cursorIndexOfEditWithTextPrompt);
            }
            // The constructor arguments follow the table's column order, so the NotificationData
            // constructor must keep this exact parameter order.
            _item = new NotificationData(_tmpId,_tmpNotificationId,_tmpNotificationType,_tmpArtworkId,_tmpArtworkName,_tmpUserId,_tmpTaskId,_tmpImageUrl,_tmpPrompt,_tmpPromptVisible,_tmpTradingCardUrl,_tmpArtworkStyleId,_tmpArtworkStyleName,_tmpArtworkStylePhotoUrl,_tmpArtworkStyleIsPremium,_tmpArtworkStyleModelType,_tmpIsFlagged,_tmpUserPhotoUrl,_tmpIsUserProfilePublic,_tmpIsUserPremium,_tmpIsUserFlagged,_tmpUserProfileBio,_tmpUserProfileLink,_tmpLikesCount,_tmpUserLikesArt,_tmpUsername,_tmpLikedByUserId,_tmpNotificationCreatedAt,_tmpFromUsername,_tmpFromUserId,_tmpEditWithTextPrompt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, so the pooled statement is returned
          // only after its result is no longer read, on success or failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns no converter classes, so none has to be supplied from outside; the DateTimeConvertor
   * is created directly in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
