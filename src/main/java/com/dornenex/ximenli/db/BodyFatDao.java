/*
 * Maps BodyFat measurement records to the BODY_FAT SQLite table for greenDAO, which calls these
 * methods to create the table, write entities and read them back. Each of the 26 columns has one
 * position shared by Properties, the CREATE TABLE order, the one-based bind slots and the
 * zero-based cursor offsets. A column that is added or moved must therefore change all of them
 * together, in both bindValues overloads. The id is an autoincrement primary key that stays null
 * until an insert, when updateKeyAfterInsert stores the new row id on the entity. Only id, uid,
 * infoId and scaleType may be NULL; every other column is a primitive and NOT NULL.
 */
package com.dornenex.ximenli.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dornenex.ximenli.entity.BodyFat;

/**
 * DAO for table "BODY_FAT", laid out as greenDAO 3 generates it.
 */
public class BodyFatDao extends AbstractDao<BodyFat, Long> {

    /**
     * The same table name is also written out in createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "BODY_FAT";

    /**
     * Properties of entity BodyFat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal equals its column's place in CREATE TABLE and its cursor offset,
         * and is one less than its bind slot; true marks Id as the primary key, stored in the
         * column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * uid is one of the three text columns, with infoId and scaleType, and each of them may
         * hold NULL.
         */
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Sex = new Property(2, int.class, "sex", false, "SEX");
        public final static Property Age = new Property(3, int.class, "age", false, "AGE");
        public final static Property Height = new Property(4, double.class, "height", false, "HEIGHT");
        public final static Property WeightKg = new Property(5, double.class, "weightKg", false, "WEIGHT_KG");
        public final static Property Bmi = new Property(6, double.class, "bmi", false, "BMI");
        public final static Property Fat = new Property(7, double.class, "fat", false, "FAT");
        public final static Property Watercontent = new Property(8, double.class, "watercontent", false, "WATERCONTENT");
        public final static Property MuscleKg = new Property(9, double.class, "muscleKg", false, "MUSCLE_KG");
        /**
         * timeStamp is a long bound with bindLong and read with getLong, so the full 64-bit value
         * round-trips.
         */
        public final static Property TimeStamp = new Property(10, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property BodyAge = new Property(11, int.class, "bodyAge", false, "BODY_AGE");
        public final static Property BodyType = new Property(12, int.class, "bodyType", false, "BODY_TYPE");
        public final static Property BodyScore = new Property(13, int.class, "bodyScore", false, "BODY_SCORE");
        public final static Property BoneKg = new Property(14, double.class, "boneKg", false, "BONE_KG");
        public final static Property Flag = new Property(15, int.class, "flag", false, "FLAG");
        public final static Property Impedance = new Property(16, int.class, "impedance", false, "IMPEDANCE");
        public final static Property ObsLevel = new Property(17, double.class, "obsLevel", false, "OBS_LEVEL");
        public final static Property Protein = new Property(18, double.class, "protein", false, "PROTEIN");
        public final static Property InfoId = new Property(19, String.class, "infoId", false, "INFO_ID");
        public final static Property Metabolize = new Property(20, int.class, "metabolize", false, "METABOLIZE");
        public final static Property Visceralfat = new Property(21, double.class, "visceralfat", false, "VISCERALFAT");
        public final static Property NofatWeightKg = new Property(22, double.class, "nofatWeightKg", false, "NOFAT_WEIGHT_KG");
        public final static Property SubFat = new Property(23, double.class, "subFat", false, "SUB_FAT");
        public final static Property StandardWeightKg = new Property(24, double.class, "standardWeightKg", false, "STANDARD_WEIGHT_KG");
        /**
         * scaleType is the last ordinal, 25, which is why it binds to slot 26 and reads at offset
         * + 25.
         */
        public final static Property ScaleType = new Property(25, String.class, "scaleType", false, "SCALE_TYPE");
    }

