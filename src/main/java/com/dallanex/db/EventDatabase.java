/*
 * Stores analytics events in one SQLite table, eventinfos, in ums.db, behind a process-wide
 * singleton. Rows are added singly or as a batch in a transaction, read back newest first, and
 * removed in two steps. markAllForClear sets state to "1", and deleteCleared deletes only those
 * rows, so rows inserted between the two calls keep state 0 and survive. The insert, clear, query
 * and close methods are synchronized on the one instance and share the database field, which
 * closeDatabase closes.
 */
package com.dallanex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dallanex.analytics.support.Utils;

import java.util.List;
import java.util.Map;

public class EventDatabase extends SQLiteOpenHelper {

	/**
	 * Holds the last handle that a method opened; closeDatabase closes only this one.
	 */
	private SQLiteDatabase database;
	private static EventDatabase instance = null;

	private EventDatabase(Context context) {
		// Version 1; raising it runs onUpgrade, which drops the table and recreates it empty,
		// discarding every stored event.
		super(context, "ums.db", null, 1);
	}

	/**
	 * Synchronized on the class so that concurrent first calls build one helper; only the first
	 * call's context is used.
	 */
	synchronized public static EventDatabase getInstance(final Context context) {
		if (null == instance) {
			if (null != context) {
				instance = new EventDatabase(context);
			} else {
				Log.e("", "context为空");
				instance = new EventDatabase(context);
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// New rows get state 0 by default, so they are not marked for clearing until
		// markAllForClear runs.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "eventinfos" // 自定义数据信息表
				+ " (id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "terminalid TEXT,"
				+ "tradeno TEXT,"
				+ "event_identifier TEXT,"
				+ "label TEXT ," + "time TEXT " + " ," + "merid TEXT" + " ,"
				+ "state TEXT DEFAULT 0" + " )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table eventinfos");
		onCreate(db);
	}

	/**
	 * 在给定的数据库上插入一条事件数据，空值按空串存储
	 */
	synchronized public long insertEventWithDatabase(SQLiteDatabase db,
			String terminalid, String tradeno, String event_identifier,
			String label, String time, String merid, boolean isFormatValues) {
		// Concatenation would store null as the text "null", so null and empty inputs are reset to
		// "" below. Example: label null gives "" + null = "null", which becomes "".
		String terminalid1 = "" + terminalid;
		String tradeno1 = "" + tradeno;
		String event_identifier1 = "" + event_identifier;
		String label1 = "" + label;
		String time1 = "" + time;
		String merid1 = "" + merid;

		if (null == terminalid || "".equals(terminalid)) {
			terminalid1 = "";
		}
		if (null == tradeno || "".equals(tradeno)) {
			tradeno1 = "";
		}
		if (null == event_identifier || "".equals(event_identifier)) {
			event_identifier1 = "";
		}
		if (null == label || "".equals(label)) {
			label1 = "";
		}
		if (null == time || "".equals(time)) {
			time1 = "";
		}
		if (null == merid || "".equals(merid)) {
			merid1 = "";
		}

		ContentValues values = new ContentValues();
		values.put("terminalid", terminalid1);
		values.put("event_identifier", event_identifier1);
		values.put("label", label1);
		values.put("tradeno", tradeno1);
		values.put("time", time1);
		values.put("merid", merid1);
		// SQLiteDatabase.insert returns the new row id, or -1 on failure; insertAll relies on that
		// sign.
		return db.insert("eventinfos", null, values);
	}

	synchronized public long insertEvent(String terminalid, String tradeno,
			String event_identifier, String label, String time, String merid) {
		Utils.logMessage("", Thread.currentThread().getId() + "线程准备插入一条数据");
		if (this == null) {
			Log.e("UMP", "单列出现异常，空指针了");
			return -1;
		}
		// Stores the handle in the shared field so that closeDatabase can close it. Unlike
		// insertAll, this runs without an explicit transaction.
		database = this.getWritableDatabase();

		String terminalid1 = "" + terminalid;
		String tradeno1 = "" + tradeno;
		String event_identifier1 = "" + event_identifier;
		String label1 = "" + label;
		String time1 = "" + time;
		String merid1 = "" + merid;

		if (null == terminalid || "".equals(terminalid)) {
			terminalid1 = "";
		}
		if (null == tradeno || "".equals(tradeno)) {
			tradeno1 = "";
		}
		if (null == event_identifier || "".equals(event_identifier)) {
			event_identifier1 = "";
		}
		if (null == label || "".equals(label)) {
			label1 = "";
		}
		if (null == time || "".equals(time)) {
			time1 = "";
		}
		if (null == merid || "".equals(merid)) {
			merid1 = "";
		}

		ContentValues values = new ContentValues();
		values.put("terminalid", terminalid1);
		values.put("event_identifier", event_identifier1);
		values.put("label", label1);
		values.put("tradeno", tradeno1);
		values.put("time", time1);
		values.put("merid", merid1);
		return database.insert("eventinfos", null, values);
	}

	/**
	 * 批量插入自定义事件数据
	 */
	synchronized public boolean insertAll(List<Map<String, String>> infos) {
		// A null or empty list returns true without opening the database.
		if (null != infos && infos.size() > 0) {
			database = this.getWritableDatabase();
			database.beginTransaction();
			try {
				// On the first failed insert the loop stops and setTransactionSuccessful is
				// skipped. The whole batch is rolled back and false is returned, so either every
				// row is committed or none is.
				boolean success = true;
				for (Map<String, String> map : infos) {
					long rowId = this.insertEventWithDatabase(database,
							map.get("terminalid"), map.get("tradeno"),
							map.get("event_identifier"), map.get("label"),
							map.get("time"), map.get("merid"), false);
					if (rowId < 0) {
						success = false;
						Utils.logMessage("", "自定义事件数据插入失败");
						break;
					}
				}
				if (success) {
					database.setTransactionSuccessful();
					return true;
				}
			} catch (Exception ex) {
				Utils.logMessage("", "自定义事件数据插入失败");
				ex.printStackTrace();
				return false;
			} finally {
				// Runs on every exit, including the returns above, and commits only when the
				// transaction was marked successful.
				database.endTransaction();
			}
		} else {
			return true;
		}

		return false;
	}

	/**
	 * 删除所有标记为待清除状态的数据库数据
	 */
	synchronized public int deleteCleared() {
		Utils.logMessage("", "删除所有标记为待清除状态的数据库数据");
		database = this.getWritableDatabase();
		// state is a TEXT column, so it is matched against the string "1".
		int number = database.delete("eventinfos", "state=?",
				new String[] { "1" });
		Utils.logMessage("", "清除的条数" + number);

		return number;
	}

	/**
	 * 标记所有数据为待清除状态
	 */
	synchronized public int markAllForClear() {
		database = this.getWritableDatabase();
		ContentValues cotentValues = new ContentValues();
		cotentValues.put("state", "1");
		// A null where clause marks every row, and the returned count is the number of rows
		// marked.
		int number = database.update("eventinfos", cotentValues,
				null, null);
		return number;
	}

	/**
	 * 获取所有条数据库数据，按id降序
	 */
	synchronized public Cursor queryEvents() {
		// The caller owns the returned cursor and must close it. Column indexes follow the array
		// order, with id last, and rows come highest id first.
		database = this.getReadableDatabase();
		Cursor cursor = database.query("eventinfos",
				new String[] { "event_identifier", "terminalid", "tradeno",
						"label", "time", "merid", "id" }, null, null, null,
				null, "id desc");
		return cursor;
	}

	synchronized public void closeDatabase() {
		// Closes only an open handle; the next data method reopens one through getWritableDatabase
		// or getReadableDatabase.
		if (null != this.database && this.database.isOpen()) {
			database.close();
		}
	}
}
