/*
 * Stores Contact rows in one SQLite table and reads them back as Contact objects. Every read goes
 * through read, which sorts by id, so lists come out in the order the AUTOINCREMENT ids were
 * assigned. addData ignores the Contact's id and lets SQLite assign one. A Contact that was just
 * added must therefore be read back through getContact or getAllContacts before deleteContact can
 * match its row.
 */
package com.solvivex.cellcompro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored proximity tags, one row of the contacts table each. The activities create it in
 * their field initialisers, so the constructor only keeps the context; the database opens on
 * first use.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "contacts.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "contacts";
	/**
	 * Order matters, because read takes the values by index 0 to 4 in this order.
	 */
	private static final String[] COLUMNS = {"id", "name", "phone_number", "eng_code", "acc_code"};

	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
				+ " phone_number TEXT, eng_code TEXT, acc_code TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}

	public void addData(Contact contact) {
		ContentValues values = new ContentValues();
		values.put("name", contact.getName());
		values.put("phone_number", contact.getPhoneNumber());
		values.put("eng_code", contact.getEngCode());
		values.put("acc_code", contact.getAccCode());
		getWritableDatabase().insert(TABLE, null, values);
	}

	/**
	 * Returns null when no row has that id.
	 */
	public Contact getContact(int id) {
		List<Contact> contacts = read("id = ?", new String[] {String.valueOf(id)});
		// The id is the primary key, so at most one row can match.
		return contacts.isEmpty() ? null : contacts.get(0);
	}

	public List<Contact> getAllContacts() {
		return read(null, null);
	}

	public void deleteContact(Contact contact) {
		getWritableDatabase().delete(TABLE, "id = ?", new String[] {String.valueOf(contact.getID())});
	}

	private List<Contact> read(String selection, String[] args) {
		List<Contact> contacts = new ArrayList<Contact>();
		// A null selection with null args returns every row.
		Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "id");
		while (cursor.moveToNext()) {
			contacts.add(new Contact(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4)));
		}
		cursor.close();
		return contacts;
	}
}
