/*
 * Holds flags and keys shared between screens, loads a JSON array from an asset file and turns
 * Pronto hex codes into a carrier-plus-durations string.
 */
package com.ixsavo.androidtv.data;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * State shared between screens, and the readers for the IR code files in the assets.
 */
public class Share {

    /**
     * TinyDB key of the saved remotes list.
     */
    public static final String key_save_remote = "save_remote";

    /**
     * True when the category screen was opened from the saved remotes, so the selection screens
     * are closed once a remote opens.
     */
    public static boolean remote = false;

    /**
     * Reads the asset folder + file, a JSON array with one code set per element.
     */
    public static JSONArray getJSONObjectFromFile(Context context, String file, String folder) throws IOException, JSONException {
        // folder and file are joined with no separator, so folder must end with a slash unless it
        // is empty.
        InputStream in = context.getAssets().open(folder + file);
        try {
            return new JSONArray(read(in));
        } finally {
            // Closing in finally releases the asset stream even when the text is not a valid JSON
            // array.
            in.close();
        }
    }

    /**
     * The whole stream as UTF-8 text.
     */
    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4096-byte chunks until the end of the stream. The stream is left open for the
        // caller to close.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Turns a Pronto raw code ("0000 freq n1 n2 d1 d2 ...", hex words) into "carrier,d1,d2,...".
     * The carrier in Hz is 1000000 / (freq * 0.241246); n1 and n2 count the burst pairs of the
     * once and repeat sequences, and the durations stay in carrier cycles.
     */
    public static String convertProntoHexStringToIntString(String pronto) {
        String[] words = pronto.trim().split("\\s+");
        StringBuilder code = new StringBuilder();
        // Example: the frequency word 006D is 109, and 1000000 / (109 * 0.241246) truncates to
        // 38028.
        code.append((int) (1000000 / (Integer.parseInt(words[1], 16) * 0.241246)));
        // Each burst pair takes two words, so n1 = 1 and n2 = 1 read the four words after the
        // header. At least 4 + count words must be present, and any words beyond them are dropped.
        int count = 2 * (Integer.parseInt(words[2], 16) + Integer.parseInt(words[3], 16));
        for (int i = 4; i < 4 + count; i++) {
            code.append(',').append(Integer.parseInt(words[i], 16));
        }
        return code.toString();
    }
}
