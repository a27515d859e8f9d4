/*
 * Turns the speech service's dictation JSON into plain text by joining the first candidate of
 * every word entry.
 */
package com.melvalin.astonenglish.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the dictation result JSON of the speech service.
 */
public class JsonParser {

    /** Joins the first candidate word of every entry in "ws". */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // For {"ws":[{"cw":[{"w":"good"}]},{"cw":[{"w":" day"}]}]} the result is "good
                // day". On malformed input, the words joined before the error are returned.
                ret.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
