/*
 * Maps JunkResultModel objects to rows of the JUNK_RESULT_MODEL table through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema. The two bindValues
 * methods copy entity fields into a prepared statement, and readKey and readEntity rebuild
 * entities from cursor columns. All of them depend on one column order, the one set by Properties:
 * property ordinal n is SQL bind index n+1 and cursor column offset+n. Changing a column means
 * editing the schema, both binders and both readers together.
 */
package com.draverex.phonebooster.pro.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverex.phonebooster.pro.data.model.JunkResultModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class JunkResultModelDao extends AbstractDao<JunkResultModel, Long> {

    public static final String TABLENAME = "JUNK_RESULT_MODEL";

    /**
     * Metadata for query building: ordinal, Java type, field name, primary-key flag and column
     * name. Only Id is marked as the key, and it maps to the "_id" column.
     */
    public static class Properties {
        public final static Property

        Id = new Property(0, Long.class, "id", true, "_id"),
        TimeStamp = new Property(1, Long.class, "timeStamp", false, "TIME_STAMP"),
        TrashSize = new Property(2, Long.class, "trashSize", false, "TRASH_SIZE"),
        PackageName = new Property(3, String.class, "packageName", false, "PACKAGE_NAME");
    }


    public JunkResultModelDao(DaoConfig config) {
        super(config);
    }
    
    public JunkResultModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call does nothing when the table is already there; with
        // false, the second call makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JUNK_RESULT_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME_STAMP\" INTEGER," + // 1: timeStamp
                "\"TRASH_SIZE\" INTEGER," + // 2: trashSize
                "\"PACKAGE_NAME\" TEXT);"); // 3: packageName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JUNK_RESULT_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JunkResultModel entity) {
        // Clears leftover bindings first, because null fields are skipped below. Without this, a
        // reused statement would still hold the previous entity's values where the column should
        // be NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT primary key gives the row a
        // fresh id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(2, timeStamp);
        }
 
        Long trashSize = entity.getTrashSize();
        if (trashSize != null) {
            stmt.bindLong(3, trashSize);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JunkResultModel entity) {
        // Same mapping as the DatabaseStatement version, for the platform SQLiteStatement; both
        // must bind the same indexes in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(2, timeStamp);
        }
 
        Long trashSize = entity.getTrashSize();
        if (trashSize != null) {
            stmt.bindLong(3, trashSize);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first of this entity's columns, so it is read at offset + 0. The offset
        // lets these columns start partway through a wider cursor, for example after another
        // table's columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JunkResultModel readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first, so a SQL NULL stays null in the wrapper types instead
        // of becoming 0 or an empty value.
        JunkResultModel entity = new JunkResultModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // timeStamp
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // trashSize
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // packageName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JunkResultModel entity, int offset) {
        // Refreshes an existing instance in place with the same column offsets as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeStamp(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTrashSize(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPackageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(JunkResultModel entity, long rowId) {
        // Stores the row id that the insert generated in the entity, so a later update or delete
        // of this object targets the row just written.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JunkResultModel entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(JunkResultModel entity) {
        // Dereferences entity, so a non-null argument is required; a null id means the entity has
        // not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates of existing rows through this DAO.
        return true;
    }
    
}
