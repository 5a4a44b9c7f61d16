package com.ss.aris.open.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

public final class FileUtil {
    private FileUtil() {
    }

    /** The asset's text, or null when it is missing or unreadable. */
    public static String getStringFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            return null;
        }
    }
}
