/*
 * Maps DeviceInfo objects to rows of DEVICE_INFO and back. Four places describe the same eight
 * columns in the same order: the Properties ordinals, the CREATE TABLE column list, the 1-based
 * bind positions in bindValues and the 0-based cursor offsets in readEntity. Adding or moving a
 * column therefore means changing all four together. The key is the auto-incremented _id. An
 * entity inserted with a null id gets its new key written back by updateKeyAfterInsert.
 */
package com.dornenex.ximenli.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dornenex.ximenli.entity.DeviceInfo;

/**
 * DAO for table "DEVICE_INFO", laid out as greenDAO 3 generates it.
 */
public class DeviceInfoDao extends AbstractDao<DeviceInfo, Long> {

    public static final String TABLENAME = "DEVICE_INFO";

    /**
     * Properties of entity DeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, which is also its position in CREATE TABLE
         * and its cursor offset; true marks the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        /**
         * Flag is a primitive int, so its column is NOT NULL and bindValues binds it with no null
         * check.
         */
        public final static Property Flag = new Property(4, int.class, "flag", false, "FLAG");
        public final static Property ScaleType = new Property(5, String.class, "scaleType", false, "SCALE_TYPE");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
    }

    public DeviceInfoDao(DaoConfig config) {
        super(config);
    }

    public DeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing table is left as it is even if its columns differ from this list.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ADDRESS\" TEXT," + // 2: address
                "\"UID\" TEXT," + // 3: uid
                "\"FLAG\" INTEGER NOT NULL ," + // 4: flag
                "\"SCALE_TYPE\" TEXT," + // 5: scaleType
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"EMAIL\" TEXT);"); // 7: email
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With false, SQLite reports an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo entity) {
        // Clearing first matters because a statement can be reused for many rows; a null field
        // skips its bind, so without the clear it would keep the previous entity's value instead
        // of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind position is ordinal plus one, since SQLite parameters start at 1: id at 1,
            // email at 8. A null id leaves position 1 NULL, so SQLite assigns a new _id.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        // Always bound, so an unset flag is stored as 0.
        stmt.bindLong(5, entity.getFlag());

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(6, scaleType);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
        // Same column mapping as the DatabaseStatement overload, for the platform SQLiteStatement;
        // a change to one must be copied to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        stmt.bindLong(5, entity.getFlag());

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(6, scaleType);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 3 the key is read
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL as Java null; getLong alone would turn a NULL id into 0.
        // Flag is read directly because its column is NOT NULL.
        DeviceInfo entity = new DeviceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.getInt(offset + 4), // flag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // scaleType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // email
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        // Overwrites every field of an existing instance in place, so an object already held by
        // the caller or cache can be refreshed from its row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlag(cursor.getInt(offset + 4));
        entity.setScaleType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        // rowId is the new _id, because an INTEGER PRIMARY KEY column holds the row id in SQLite;
        // it is stored on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceInfo entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets existing instances be updated and refreshed.
        return true;
    }

}
