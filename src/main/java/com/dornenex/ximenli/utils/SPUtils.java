/*
 * Reads and writes simple values in one private SharedPreferences file named by FILE_NAME. The
 * typed getter or setter is chosen from the runtime class of the value or the default. Every write
 * ends in commit, which saves synchronously before returning, so these calls block the calling
 * thread while the file is written.
 */
package com.dornenex.ximenli.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SPUtils {

    public static final String FILE_NAME = "my_sp";

    /**
     * 保存数据
     */
    public static void put(Context context,String key ,Object object){
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Values must be Boolean, Float, Integer, Long or String. Any other type, such as Double,
        // reaches the String cast and throws ClassCastException. A null value falls through to
        // putString, which removes the key.
        if(object instanceof Boolean){
            edit.putBoolean(key, (Boolean) object);
        }else if(object instanceof Float){
            edit.putFloat(key, (Float) object);
        }else if(object instanceof Integer){
            edit.putInt(key, (Integer) object);
        }else if(object instanceof Long){
            edit.putLong(key, (Long) object);
        }else{
            edit.putString(key, (String) object);
        }
        edit.commit();
    }

    /**
     * 获取数据
     */
    public static Object get(Context context,String key,Object defaultObject){
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The class of the default chooses the getter, so it must match the type the key was saved
        // with, or SharedPreferences throws ClassCastException. A null or unsupported default
        // returns null without reading the file.
        if(defaultObject instanceof Boolean){
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        }else if(defaultObject instanceof Float){
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        }else if(defaultObject instanceof Integer){
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        }else if(defaultObject instanceof Long){
            return sharedPreferences.getLong(key, (Long) defaultObject);
        }else if(defaultObject instanceof String){
            return sharedPreferences.getString(key, (String) defaultObject);
        }
        return null;
    }

    /**
     * 移除某一个key值对应的已经保存的数据
     */
    public static void remove(Context context,String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(key);
        edit.commit();

    }

    /**
     * 获取保存的所有数据
     */
    public static Map<String,?> getAll(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns every entry of the file keyed by name, with each value in its stored type.
        return sharedPreferences.getAll();
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(Context context,String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

}
