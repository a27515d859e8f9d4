/*
 * Parses an asset text file once into static menus. Records are split by semicolons and each one
 * is id,name,flag; flag 0 goes to courses, and any other flag groups the record under units by
 * that flag. getMenu loads on first use and then serves from the cache, so a later call's fileName
 * is ignored.
 */
package com.melvalin.astonenglish.utils;

import android.content.Context;

import com.melvalin.astonenglish.ui.bean.MenuData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuUtil {

    public static List<MenuData> courses = null;
    public static HashMap<Integer, ArrayList<MenuData>> units = null;

    /**
     * @param type  0:courses   other:units[]
     */
    public static List<MenuData> getMenu(Context context, int type, String fileName) {

        if (courses == null) {
            initMenu(context, fileName);
        }
        if (type == 0) {
            return courses;
        }
        // Returns null when no record carries that flag.
        return units.get(type);
    }

    private static  void initMenu(Context context, String fileName) {


        String string = readAssetsTXT(context, fileName);
        // Example: 1,Book,0;5,Unit A,1; yields courses [1] and units {1: [5]}, and split drops
        // trailing empty pieces. If reading failed, the string is null and this throws before
        // courses is set, so the next call retries.
        String[] records = string.split(";");
        courses = new ArrayList<MenuData>();
        units = new HashMap<Integer, ArrayList<MenuData>>();

        for (int i = 0; i < records.length; i++)
        {
            // A record with fewer than three fields, or with a non-numeric id or flag, throws;
            // only id and flag are trimmed.
            String[] fields = records[i].split(",");
            MenuData model = new MenuData();
            model.id = Integer.parseInt(fields[0].trim());
            model.name = fields[1];
            model.flag = Integer.parseInt(fields[2].trim());

            if (model.flag == 0) {
                courses.add(model);

            } else {
                if (units.get(model.flag) == null) {
                    ArrayList<MenuData> list = new ArrayList<MenuData>();
                    list.add(model);
                    units.put(model.flag, list);
                } else {
                    units.get(model.flag).add(model);
                }
            }
        }


    }

    /**
     * 将txt内容解析成字符串
     */
    private static  String readAssetsTXT(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            byte[] buffer = new byte[1024];
            int len = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((len = is.read(buffer)) != -1)
                baos.write(buffer, 0, len);
            return new String(baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
