package com.bravera.kudroneII.transplantM.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the TCP requests: one JSON object {"CMD":"<SEQ_CMD ordinal>","PARAM":<value>} a line.
 */
public class JsonUtil {

    private static JsonObject creatCmd(int seq) {
        JsonObject json = new JsonObject();
        json.addProperty("CMD", String.valueOf(seq));
        return json;
    }

    public static String creatJson(int seq, int operateType) {
        JsonObject json = creatCmd(seq);
        json.addProperty("PARAM", operateType);
        return json.toString();
    }

    public static String creatJson(int seq, String value) {
        JsonObject json = creatCmd(seq);
        json.addProperty("PARAM", value);
        return json.toString();
    }

    public static String creatTakePicJson(int seq, int picNum, int type) {
        JsonObject param = new JsonObject();
        param.addProperty("num", picNum);
        param.addProperty("type", type);
        JsonObject json = creatCmd(seq);
        json.add("PARAM", param);
        return json.toString();
    }

    /**
     * PARAM is the phone's current local time, "yyyy-MM-dd HH:mm:ss".
     */
    public static String creatTimeJson(int seq) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return creatJson(seq, time);
    }

    public static String creatFormatJson(int seq, int param) {
        return creatJson(seq, param);
    }

    public static String createMediaQueryJson(int seq, int fileType, int sort, int page, int pageSize) {
        JsonObject param = new JsonObject();
        param.addProperty("filetype", fileType);
        param.addProperty("sort", sort);
        param.addProperty("page", page);
        param.addProperty("pagesize", pageSize);
        JsonObject json = creatCmd(seq);
        json.add("PARAM", param);
        return json.toString();
    }

    public static String createMediaDeleteJson(int seq, String dir, String[] names) {
        JsonArray fileList = new JsonArray();
        for (String name : names) {
            fileList.add(name);
        }
        JsonObject param = new JsonObject();
        param.addProperty("dir", dir);
        param.add("filelist", fileList);
        JsonObject json = creatCmd(seq);
        json.add("PARAM", param);
        return json.toString();
    }
}
