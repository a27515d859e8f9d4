/*
 * Reports whether a path under the astonEnglish folder of external storage exists. A missing file,
 * or any exception while resolving the path, yields false.
 */
package com.melvalin.astonenglish.utils;

import android.os.Environment;

import java.io.File;

public class JudgeFileExitUtil {

    public static boolean fileIsExists(String strFile){

        File f=null;

        try{
            f=new File(Environment.getExternalStorageDirectory().toString()+"/astonEnglish/"+ strFile);

            if(!f.exists())
            {
                return false;
            }

        }catch (Exception e)
        {
            return false;
        }

        return true;
    }
}
