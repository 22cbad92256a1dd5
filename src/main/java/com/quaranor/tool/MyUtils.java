/*
 * Static helpers with no shared state: reading the device IMEI through TelephonyManager, turning a
 * millisecond timestamp into a short relative date string, and loading a cached preview image from
 * disk. The IMEI helpers call getImei by reflection and return an empty string when that fails.
 * getBitmap deletes a cache folder whose image is missing or cannot be decoded, so callers must
 * handle null.
 */
package com.quaranor.tool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.quaranor.App;
import com.quaranor.index;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyUtils {
    /**
     * Below Lollipop this uses getDeviceId; otherwise it looks up the no-argument getImei by
     * reflection. Any exception, such as a missing method or a refused permission, is printed and
     * the empty string is returned.
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imei = telephonyManager.getDeviceId();
            } else {
                Method method = telephonyManager.getClass().getMethod("getImei"); //获取getImei()方法
                imei = (String) method.invoke(telephonyManager);//调用该方法，获取IMEI号
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imei;
    }

    /**
     * Returns the IMEI of the first active subscription's SIM slot by calling getImei(int)
     * reflectively. A reflection failure moves on to the next subscription; a null list, or no
     * success, gives the empty string.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static String JudgeSIM(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.getPhoneCount();
        SubscriptionManager.from(context).getActiveSubscriptionInfoCount();
        List<SubscriptionInfo> subInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();//获取SIM卡相关信息
        if (subInfoList != null) {
            for (SubscriptionInfo subInfo : subInfoList) {
                int slotId = subInfo.getSimSlotIndex();
                try {
                    Method method = tm.getClass().getMethod("getImei", int.class);
                    return (String) method.invoke(tm, slotId);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


    /**
     * Formats a millisecond epoch time. A time whose integer quotient by 100000000 is not above
     * 15000, such as 0 or a negative value, gives 未知. Otherwise today shows only HH:mm, yesterday
     * and the day before get 昨天 or 前天 before HH:mm, and any other day shows yyyy年MM月dd日.
     */
    public static String getTime(long time) {
        String result = "未知";
        if (time / 100000000L > 15000) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            // The calendar steps back one day, then another, to capture yesterday and the day
            // before, and only then is it reset to the input time; reversing the order would
            // compare against the wrong days.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            Date yesterdayDate = calendar.getTime();
            calendar.add(Calendar.DATE, -1);
            Date theDayBeforeYesterday = calendar.getTime();

            calendar.setTimeInMillis(time);
            Date date = calendar.getTime();

            result = sdf.format(date);
            String today = sdf.format(new Date());
            String yesterday = sdf.format(yesterdayDate);
            String theDayBeforeYesterdays = sdf.format(theDayBeforeYesterday);

            if (result.equals(today)) {
                sdf = new SimpleDateFormat("HH:mm");
                result = sdf.format(date);

            } else if (result.equals(yesterday)) {
                sdf = new SimpleDateFormat("HH:mm");
                result = "昨天 " + sdf.format(date);

            } else if (result.equals(theDayBeforeYesterdays)) {
                sdf = new SimpleDateFormat("HH:mm");
                result = "前天 " + sdf.format(date);
            } else {
                // In the current year the yyyy年 prefix (5 characters for a four-digit year) is cut
                // off, leaving MM月dd日.
                sdf = new SimpleDateFormat("yyyy年");
                today = sdf.format(new Date());
                calendar.setTimeInMillis(time);
                date = calendar.getTime();
                String date2 = sdf.format(date);
                if (date2.equals(today))
                    result = result.substring(date2.length());

            }
        }
        return result;
    }

    /**
     * Decodes the shilidata image of files[position] under path, falling back to the same entry
     * under zuixinpic on the SD path. When neither file exists, or decoding returns null or
     * throws, the entry's folder under path is deleted and null is returned. files must be
     * non-null and position in range.
     */
    public static Bitmap getBitmap(String path, File[] files, int position, int num) {
        File file = new File(path + files[position].getName() + "/shilidata");
        File path1 = new File(index.getSDPath() + "//zuixinpic/" + files[position].getName() + "/shilidata");
        Bitmap bitmap = null;
        if (file.exists() || path1.exists()) {
            if (file.exists()) {
                try {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                    if (bitmap == null) {
                        App.getInstance().deleteDir(new File(path + files[position].getName()));
                    }
                } catch (Throwable e) {
                    App.getInstance().deleteDir(new File(path + files[position].getName()));
                    return bitmap;
                }
            } else {
                try {
                    bitmap = BitmapFactory.decodeFile(path1.getPath());
                    if (bitmap == null) {
                        App.getInstance().deleteDir(new File(path + files[position].getName()));
                    }
                } catch (Throwable e) {
                    App.getInstance().deleteDir(new File(path + files[position].getName()));
                    return bitmap;
                }
            }
        } else {
            App.getInstance().deleteDir(new File(path + files[position].getName()));
        }
        return bitmap;
    }
}
