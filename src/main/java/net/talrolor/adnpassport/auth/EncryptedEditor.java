/*
 * A SharedPreferences.Editor that passes every key and value through AppPreferences.encrypt before
 * handing them to an editor of the shared AppPreferences.preferences. Each instance takes its own
 * editor when constructed, and nothing is written until commit or apply.
 */
package net.talrolor.adnpassport.auth;

import android.annotation.TargetApi;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class EncryptedEditor
    implements SharedPreferences.Editor
{

    /**
     * Obtained at construction, so AppPreferences.preferences must already be set when an
     * EncryptedEditor is created.
     */
    private SharedPreferences.Editor editor = AppPreferences.preferences.edit();

    public SharedPreferences.Editor putString(String key, String value)
    {
        editor.putString(AppPreferences.encrypt(key), AppPreferences.encrypt(value));
        return this;
    }

    @TargetApi(11)
    public SharedPreferences.Editor putStringSet(String key, Set<String> values)
    {
        // Each member is encrypted separately, and the set is stored as a string set under the
        // encrypted key.
        HashSet<String> hashset = new HashSet<String>(values.size());
        for (String value : values)
        {
            hashset.add(AppPreferences.encrypt(value));
        }

        editor.putStringSet(AppPreferences.encrypt(key), hashset);
        return this;
    }

    public SharedPreferences.Editor putInt(String key, int value)
    {
        // Numbers and booleans are stored as encrypted strings; putInt(k, 5), for example, stores
        // encrypt("5"). Readers must therefore decrypt and parse the value rather than call
        // getInt.
        editor.putString(AppPreferences.encrypt(key), AppPreferences.encrypt(Integer.toString(value)));
        return this;
    }

    public SharedPreferences.Editor putLong(String key, long value)
    {
        editor.putString(AppPreferences.encrypt(key), AppPreferences.encrypt(Long.toString(value)));
        return this;
    }

    public SharedPreferences.Editor putFloat(String key, float value)
    {
        editor.putString(AppPreferences.encrypt(key), AppPreferences.encrypt(Float.toString(value)));
        return this;
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value)
    {
        editor.putString(AppPreferences.encrypt(key), AppPreferences.encrypt(Boolean.toString(value)));
        return this;
    }

    public SharedPreferences.Editor remove(String key)
    {
        editor.remove(AppPreferences.encrypt(key));
        return this;
    }

    public SharedPreferences.Editor clear()
    {
        // No encryption is needed here because every entry is removed.
        editor.clear();
        return this;
    }

    public boolean commit()
    {
        return editor.commit();
    }

    @TargetApi(9)
    public void apply()
    {
        editor.apply();
    }

    private EncryptedEditor()
    {
    }

    /**
     * The byte argument is ignored; this constructor only lets classes in the package reach the
     * private one.
     */
    EncryptedEditor(byte unused)
    {
        this();
    }
}
