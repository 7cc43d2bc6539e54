/*
 * Reads a text file from the app's assets and returns its lines joined into one string.
 */
package com.obvimex.www.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    //通过assets文件夹读取json文件
    public  String getJson(Context context , String fileName) {

        StringBuilder stringBuilder = new StringBuilder();

        try {

            AssetManager assetManager = context.getAssets();

            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));

            String line = null;

            while ((line=bf.readLine())!=null) {

                // readLine strips line breaks and none are appended, so the lines are joined with
                // no separator.
                stringBuilder.append(line);

            }
            bf.close();

        } catch (IOException e) {

            // On an I/O error the trace is printed and whatever was read so far, possibly an empty
            // string, is returned.
            e.printStackTrace();

        }

        return stringBuilder.toString();

    }
}
