/*
 * Loads an asset as text and turns it into CourseEntity objects with Gson. Read failures are
 * printed, and whatever text was gathered is returned. An empty result becomes an empty list.
 */
package com.mivalix.yzgkj.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivalix.yzgkj.entity.CourseEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the bundled replay list: a JSON array of {"id", "courseId", "courseName"}.
 */
public class CourseJsonReader {

    /** The text of an asset, or "" when it cannot be read. */
    public static String getJson(Context context, String fileName) {
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, which JSON tolerates because its line breaks
                // are only whitespace.
                text.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /** The courses in the order of the file; empty text gives an empty list. */
    public static List<CourseEntity> setListData(String json) {
        List<CourseEntity> list = new Gson().fromJson(json, new TypeToken<List<CourseEntity>>() {
        }.getType());
        // Gson returns null for empty input, so that case falls back to a new list; malformed text
        // throws instead.
        return list == null ? new ArrayList<CourseEntity>() : list;
    }
}
