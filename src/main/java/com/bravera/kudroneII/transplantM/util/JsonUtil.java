/*
 * Every public builder ends in creatCmd, which puts the sequence number under "CMD" as a string
 * and the given element under "PARAM". Single-value builders wrap an int or a String as a JSON
 * primitive; the others build a small object. Example: creatJson(5, 1) gives
 * {"CMD":"5","PARAM":1}.
 */
package com.bravera.kudroneII.transplantM.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the TCP requests: one JSON object {"CMD":"<SEQ_CMD ordinal>","PARAM":<value>} a line.
 */
public class JsonUtil {

    private static String creatCmd(int seq, JsonElement param) {
        JsonObject json = new JsonObject();
        // String.valueOf makes CMD a JSON string ("5"), while PARAM keeps its own type.
        json.addProperty("CMD", String.valueOf(seq));
        json.add("PARAM", param);
        // Gson escapes any newline inside a string value, so the result stays on one line as the
        // line framing needs.
        return json.toString();
    }

    public static String creatJson(int seq, int operateType) {
        return creatCmd(seq, new JsonPrimitive(operateType));
    }

    public static String creatJson(int seq, String value) {
        return creatCmd(seq, new JsonPrimitive(value));
    }

    /**
     * For example, creatTakePicJson(3, 2, 0) gives {"CMD":"3","PARAM":{"num":2,"type":0}}.
     */
    public static String creatTakePicJson(int seq, int picNum, int type) {
        JsonObject param = new JsonObject();
        param.addProperty("num", picNum);
        param.addProperty("type", type);
        return creatCmd(seq, param);
    }

    /**
     * PARAM is the phone's current local time, "yyyy-MM-dd HH:mm:ss".
     */
    public static String creatTimeJson(int seq) {
        // Locale.US keeps the digits ASCII; the phone's default time zone is used.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return creatJson(seq, time);
    }

    /**
     * Gives the same result as creatJson(seq, param).
     */
    public static String creatFormatJson(int seq, int param) {
        return creatJson(seq, param);
    }

    /**
     * The filetype and pagesize keys match the fields ThumbnailInfo reads back from the reply.
     */
    public static String createMediaQueryJson(int seq, int fileType, int sort, int page, int pageSize) {
        JsonObject param = new JsonObject();
        param.addProperty("filetype", fileType);
        param.addProperty("sort", sort);
        param.addProperty("page", page);
        param.addProperty("pagesize", pageSize);
        return creatCmd(seq, param);
    }

    public static String createMediaDeleteJson(int seq, String dir, String[] names) {
        JsonArray fileList = new JsonArray();
        // Names keep their order; an empty array gives "filelist":[].
        for (String name : names) {
            fileList.add(name);
        }
        JsonObject param = new JsonObject();
        param.addProperty("dir", dir);
        param.add("filelist", fileList);
        return creatCmd(seq, param);
    }
}
