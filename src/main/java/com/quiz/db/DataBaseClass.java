package com.quiz.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.util.Log;

import com.quiz.application.UtilityClass;
import com.quiz.application.optionsClass;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseClass extends SQLiteOpenHelper {

	public static final String DATABASE_TABLE_QUIZ = "quiz";

	public SQLiteDatabase myDataBase = null;
	private Context mycontext;

	private String DB_PATH;

	private static String DB_NAME = "quiz.db";
	private static DataBaseClass _dbHelper;

	private static final String DATABASE_CREATE = "create table DATABASE_TABLE_NAME(Item_ID integer primary key autoincrement, "
			+ "Item_question text not null,"
			+ "Item_option_1 text not null,"
			+ "Item_option_2 text not null,"
			+ "Item_option_3 text not null,"
			+ "Item_option_4 text not null," + "Item_answer text not null);";

	Bitmap bitmap;

	/**
	 * load database, copying it from the assets when needed
	 * 
	 * @param context
	 * @throws IOException
	 */
	public DataBaseClass(Context context) throws IOException {
		super(context, DB_NAME, null, 1);

		this.mycontext = context;

		DB_PATH = mycontext.getDatabasePath(DB_NAME).getPath();
		boolean dbExist = isDataBaseExist();
		if (!dbExist) {
			System.out.println("Database doesn't exist");
			// Opening once lets the helper create the databases folder and an empty file, so the
			// copy below has a place to write; onCreate runs on that empty file first. It is closed
			// again so that no open connection holds the empty file while the copy replaces it.
			this.getReadableDatabase();
			this.close();
			// Overwrites the file just created with the bundled database from the assets.
			copydatabase();
		}
	}

	public static DataBaseClass getInstance(Context context) {

		if (_dbHelper == null) {
			try {
				_dbHelper = new DataBaseClass(context);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return _dbHelper;
	}

	/**
	 * if database exist
	 * 
	 * @return
	 */
	private boolean isDataBaseExist() {
		boolean exist = false;
		SharedPreferences settings = mycontext.getSharedPreferences(DB_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		try {

			PackageInfo packageInfo = mycontext.getPackageManager()
					.getPackageInfo(mycontext.getPackageName(), 0);
			// versionCode rises with every release, where versionName "1.10" would read as the
			// float 1.1, below "1.9"; the database is deleted from disk only when the version rises.
			float versionCode = packageInfo.versionCode;
			float savedVersion = settings.getFloat("manifest_version",
					0f);

			// A stored version of 0 (first run) or any lower one counts as an upgrade: the new
			// version is saved and the copied database is deleted so the constructor copies a
			// fresh one from the assets.
			if (versionCode > savedVersion && editor != null) {
				editor.putFloat("manifest_version", versionCode);
				editor.commit();
				mycontext.deleteDatabase(DB_NAME);
			} else {
				exist = true;
			}

		} catch (Exception e) {
			Log.e("DataBaseHelper ", "" + e);
			e.printStackTrace();
		}

		return exist;
	}

	private synchronized void getTotalRecord() {
		try {

			myDataBase = SQLiteDatabase.openDatabase(DB_PATH, null,
					SQLiteDatabase.OPEN_READWRITE);
			Cursor mcursor = myDataBase.rawQuery("select count(*) from "
					+ DATABASE_TABLE_QUIZ, null);

			mcursor.moveToFirst();

			int count = mcursor.getInt(0);
			UtilityClass.total_record = count;

			Log.e("no_of_ques", count + "");

			mcursor.close();

		} catch (Exception e) {
			Log.e("getTotalRecord : ", "Exception : " + e);
		}

	}

	/**
	 * Check whether exist database or not
	 * 
	 * @return boolean value
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;

		try {
			checkDB = SQLiteDatabase.openDatabase(DB_PATH, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database does't exist yet.
			Log.e("database does't exist yet : ", "" + e);
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering byte stream.
	 * */
	public void copydatabase() throws IOException {

		try {

			InputStream myinput = mycontext.getAssets().open(DB_NAME);

			OutputStream myoutput = new FileOutputStream(DB_PATH);

			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream; a 0 also ends the loop, which a blocking asset
			// stream does not return before the end.
			while ((length = myinput.read(buffer)) > 0) {
				myoutput.write(buffer, 0, length);
			}

			myoutput.flush();
			myoutput.close();
			myinput.close();

		} catch (Exception e) {
			Log.e("Copydatabase : ", "" + e);
		}

	}

	/**
	 * load the data of the current question
	 * 
	 * @throws SQLException
	 */
	public void opendatabase() throws SQLException {
		// The count query runs only while the total is still 0 and no handle is open, so the count
		// is taken once per process unless the table is empty.
		if (UtilityClass.total_record == 0 && myDataBase == null) {
			getTotalRecord();
		}

		try {

			if (myDataBase == null) {
				myDataBase = SQLiteDatabase.openDatabase(DB_PATH, null,
						SQLiteDatabase.OPEN_READWRITE);
			}
			Cursor cursor = selectItemDetails();
			getData(cursor);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public synchronized void close() {

		if (myDataBase != null) {
			myDataBase.close();
			myDataBase = null;
		}
		super.close();

	}

	/**
	 * Create table
	 * 
	 * @param tblName
	 * @return
	 */
	private String createTables(String tblName) {
		// Puts the real table name into the template; onCreate uses this for "quiz", the same
		// table the queries read.
		return DATABASE_CREATE.replace("DATABASE_TABLE_NAME", tblName);
	}

	/**
	 * select the row of the current question
	 */
	public Cursor selectItemDetails() {
		Cursor c = null;
		try {
			Log.e("", "id :: " + UtilityClass.rolls.get(UtilityClass.question_id));
			// The row id is looked up in rolls by question_id, so question_id is an index into
			// rolls rather than an Item_ID; an index outside rolls throws, is logged, and a null
			// cursor is returned.
			c = myDataBase.rawQuery("SELECT * FROM quiz WHERE Item_ID="+String.valueOf(UtilityClass.rolls.get(UtilityClass.question_id)), null);

		} catch (Exception e) {
			Log.d("", "selectItemDetails: " + e);
		}
		return c;
	}

	@Override

	public void onCreate(SQLiteDatabase db) {
		try {
			// create table
			db.execSQL(createTables(DATABASE_TABLE_QUIZ));
		} catch (Exception e) {
			Log.e("onCreate :", "Exception :" + e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Rebuilds optionsArray on every call, so it is empty when the cursor is null or has no rows,
	 * and question keeps its previous value in that case.
	 */
	public void getData(Cursor cursor) {
		UtilityClass.optionsArray =new ArrayList<optionsClass>();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Item_ID is the primary key, so at most one row is read; with more rows, question
				// would hold the last one while optionsArray holds them all.
				do {
					UtilityClass.question = cursor.getString(cursor
							.getColumnIndex("Item_question"));

				    UtilityClass.optionsArray.add(createOptions(
							cursor.getString(cursor
									.getColumnIndex("Item_option_1")),
							cursor.getString(cursor
									.getColumnIndex("Item_option_2")),
							cursor.getString(cursor
									.getColumnIndex("Item_option_3")),
							cursor.getString(cursor
									.getColumnIndex("Item_option_4")),
							cursor.getString(cursor
									.getColumnIndex("Item_answer"))));

				} while (cursor.moveToNext());
			}
			cursor.close();

		}

		// The handle is closed after every load, so the next opendatabase call opens it again.
		if (myDataBase != null) {
			myDataBase.close();
			myDataBase = null;
		}
	

	}

	/**
	 * Wraps the four options and the answer in the order they are read from the row.
	 */
	private optionsClass createOptions(String option_1, String option_2, String option_3,
			String option_4, String answer) {
		return new optionsClass(option_1, option_2, option_3, option_4, answer);
	}

	private SQLiteDatabase getDataBase(boolean writable) {
		return !writable ? this.getReadableDatabase()
				: this.getWritableDatabase();
	}

	/**
	 * update statement
	 * 
	 * @param table
	 * @param cv
	 * @param where
	 * @param wargs
	 * @return
	 */
	public int update(String table, ContentValues cv, String where,
			String[] wargs) {
		return getDataBase(true).update(table, cv, where, wargs);
	}

}