    public BodyFatDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also gives the DAO the DaoSession that owns it, which the single-argument form
     * leaves out.
     */
    public BodyFatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of the statement
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match Properties and every bind and read index. _id is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a new id when slot 1 is left
        // unbound. The numeric columns are NOT NULL because the entity holds them as primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"BODY_FAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"SEX\" INTEGER NOT NULL ," + // 2: sex
                "\"AGE\" INTEGER NOT NULL ," + // 3: age
                "\"HEIGHT\" REAL NOT NULL ," + // 4: height
                "\"WEIGHT_KG\" REAL NOT NULL ," + // 5: weightKg
                "\"BMI\" REAL NOT NULL ," + // 6: bmi
                "\"FAT\" REAL NOT NULL ," + // 7: fat
                "\"WATERCONTENT\" REAL NOT NULL ," + // 8: watercontent
                "\"MUSCLE_KG\" REAL NOT NULL ," + // 9: muscleKg
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 10: timeStamp
                "\"BODY_AGE\" INTEGER NOT NULL ," + // 11: bodyAge
                "\"BODY_TYPE\" INTEGER NOT NULL ," + // 12: bodyType
                "\"BODY_SCORE\" INTEGER NOT NULL ," + // 13: bodyScore
                "\"BONE_KG\" REAL NOT NULL ," + // 14: boneKg
                "\"FLAG\" INTEGER NOT NULL ," + // 15: flag
                "\"IMPEDANCE\" INTEGER NOT NULL ," + // 16: impedance
                "\"OBS_LEVEL\" REAL NOT NULL ," + // 17: obsLevel
                "\"PROTEIN\" REAL NOT NULL ," + // 18: protein
                "\"INFO_ID\" TEXT," + // 19: infoId
                "\"METABOLIZE\" INTEGER NOT NULL ," + // 20: metabolize
                "\"VISCERALFAT\" REAL NOT NULL ," + // 21: visceralfat
                "\"NOFAT_WEIGHT_KG\" REAL NOT NULL ," + // 22: nofatWeightKg
                "\"SUB_FAT\" REAL NOT NULL ," + // 23: subFat
                "\"STANDARD_WEIGHT_KG\" REAL NOT NULL ," + // 24: standardWeightKg
                "\"SCALE_TYPE\" TEXT);"); // 25: scaleType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table erases every measurement stored in it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY_FAT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BodyFat entity) {
        // The statement is reused between rows, and a null uid, infoId or scaleType skips its
        // bind; without this clear, the previous row's value would stay in that slot.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so an insert gets a fresh autoincrement id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        // Bind slots are one-based: slot n holds the Property with ordinal n - 1, e.g. sex has
        // ordinal 2 and goes to slot 3.
        stmt.bindLong(3, entity.getSex());
        stmt.bindLong(4, entity.getAge());
        // Doubles go to REAL columns through bindDouble, while ints and longs go to INTEGER
        // columns through bindLong.
        stmt.bindDouble(5, entity.getHeight());
        stmt.bindDouble(6, entity.getWeightKg());
        stmt.bindDouble(7, entity.getBmi());
        stmt.bindDouble(8, entity.getFat());
        stmt.bindDouble(9, entity.getWatercontent());
        stmt.bindDouble(10, entity.getMuscleKg());
        stmt.bindLong(11, entity.getTimeStamp());
        stmt.bindLong(12, entity.getBodyAge());
        stmt.bindLong(13, entity.getBodyType());
        stmt.bindLong(14, entity.getBodyScore());
        stmt.bindDouble(15, entity.getBoneKg());
        stmt.bindLong(16, entity.getFlag());
        stmt.bindLong(17, entity.getImpedance());
        stmt.bindDouble(18, entity.getObsLevel());
        stmt.bindDouble(19, entity.getProtein());

        // When infoId is null, slot 20 stays NULL from the clear above.
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(20, infoId);
        }
        stmt.bindLong(21, entity.getMetabolize());
        stmt.bindDouble(22, entity.getVisceralfat());
        stmt.bindDouble(23, entity.getNofatWeightKg());
        stmt.bindDouble(24, entity.getSubFat());
        stmt.bindDouble(25, entity.getStandardWeightKg());

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(26, scaleType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BodyFat entity) {
        // This binds exactly as the DatabaseStatement overload does, for the platform
        // SQLiteStatement; any column change must be made in both alike.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindLong(3, entity.getSex());
        stmt.bindLong(4, entity.getAge());
        stmt.bindDouble(5, entity.getHeight());
        stmt.bindDouble(6, entity.getWeightKg());
        stmt.bindDouble(7, entity.getBmi());
        stmt.bindDouble(8, entity.getFat());
        stmt.bindDouble(9, entity.getWatercontent());
        stmt.bindDouble(10, entity.getMuscleKg());
        stmt.bindLong(11, entity.getTimeStamp());
        stmt.bindLong(12, entity.getBodyAge());
        stmt.bindLong(13, entity.getBodyType());
        stmt.bindLong(14, entity.getBodyScore());
        stmt.bindDouble(15, entity.getBoneKg());
        stmt.bindLong(16, entity.getFlag());
        stmt.bindLong(17, entity.getImpedance());
        stmt.bindDouble(18, entity.getObsLevel());
        stmt.bindDouble(19, entity.getProtein());

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(20, infoId);
        }
        stmt.bindLong(21, entity.getMetabolize());
        stmt.bindDouble(22, entity.getVisceralfat());
        stmt.bindDouble(23, entity.getNofatWeightKg());
        stmt.bindDouble(24, entity.getSubFat());
        stmt.bindDouble(25, entity.getStandardWeightKg());

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(26, scaleType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives at offset + 0; isNull is checked first so that a NULL _id comes back as
        // null, since getLong alone cannot signal NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BodyFat readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 0 column i is the
        // Property with ordinal i. Only the four nullable columns are checked with isNull; the NOT
        // NULL ones are read directly into primitives.
        BodyFat entity = new BodyFat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.getInt(offset + 2), // sex
            cursor.getInt(offset + 3), // age
            cursor.getDouble(offset + 4), // height
            cursor.getDouble(offset + 5), // weightKg
            cursor.getDouble(offset + 6), // bmi
            cursor.getDouble(offset + 7), // fat
            cursor.getDouble(offset + 8), // watercontent
            cursor.getDouble(offset + 9), // muscleKg
            cursor.getLong(offset + 10), // timeStamp
            cursor.getInt(offset + 11), // bodyAge
            cursor.getInt(offset + 12), // bodyType
            cursor.getInt(offset + 13), // bodyScore
            cursor.getDouble(offset + 14), // boneKg
            cursor.getInt(offset + 15), // flag
            cursor.getInt(offset + 16), // impedance
            cursor.getDouble(offset + 17), // obsLevel
            cursor.getDouble(offset + 18), // protein
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // infoId
            cursor.getInt(offset + 20), // metabolize
            cursor.getDouble(offset + 21), // visceralfat
            cursor.getDouble(offset + 22), // nofatWeightKg
            cursor.getDouble(offset + 23), // subFat
            cursor.getDouble(offset + 24), // standardWeightKg
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // scaleType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BodyFat entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.getInt(offset + 2));
        entity.setAge(cursor.getInt(offset + 3));
        entity.setHeight(cursor.getDouble(offset + 4));
        entity.setWeightKg(cursor.getDouble(offset + 5));
        entity.setBmi(cursor.getDouble(offset + 6));
        entity.setFat(cursor.getDouble(offset + 7));
        entity.setWatercontent(cursor.getDouble(offset + 8));
        entity.setMuscleKg(cursor.getDouble(offset + 9));
        entity.setTimeStamp(cursor.getLong(offset + 10));
        entity.setBodyAge(cursor.getInt(offset + 11));
        entity.setBodyType(cursor.getInt(offset + 12));
        entity.setBodyScore(cursor.getInt(offset + 13));
        entity.setBoneKg(cursor.getDouble(offset + 14));
        entity.setFlag(cursor.getInt(offset + 15));
        entity.setImpedance(cursor.getInt(offset + 16));
        entity.setObsLevel(cursor.getDouble(offset + 17));
        entity.setProtein(cursor.getDouble(offset + 18));
        entity.setInfoId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMetabolize(cursor.getInt(offset + 20));
        entity.setVisceralfat(cursor.getDouble(offset + 21));
        entity.setNofatWeightKg(cursor.getDouble(offset + 22));
        entity.setSubFat(cursor.getDouble(offset + 23));
        entity.setStandardWeightKg(cursor.getDouble(offset + 24));
        entity.setScaleType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    @Override
    protected final Long updateKeyAfterInsert(BodyFat entity, long rowId) {
        // The rowId from the insert becomes the id; with an INTEGER PRIMARY KEY column this is
        // also the _id value, so the entity and the row agree.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BodyFat entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BodyFat entity) {
        // An entity whose id is still null reports that it has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities of this table may be updated in place, not only inserted or deleted.
        return true;
    }

}
