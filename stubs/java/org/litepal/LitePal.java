// Stand-in for LitePal (org.litepal.LitePal); holds only what this app calls.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the app's record database, "litepal.db", for {@link org.litepal.crud.LitePalSupport#save()}. */
public final class LitePal {

    static final String DATABASE = "litepal.db";
    private static SQLiteOpenHelper sHelper;

    private LitePal() {
    }

    /** Binds the database to the given context; called once from Application.onCreate. */
    public static synchronized void initialize(Context context) {
        if (sHelper != null) {
            sHelper.close();
        }
        Context app = context.getApplicationContext();
        sHelper = new SQLiteOpenHelper(app != null ? app : context, DATABASE, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on first save, one per record class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase database() {
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }
}
