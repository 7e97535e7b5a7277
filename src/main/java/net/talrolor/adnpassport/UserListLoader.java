package net.talrolor.adnpassport;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import com.alwaysallthetime.adnlib.data.User;
import com.google.android.gms.maps.PassportUtils;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.adnprivatelib.BasePrivateClient;

/**
 * Finds the users among the device contacts. Only hashes leave the device: the lower-case hex
 * SHA-256 of each phone number in E.164 form and of each trimmed, lower-cased e-mail address.
 */
final class UserListLoader {
    private static final String TAG = "ADNPassport_UserListLoader";

    /**
     * Reads the contacts (call it off the main thread) and sends both lookups; each answer goes
     * to the listener.
     */
    static void load(FindPeopleResultsActivity activity, UserListListener listener) {
        ContentResolver resolver = activity.getContentResolver();
        HashMap<String, User> users = new HashMap<String, User>();
        BasePrivateClient client = PassportUtils.getPassportClient();
        try {
            client.findFriendsByPhoneHashes(readHashes(resolver, Phone.CONTENT_URI, Phone.NUMBER, true), new ContactMatchCallback(users, listener));
            client.findFriendsByEmailHashes(readHashes(resolver, Email.CONTENT_URI, Email.ADDRESS, false), new ContactMatchCallback(users, listener));
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, e.getMessage(), e);
        }
    }

    /**
     * Hashes every value of the column; phone numbers are read against the device region, and
     * those that cannot be read are left out.
     */
    private static List<String> readHashes(ContentResolver resolver, Uri uri, String column, boolean phone) throws NoSuchAlgorithmException {
        List<String> hashes = new ArrayList<String>();
        Cursor cursor = resolver.query(uri, new String[] {column}, null, null, null);
        if (cursor == null) {
            return hashes;
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String region = Locale.getDefault().getCountry();
        while (cursor.moveToNext()) {
            String value = cursor.getString(0);
            try {
                value = phone ? phoneUtil.format(phoneUtil.parse(value, region), PhoneNumberFormat.E164) : value.trim().toLowerCase(Locale.US);
                hashes.add(String.format("%064x", new BigInteger(1, digest.digest(value.getBytes(Charset.forName("UTF-8"))))));
            } catch (NumberParseException e) {
                Log.d(TAG, e.getMessage(), e);
            }
        }
        cursor.close();
        return hashes;
    }
}
