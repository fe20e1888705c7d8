/*
 * Stores and looks up module users in one UcamsUser table. The constructor prepares one upsert
 * adapter and two reusable delete statements against the shared RoomDatabase, and each method runs
 * its SQL through that database. Writes run inside a transaction. Reads copy the first cursor row
 * into a new UcamsUser, or return null when no row matches. Every method first asserts it is not
 * inside a suspending transaction, and every acquired cursor or statement is given back in a
 * finally block, even when the SQL throws.
 */
package ru.sybetra.ucamsmodule.Database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.sybetra.ucamsmodule.Models.UcamsUser;

/**
 * Hand-written in the form Room generates for CamsModuleDatabase.IUserDao. Usernames are
 * compared with COLLATE NOCASE: they are stored upper-cased and looked up as typed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CamsModuleDatabase_IUserDao_Impl implements CamsModuleDatabase.IUserDao {
  // Every statement is compiled against this database and every transaction is begun on it;
  // CamsModuleDatabase_Impl passes itself in and keeps one instance of this class.
  private final RoomDatabase __db;

  // Because the query is INSERT OR REPLACE and username is the primary key, inserting a user whose
  // username already exists replaces that row instead of failing.
  private final EntityInsertionAdapter<UcamsUser> __insertionAdapterOfUcamsUser;

  // These are compiled once and reused through acquire/release, so each use must release its
  // statement before the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfRemoveUser;
  private final SharedSQLiteStatement __preparedStmtOfRemoveUsers;

  public CamsModuleDatabase_IUserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUcamsUser = new EntityInsertionAdapter<UcamsUser>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes bind indexes 1 to 5 below; adding a column means changing
        // this list, bind() and the table DDL together.
        return "INSERT OR REPLACE INTO `UcamsUser` (`username`,`token`,`tokenSH`,`protocol`,`url`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final UcamsUser entity) {
        // Null fields bind as SQL NULL; username is NOT NULL with no default, so a null username
        // is rejected by that constraint rather than replaced.
        if (entity.getUsername() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getUsername());
        }
        if (entity.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getToken());
        }
        if (entity.getTokenSH() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTokenSH());
        }
        // protocol is bound without a null check because it is read back as a NOT NULL integer
        // with getInt.
        stmt.bindLong(4, entity.getProtocol());
        if (entity.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getUrl());
        }
      }
    };
    this.__preparedStmtOfRemoveUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // COLLATE NOCASE folds ASCII letters, so removeUser("abc") also deletes a row stored as
        // "ABC".
        final String _query = "DELETE FROM UcamsUser WHERE username = ? COLLATE NOCASE";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveUsers = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause this empties the table.
        final String _query = "DELETE FROM UcamsUser";
        return _query;
      }
    };
  }

  /**
   * The first stored user, or null when there is none.
   */
  @Override
  public UcamsUser getFirstUser() {
    // There is no ORDER BY, so "first" is whatever row SQLite returns first; with a single stored
    // user that is the user.
    final String _sql = "SELECT * FROM UcamsUser";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned, with no copy, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the table lacks the column, so a schema mismatch fails here rather
      // than yielding half-filled users.
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfTokenSH = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenSH");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final UcamsUser _result;
      // An empty table makes moveToFirst false, which takes the null branch.
      if (_cursor.moveToFirst()) {
        _result = new UcamsUser();
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _result.setUsername(_tmpUsername);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
        final String _tmpTokenSH;
        if (_cursor.isNull(_cursorIndexOfTokenSH)) {
          _tmpTokenSH = null;
        } else {
          _tmpTokenSH = _cursor.getString(_cursorIndexOfTokenSH);
        }
        _result.setTokenSH(_tmpTokenSH);
        final int _tmpProtocol;
        // protocol is declared NOT NULL, so it is read directly with no isNull check.
        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
        _result.setProtocol(_tmpProtocol);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query returns it to Room's shared pool;
      // _statement must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertUser(final UcamsUser user) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUcamsUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeUser(final String username) {
    __db.assertNotSuspendingTransaction();
    // Parameters are bound before the transaction starts; the statement is released only after
    // endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveUser.acquire();
    int _argIndex = 1;
    // A null username binds NULL, and "username = NULL" is never true in SQL, so nothing is
    // deleted.
    if (username == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, username);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveUser.release(_stmt);
    }
  }

  @Override
  public void removeUsers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveUsers.acquire();
    __db.beginTransaction();
    try {
      // This runs inside its own transaction, so the rows go together or not at all.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveUsers.release(_stmt);
    }
  }

  @Override
  public UcamsUser getUser(final String username) {
    // The primary key compares case-sensitively, so rows differing only in case can coexist; this
    // query can match several of them and returns only the first.
    final String _sql = "SELECT * FROM UcamsUser WHERE username = ? COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfTokenSH = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenSH");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final UcamsUser _result;
      if (_cursor.moveToFirst()) {
        _result = new UcamsUser();
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _result.setUsername(_tmpUsername);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
        final String _tmpTokenSH;
        if (_cursor.isNull(_cursorIndexOfTokenSH)) {
          _tmpTokenSH = null;
        } else {
          _tmpTokenSH = _cursor.getString(_cursorIndexOfTokenSH);
        }
        _result.setTokenSH(_tmpTokenSH);
        final int _tmpProtocol;
        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
        _result.setProtocol(_tmpProtocol);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a String or an int.
    return Collections.emptyList();
  }
}
