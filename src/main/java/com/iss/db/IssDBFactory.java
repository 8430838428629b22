package com.iss.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

/**
 * Opens the configured database and creates one table a bean class, named after the class, with an
 * _id key and one column a field marked with TableColumn. An upgrade drops and recreates the tables.
 */
public class IssDBFactory {

    private static IssDBFactory instance;

    private final DBConfig config;
    private final SQLiteOpenHelper helper;

    private IssDBFactory(Context context, DBConfig config) {
        this.config = config;
        helper = new SQLiteOpenHelper(context, config.name, null, config.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> table : IssDBFactory.this.config.tables) {
                    createTable(db, table);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (Class<?> table : IssDBFactory.this.config.tables) {
                    db.execSQL("DROP TABLE IF EXISTS " + tableName(table));
                }
                onCreate(db);
            }
        };
    }

    public static synchronized void init(Context context, DBConfig config) {
        instance = new IssDBFactory(context, config);
        IssContentProvider.AUTHORITY = config.authority;
    }

    public static IssDBFactory getInstance() {
        return instance;
    }

    public DBConfig getConfig() {
        return config;
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public static String tableName(Class<?> table) {
        return table.getSimpleName();
    }

    static void createTable(SQLiteDatabase db, Class<?> table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(table))
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        StringBuilder indexes = new StringBuilder();
        for (Field field : table.getFields()) {
            TableColumn column = field.getAnnotation(TableColumn.class);
            if (column == null) {
                continue;
            }
            sql.append(", ").append(field.getName()).append(' ').append(column.type().name());
            if (column.isPrimary()) {
                sql.append(" UNIQUE");
            }
            if (column.isNotNull()) {
                sql.append(" NOT NULL");
            }
            if (column.isUnique()) {
                sql.append(" UNIQUE");
            }
            if (column.isIndex()) {
                indexes.append("CREATE INDEX IF NOT EXISTS idx_").append(tableName(table)).append('_')
                        .append(field.getName()).append(" ON ").append(tableName(table))
                        .append(" (").append(field.getName()).append(");");
            }
        }
        sql.append(")");
        db.execSQL(sql.toString());
        for (String index : indexes.toString().split(";")) {
            if (index.length() > 0) {
                db.execSQL(index);
            }
        }
    }
}
