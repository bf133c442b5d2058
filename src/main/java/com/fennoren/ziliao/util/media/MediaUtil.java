package com.fennoren.ziliao.util.media;

import android.content.Context;
import android.view.WindowManager;

import com.fennoren.ziliao.app.LaiXiApplication;

import java.security.MessageDigest;

public class MediaUtil {

    /**
     * Returns 32 upper-case hex characters, or an empty string if hashing throws.
     */
    public static String md5(String key){
        try{
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] byteArray = digest.digest(key.getBytes("utf-8"));
            char[] hexDigits = "0123456789ABCDEF".toCharArray();
            StringBuilder builder = new StringBuilder(byteArray.length * 2);

            for (int i = 0; i < byteArray.length; i++) {
                // Masking with 0xf after the shift removes sign extension from negative bytes.
                builder.append(hexDigits[(byteArray[i]>>4)&0xf]);
                builder.append(hexDigits[byteArray[i]&0xf]);
            }
            return builder.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    public static String formatDuration(long duration){
        if(duration < 0){
            return "00:00";
        }
        int second = (int) (duration / 1000);
        int min = second / 60;
        second = second % 60;
        // The hour part is never shown: minutes are taken modulo 60, so 3,725,000 ms gives
        // "02:05".
        int h = min % 60;

        String result = "";
        String mm = String.valueOf(h);
        String ss = String.valueOf(second);

        mm = h < 10 ? "0" + mm : mm;
        ss = second < 10 ? "0" + ss : ss;

        result += mm + ":" + ss;

        return result;
    }


    public static int getScreenWidth(){
        WindowManager manager = (WindowManager) LaiXiApplication
                .mAppContext.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(){
        WindowManager manager = (WindowManager) LaiXiApplication
                .mAppContext.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getHeight();
    }
}
