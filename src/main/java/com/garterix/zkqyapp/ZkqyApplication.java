/*
 * On first start, when utils.db does not yet exist, builds it by reading the raw SQL resource as
 * UTF-8 text and running its statements one by one inside a single transaction. Either every
 * statement is committed together, or none is.
 */
package com.garterix.zkqyapp;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.garterix.zkqyapp.database.DatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 程序启动：首次运行时由 res/raw/utils 建立 utils.db 的表和字典数据
 */
public class ZkqyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		if (!getDatabasePath("utils.db").exists()) {
			SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
			db.beginTransaction();
			try {
				// The text is split at a semicolon followed by optional whitespace and a newline,
				// so a semicolon inside a line stays part of its statement; empty pieces, such as
				// the one after the final statement, are skipped.
				for (String sql : readRaw().split(";\\s*\n")) {
					if (sql.trim().length() > 0) {
						db.execSQL(sql);
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	private String readRaw() {
		try {
			InputStream in = getResources().openRawResource(R.raw.utils);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at end of stream, which ends the loop; the bytes are only decoded
			// once the whole resource is collected.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
