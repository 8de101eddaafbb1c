/*
 * Maps ExamConfigBean entities to the EXAM_CONFIG_BEAN table for greenDAO: a nullable Long key in
 * _id and three NOT NULL integer columns for proviceId, level and sequence. DaoMaster creates and
 * drops the table through the static methods; the bindValues overloads write an entity into a
 * statement by 1-based slot, and readEntity rebuilds one from a cursor at 0-based offsets. Slot n
 * pairs with offset n-1 and Property ordinal n-1, so a column change must touch every one of these
 * places.
 */
package com.zenreria.app.highwork.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zenreria.app.highwork.bean.greendao.ExamConfigBean;

// Written in the form greenDAO's generator gives its DAOs (schema version 1).
/**
 * DAO for table "EXAM_CONFIG_BEAN".
*/
public class ExamConfigBeanDao extends AbstractDao<ExamConfigBean, Long> {

    public static final String TABLENAME = "EXAM_CONFIG_BEAN";

    /**
     * Properties of entity ExamConfigBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, equal to the cursor offset used in readEntity;
         * only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProviceId = new Property(1, int.class, "proviceId", false, "PROVICE_ID");
        public final static Property Level = new Property(2, int.class, "level", false, "LEVEL");
        public final static Property Sequence = new Property(3, int.class, "sequence", false, "SEQUENCE");
    }


    public ExamConfigBeanDao(DaoConfig config) {
        super(config);
    }

    public ExamConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; DaoMaster's onCreate passes false,
        // so there an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_CONFIG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROVICE_ID\" INTEGER NOT NULL ," + // 1: proviceId
                "\"LEVEL\" INTEGER NOT NULL ," + // 2: level
                "\"SEQUENCE\" INTEGER NOT NULL );"); // 3: sequence
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_CONFIG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamConfigBean entity) {
        // The statement is reused, so earlier bindings are cleared; otherwise a null id would
        // leave the previous entity's id in slot 1.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so AUTOINCREMENT picks the row id; e.g. after ids 1 and 2
        // were used, the new row gets 3.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProviceId());
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getSequence());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamConfigBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProviceId());
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getSequence());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL in _id yields a null key; offset lets the columns start later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExamConfigBean readEntity(Cursor cursor, int offset) {
        ExamConfigBean entity = new ExamConfigBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // proviceId
            cursor.getInt(offset + 2), // level
            cursor.getInt(offset + 3) // sequence
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamConfigBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProviceId(cursor.getInt(offset + 1));
        entity.setLevel(cursor.getInt(offset + 2));
        entity.setSequence(cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(ExamConfigBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so hasKey turns true and later
        // updates hit that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExamConfigBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamConfigBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
