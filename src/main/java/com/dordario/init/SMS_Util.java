/*
 * Gets a contact's first phone number from the row the caller's Contacts cursor points at, using a
 * second query on the phone data table.
 */
package com.dordario.init;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

public class SMS_Util {
	// 选中联系人（Contacts 游标当前行）的第一个号码，没有时返回 null
	public static String getContactPhone(Context context, Cursor cursor) {
		int has = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
		// HAS_PHONE_NUMBER is 0 or 1; with 0 the second query is skipped.
		if (has <= 0) return null;
		String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
		Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);
		if (phones == null) return null;
		// When a contact has several numbers, only the first row in the provider's default order
		// is used.
		String num = phones.moveToFirst() ? phones.getString(0) : null;
		phones.close();
		return num;
	}
}
