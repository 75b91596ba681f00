/*
 * Writes a new contact with a display name and a work phone number as one batch of
 * content-provider operations, but only after a phone lookup shows the number is not stored yet.
 * The lookup and the insert are separate steps, and every failure in either ends quietly: a failed
 * lookup counts as absent, and a failed batch adds nothing.
 */
package com.fenlanor.openui.utils;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Puts a phone number into the phone's contacts.
 */
public class ContactsUtil {

    /**
     * Adds the name with the number as a new contact; a number the contacts already hold is left as
     * it is.
     */
    public static void addContact(Activity activity, String name, String phone) {
        ContentResolver resolver = activity.getContentResolver();
        if (TextUtils.isEmpty(phone) || hasNumber(resolver, phone)) {
            return;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Operation 0 makes a raw contact with no account. The next two inserts point back to its
        // new id through back-reference index 0, so the order of this list must not change.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .build());
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            // The contacts provider refused the entry; the number is simply not added.
        }
    }

    private static boolean hasNumber(ContentResolver resolver, String phone) {
        // PhoneLookup compares phone numbers rather than exact text, and Uri.encode keeps
        // characters such as '+' or '#' intact in the path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        try (Cursor cursor = resolver.query(uri, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            // A null cursor counts as not found, which lets the insert go ahead.
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
