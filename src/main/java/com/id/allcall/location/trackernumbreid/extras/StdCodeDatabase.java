package com.id.allcall.location.trackernumbreid.extras;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a prebuilt SQLite file copied from assets on first run. The version bump handling deletes
 * the file.
 */
public final class StdCodeDatabase extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    /**
     * The context's databases directory, taken in the constructor.
     */
    private static String DATABASE_PATH;
    private static final String DATABASE_NAME = "STDCode.db";

    public SQLiteDatabase database;
    private final Context context;

    public StdCodeDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";

        try {
            if (databaseExists())
                Log.v("DB Exists", "db exists");

            // getReadableDatabase first makes the empty file in the databases directory so the
            // copy can overwrite it.
            boolean dbExists = databaseExists();
            if (!dbExists) {
                // By calling this method an empty database will be created
                // into the default system path
                this.getReadableDatabase();
                try {
                    // Close the opened DB
                    this.close();
                    // We copy database from assets
                    copyDatabase();
                } catch (IOException e) {
                    // Error is not an Exception, so the outer catch does not catch it and it
                    // crashes the app.
                    throw new Error("Error copying database");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //******** Checks whether the database file already exists
    private static boolean databaseExists() {
        boolean result = false;
        try {
            File dbFile = new File(DATABASE_PATH + DATABASE_NAME);
            result = dbFile.exists();
        } catch (SQLiteException exe) {
            exe.printStackTrace();
        }
        return result;
    }

    //******** Copies database from local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled. This is done by transferring bytestream.
    private void copyDatabase() throws IOException {
        //Open local db as the input stream
        InputStream dbInput = context.getAssets().open(DATABASE_NAME);
        // Path to the just created empty db
        String outputFileName = DATABASE_PATH + DATABASE_NAME;
        //Open the empty db as the output stream
        OutputStream dbOutput = new FileOutputStream(outputFileName);
        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[2024];
        int length;
        // Copies in 2024-byte chunks until read returns -1. A read of 0 would also end the loop
        // early.
        while ((length = dbInput.read(buffer)) > 0) {
            dbOutput.write(buffer, 0, length);
        }
        //Close the streams
        dbOutput.flush();
        dbOutput.close();
        dbInput.close();
    }

    /**
     * Empty because the schema comes from the copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {}

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Deletes the open database file but does not copy it again, so queries run against a
        // deleted file until the next restart.
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            File file = new File(DATABASE_PATH + DATABASE_NAME);
            if (file.exists()) {
                file.delete();
                System.out.println("delete database file.");
            }
        }
    }
}
