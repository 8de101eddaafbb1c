/*
 * Maps QuestionBean entities to the QUESTION_BEAN table for greenDAO: a nullable Long key in _id,
 * NOT NULL integer columns for proviceId, level, type, isFinish, isError, finishTime and
 * titleType, and text columns for title, selection, answer, myAnswer, skillContent and the two
 * explanations, which may be NULL. DaoMaster creates and drops the table through the static
 * methods; the two bindValues overloads write an entity into a statement by 1-based slot, and the
 * readEntity methods rebuild it from a cursor at 0-based offsets. Slot n pairs with offset n-1 and
 * Property ordinal n-1, so a column change must touch all of these places.
 */
package com.zenreria.app.highwork.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zenreria.app.highwork.bean.greendao.QuestionBean;

// Written in the form greenDAO's generator gives its DAOs (schema version 1).
/**
 * DAO for table "QUESTION_BEAN".
*/
public class QuestionBeanDao extends AbstractDao<QuestionBean, Long> {

    public static final String TABLENAME = "QUESTION_BEAN";

    /**
     * Properties of entity QuestionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 14 give each column's position in the row and match the cursor offsets in
         * readEntity; only Id is the primary key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProviceId = new Property(1, int.class, "proviceId", false, "PROVICE_ID");
        public final static Property Level = new Property(2, int.class, "level", false, "LEVEL");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Selection = new Property(5, String.class, "selection", false, "SELECTION");
        public final static Property Answer = new Property(6, String.class, "answer", false, "ANSWER");
        public final static Property MyAnswer = new Property(7, String.class, "myAnswer", false, "MY_ANSWER");
        public final static Property IsFinish = new Property(8, int.class, "isFinish", false, "IS_FINISH");
        public final static Property IsError = new Property(9, int.class, "isError", false, "IS_ERROR");
        /**
         * FinishTime is the only long-valued column besides the key, so readEntity reads it with
         * getLong rather than getInt.
         */
        public final static Property FinishTime = new Property(10, long.class, "finishTime", false, "FINISH_TIME");
        public final static Property TitleType = new Property(11, int.class, "titleType", false, "TITLE_TYPE");
        public final static Property SkillContent = new Property(12, String.class, "skillContent", false, "SKILL_CONTENT");
        public final static Property ExplainEasy = new Property(13, String.class, "explainEasy", false, "EXPLAIN_EASY");
        public final static Property ExplainDetail = new Property(14, String.class, "explainDetail", false, "EXPLAIN_DETAIL");
    }


    public QuestionBeanDao(DaoConfig config) {
        super(config);
    }

    public QuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; DaoMaster's onCreate passes false,
        // so there an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROVICE_ID\" INTEGER NOT NULL ," + // 1: proviceId
                "\"LEVEL\" INTEGER NOT NULL ," + // 2: level
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"TITLE\" TEXT," + // 4: title
                "\"SELECTION\" TEXT," + // 5: selection
                "\"ANSWER\" TEXT," + // 6: answer
                "\"MY_ANSWER\" TEXT," + // 7: myAnswer
                "\"IS_FINISH\" INTEGER NOT NULL ," + // 8: isFinish
                "\"IS_ERROR\" INTEGER NOT NULL ," + // 9: isError
                "\"FINISH_TIME\" INTEGER NOT NULL ," + // 10: finishTime
                "\"TITLE_TYPE\" INTEGER NOT NULL ," + // 11: titleType
                "\"SKILL_CONTENT\" TEXT," + // 12: skillContent
                "\"EXPLAIN_EASY\" TEXT," + // 13: explainEasy
                "\"EXPLAIN_DETAIL\" TEXT);"); // 14: explainDetail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error; DevOpenHelper passes true
        // when it drops everything on upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionBean entity) {
        // The statement is reused across entities, so old bindings are cleared first; a skipped
        // slot then stays NULL instead of holding the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Left unbound when null so AUTOINCREMENT assigns the row id; a set id is stored as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive int fields are always bound, so an unset one is stored as 0 and the NOT NULL
        // columns are satisfied.
        stmt.bindLong(2, entity.getProviceId());
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getType());

        String title = entity.getTitle();
        // Each text column is bound only when non-null; otherwise it stays NULL after
        // clearBindings, and readEntity turns that NULL back into null.
        if (title != null) {
            stmt.bindString(5, title);
        }

        String selection = entity.getSelection();
        if (selection != null) {
            stmt.bindString(6, selection);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(7, answer);
        }

        String myAnswer = entity.getMyAnswer();
        if (myAnswer != null) {
            stmt.bindString(8, myAnswer);
        }
        // isFinish and isError are stored as whole ints, not as booleans.
        stmt.bindLong(9, entity.getIsFinish());
        stmt.bindLong(10, entity.getIsError());
        // finishTime is a long and is bound as-is, with no narrowing.
        stmt.bindLong(11, entity.getFinishTime());
        stmt.bindLong(12, entity.getTitleType());

        String skillContent = entity.getSkillContent();
        if (skillContent != null) {
            stmt.bindString(13, skillContent);
        }

        String explainEasy = entity.getExplainEasy();
        if (explainEasy != null) {
            stmt.bindString(14, explainEasy);
        }

        String explainDetail = entity.getExplainDetail();
        if (explainDetail != null) {
            stmt.bindString(15, explainDetail);
        }
    }

    /**
     * Binds the same slots with the same null handling as the DatabaseStatement overload above,
     * here on Android's SQLiteStatement; a column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProviceId());
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String selection = entity.getSelection();
        if (selection != null) {
            stmt.bindString(6, selection);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(7, answer);
        }

        String myAnswer = entity.getMyAnswer();
        if (myAnswer != null) {
            stmt.bindString(8, myAnswer);
        }
        stmt.bindLong(9, entity.getIsFinish());
        stmt.bindLong(10, entity.getIsError());
        stmt.bindLong(11, entity.getFinishTime());
        stmt.bindLong(12, entity.getTitleType());

        String skillContent = entity.getSkillContent();
        if (skillContent != null) {
            stmt.bindString(13, skillContent);
        }

        String explainEasy = entity.getExplainEasy();
        if (explainEasy != null) {
            stmt.bindString(14, explainEasy);
        }

        String explainDetail = entity.getExplainDetail();
        if (explainDetail != null) {
            stmt.bindString(15, explainDetail);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuestionBean readEntity(Cursor cursor, int offset) {
        // Argument order must match the QuestionBean constructor: text columns go through isNull
        // so NULL becomes null, while the NOT NULL numeric columns are read directly.
        QuestionBean entity = new QuestionBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // proviceId
            cursor.getInt(offset + 2), // level
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // selection
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // answer
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // myAnswer
            cursor.getInt(offset + 8), // isFinish
            cursor.getInt(offset + 9), // isError
            cursor.getLong(offset + 10), // finishTime
            cursor.getInt(offset + 11), // titleType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // skillContent
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // explainEasy
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // explainDetail
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuestionBean entity, int offset) {
        // Refills an existing entity object in place using the same offsets as the constructing
        // readEntity; both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProviceId(cursor.getInt(offset + 1));
        entity.setLevel(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSelection(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAnswer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMyAnswer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsFinish(cursor.getInt(offset + 8));
        entity.setIsError(cursor.getInt(offset + 9));
        entity.setFinishTime(cursor.getLong(offset + 10));
        entity.setTitleType(cursor.getInt(offset + 11));
        entity.setSkillContent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExplainEasy(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExplainDetail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(QuestionBean entity, long rowId) {
        // Writes the assigned row id back into the entity; e.g. inserting an entity with a null id
        // after ids up to 7 were used sets its id to 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuestionBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionBean entity) {
        // Unlike getKey, this dereferences entity, so it expects a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on this entity; save uses hasKey to choose between insert and
        // update.
        return true;
    }

}
