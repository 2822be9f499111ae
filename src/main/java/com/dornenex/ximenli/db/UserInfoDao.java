/*
 * Maps UserInfo objects to rows of USER_INFO and back, over thirteen columns. The Properties
 * ordinals, the CREATE TABLE column order, the bind positions (ordinal plus one) and the cursor
 * offsets (ordinal plus offset) must all stay in step. The seven fields held as Java primitives
 * have NOT NULL columns: sex, heightCm, targetWeightKg, age, birthdayTimeStampMs, userType and
 * flag. These are always written and read back without null checks. The string fields and id are
 * nullable and use null checks both ways. The auto-incremented _id is copied back into the entity
 * after insert.
 */
package com.dornenex.ximenli.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dornenex.ximenli.entity.UserInfo;

/**
 * DAO for table "USER_INFO", laid out as greenDAO 3 generates it.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Name of the table that createTable and dropTable work on.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key: the _id column, its first bind slot and cursor offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        /**
         * Primitive int, so the column is INTEGER NOT NULL and an unset sex is stored as 0.
         */
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        /**
         * The two double properties map to REAL NOT NULL columns and use bindDouble and getDouble.
         */
        public final static Property HeightCm = new Property(5, double.class, "heightCm", false, "HEIGHT_CM");
        public final static Property TargetWeightKg = new Property(6, double.class, "targetWeightKg", false, "TARGET_WEIGHT_KG");
        public final static Property Age = new Property(7, int.class, "age", false, "AGE");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        /**
         * Primitive long in an INTEGER NOT NULL column; a long keeps millisecond values whole.
         */
        public final static Property BirthdayTimeStampMs = new Property(9, long.class, "birthdayTimeStampMs", false, "BIRTHDAY_TIME_STAMP_MS");
        public final static Property UserHeadImage = new Property(10, String.class, "userHeadImage", false, "USER_HEAD_IMAGE");
        public final static Property UserType = new Property(11, int.class, "userType", false, "USER_TYPE");
        public final static Property Flag = new Property(12, int.class, "flag", false, "FLAG");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing table is left as it is, even if its columns differ from this
        // list.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Raw SQL inserts that omit any of the seven NOT NULL columns are rejected; text columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"EMAIL\" TEXT," + // 2: email
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"HEIGHT_CM\" REAL NOT NULL ," + // 5: heightCm
                "\"TARGET_WEIGHT_KG\" REAL NOT NULL ," + // 6: targetWeightKg
                "\"AGE\" INTEGER NOT NULL ," + // 7: age
                "\"CREATE_TIME\" TEXT," + // 8: createTime
                "\"BIRTHDAY_TIME_STAMP_MS\" INTEGER NOT NULL ," + // 9: birthdayTimeStampMs
                "\"USER_HEAD_IMAGE\" TEXT," + // 10: userHeadImage
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 11: userType
                "\"FLAG\" INTEGER NOT NULL );"); // 12: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With false, SQLite reports an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clears bindings left by a previous entity; a skipped null string then binds as NULL
        // rather than an older value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Positions follow ordinal plus one: uid (ordinal 1) binds at 2, flag (ordinal 12) at
            // 13. A null id lets SQLite assign the key.
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        // The primitive fields are bound every time with no null check, which keeps their NOT NULL
        // columns filled.
        stmt.bindLong(5, entity.getSex());
        // Stored as REAL, so a height of 172.5 is kept with its fraction.
        stmt.bindDouble(6, entity.getHeightCm());
        stmt.bindDouble(7, entity.getTargetWeightKg());
        stmt.bindLong(8, entity.getAge());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        // bindLong keeps all 64 bits of the millisecond value.
        stmt.bindLong(10, entity.getBirthdayTimeStampMs());

        String userHeadImage = entity.getUserHeadImage();
        if (userHeadImage != null) {
            stmt.bindString(11, userHeadImage);
        }
        stmt.bindLong(12, entity.getUserType());
        // Position 13 is the last parameter, matching the thirteen columns.
        stmt.bindLong(13, entity.getFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Same mapping for the platform SQLiteStatement; both overloads must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        stmt.bindLong(5, entity.getSex());
        stmt.bindDouble(6, entity.getHeightCm());
        stmt.bindDouble(7, entity.getTargetWeightKg());
        stmt.bindLong(8, entity.getAge());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        stmt.bindLong(10, entity.getBirthdayTimeStampMs());

        String userHeadImage = entity.getUserHeadImage();
        if (userHeadImage != null) {
            stmt.bindString(11, userHeadImage);
        }
        stmt.bindLong(12, entity.getUserType());
        stmt.bindLong(13, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the entity's starting offset in the row; NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read directly with getInt, getDouble or getLong. Nullable ones go
        // through isNull first so they stay null, not 0.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.getInt(offset + 4), // sex
            cursor.getDouble(offset + 5), // heightCm
            cursor.getDouble(offset + 6), // targetWeightKg
            cursor.getInt(offset + 7), // age
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.getLong(offset + 9), // birthdayTimeStampMs
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userHeadImage
            cursor.getInt(offset + 11), // userType
            cursor.getInt(offset + 12) // flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setHeightCm(cursor.getDouble(offset + 5));
        entity.setTargetWeightKg(cursor.getDouble(offset + 6));
        entity.setAge(cursor.getInt(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getLong is required here: a millisecond value such as 1,000,000,000,000 is above the int
        // limit of 2,147,483,647, so getInt would mangle it.
        entity.setBirthdayTimeStampMs(cursor.getLong(offset + 9));
        entity.setUserHeadImage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserType(cursor.getInt(offset + 11));
        entity.setFlag(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // rowId is the new _id, since an INTEGER PRIMARY KEY column holds the row id; it is set on
        // the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Unlike getKey, this expects a non-null entity; a null id means the row has not been
        // inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets existing instances be updated and refreshed.
        return true;
    }

}
