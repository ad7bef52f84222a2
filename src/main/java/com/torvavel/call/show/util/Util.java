package com.torvavel.call.show.util;

import com.torvavel.call.show.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Util {

    /**
     * True when the text holds a character that doesn't show: a control character, a format
     * character such as a zero-width space, or an unassigned or private-use code point.
     */
    public static boolean isHidden(String text) {
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            int type = Character.getType(c);
            if ((Character.isISOControl(c) && !Character.isWhitespace(c)) || type == Character.FORMAT
                    || type == Character.UNASSIGNED || type == Character.PRIVATE_USE) {
                return true;
            }
            i += Character.charCount(c);
        }
        return false;
    }

    /**
     * The asset's text in UTF-8, or "" when it can't be read.
     */
    public static String getStringFromAssets(String fileName) {
        try (InputStream in = App.getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
