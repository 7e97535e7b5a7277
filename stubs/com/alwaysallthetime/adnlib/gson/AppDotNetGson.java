// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.gson;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The library's Gson: snake_case field names and ISO-8601 UTC dates such as
 * "2014-05-01T12:00:00Z". Numbers inside maps stay Doubles.
 */
public final class AppDotNetGson {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
                @Override
                public void write(JsonWriter out, Date date) throws IOException {
                    out.value(dateFormat().format(date));
                }

                @Override
                public Date read(JsonReader in) throws IOException {
                    try {
                        return dateFormat().parse(in.nextString());
                    } catch (ParseException e) {
                        throw new JsonParseException(e);
                    }
                }
            }.nullSafe())
            .create();

    private AppDotNetGson() {}

    /**
     * For API requests and answers.
     */
    public static Gson getInstance() {
        return GSON;
    }

    /**
     * For objects kept on the device. The settings are the same, so each reads what the other
     * wrote.
     */
    public static Gson getPersistenceInstance() {
        return GSON;
    }

    /**
     * A new format each time, because SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
