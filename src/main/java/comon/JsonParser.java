/*
 * Fills an existing object graph from a JSONObject by reflection, reading the format JsonExporter
 * writes. populateData walks the keys, maps each one back to a Java field name with
 * convertFieldName, and recurses into nested objects. It hands arrays and collections to
 * handleJSONArray and assigns plain values with a few String and int coercions. handleJSONArray
 * calls back into populateData for object elements, so the two recurse together down the JSON
 * tree. Errors are printed and swallowed at each object level: an exception stops the remaining
 * keys of the object being filled, but the caller's loop carries on.
 */
package comon;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * Only fields named by a key are touched; fields absent from the JSON keep their current
     * values. A null jsonObject or data throws NullPointerException, which the catch below prints.
     */
    public static void populateData(JSONObject jsonObject, Object data) {
        try {
            // 获取所有键
            JSONArray keys = jsonObject.names();
            if (keys != null) {
                for (int i = 0; i < keys.length(); i++) {
                    String key = keys.getString(i);
                    Object value = jsonObject.get(key);
                    System.out.println("填充字段: Key=" + key + ", Value=" + value + ", Type=" + (value != null ? value.getClass().getName() : "null"));


                    //特殊字段处理
                    if (key.equals("UserGropName")) {
                        // UserGropName is skipped before any renaming, so exported user group
                        // names are never written back into the object.
                        continue;
                    }else if (key.equals("Pawss")){
                        // Pawss accepts a numeric string or an Integer, so "12" becomes 12. A
                        // non-numeric string or any other type, such as a Long or Double, throws
                        // and ends this object's loop through the catch below.
                        if (value instanceof String) {
                            value = Integer.parseInt((String) value);
                        } else if (value instanceof Integer) {
                            value = (Integer) value;
                        } else {
                            throw new IllegalArgumentException("Unsupported type for Pawss: " + value.getClass().getName());
                        }
                    }

                    // 转换键名
                    String fieldName = convertFieldName(key);

                    Field field = null;
                    try {
                        // getDeclaredField looks only at the class itself, so keys for inherited
                        // or unknown fields are skipped without notice.
                        field = data.getClass().getDeclaredField(fieldName);
                    } catch (NoSuchFieldException e) {
                        continue; // 跳过不存在的字段
                    }

                    field.setAccessible(true);

                    // 检查字段类型并进行相应处理
                    if (value instanceof JSONObject) {
                        // 如果是 JSONObject，递归处理
                        Object subData = field.get(data);
                        // A null nested field is created with its no-argument constructor before
                        // being filled. A type without an accessible one throws and stops this
                        // object's remaining keys.
                        if (subData == null) {
                            subData = field.getType().newInstance();
                            field.set(data, subData);
                        }
                        populateData((JSONObject) value, subData);
                    } else if (value instanceof JSONArray) {
                        // 处理数组和列表
                        handleJSONArray((JSONArray) value, field, data);
                    } else {
                        // 基本类型字段直接赋值
                        // 进行类型转换
                        if (field.getType() == String.class && value instanceof Integer) {
                            value = String.valueOf(value); // 将整数转换为字符串
                        } else if ((field.getType() == Integer.class || field.getType() == int.class) && value instanceof String) {
                            value = Integer.parseInt((String) value); // 将字符串转换为整数
                        }
                        field.set(data, value);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("eeeeeeeeeeeeeeee >>>>> " + e.getMessage());
            e.printStackTrace(); // 处理异常，不中断流程
        }
    }

    // 处理 JSON 数组的通用方法
    private static void handleJSONArray(JSONArray jsonArray, Field field, Object data) throws IllegalAccessException, InstantiationException, JSONException {
        Class<?> fieldType = field.getType();

        if (fieldType.isArray()) {
            Class<?> componentType = fieldType.getComponentType();
            // Only two levels of nesting are handled: each inner JSONArray becomes one row, and
            // its items are either objects filled by populateData or plain values stored with
            // Array.set.
            if (componentType.isArray()) {

                // 处理数组里面的数组（二维数组）
                Class<?> innerComponentType = componentType.getComponentType(); // int[][] -> int[]
                // The row count and each row length come from the JSON: [[1,2],[3]] into an
                // int[][] field gives two rows of lengths 2 and 1.
                Object array = Array.newInstance(componentType, jsonArray.length()); // Create two-dimensional array
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray innerJsonArray = jsonArray.getJSONArray(i);
                    Object innerArray = Array.newInstance(innerComponentType, innerJsonArray.length()); // Create inner array
                    for (int j = 0; j < innerJsonArray.length(); j++) {
                        Object innerItem = innerJsonArray.get(j);
                        if (innerItem instanceof JSONObject) {
                            Object subData = innerComponentType.newInstance(); // Create instance of the element type
                            populateData((JSONObject) innerItem, subData);
                            Array.set(innerArray, j, subData); // Set the processed element
                        } else {
                            Array.set(innerArray, j, innerItem); // Handle basic types
                        }
                    }
                    Array.set(array, i, innerArray); // Set the processed one-dimensional array
                }
                field.set(data, array); // Assign the populated two-dimensional array
            } else {
                // 处理数组
                Object array = Array.newInstance(componentType, jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object item = jsonArray.get(i);
                    if (item instanceof JSONObject) {
                        Object subData = componentType.newInstance();
                        populateData((JSONObject) item, subData);
                        Array.set(array, i, subData);
                    } else {
                        // Array.set unboxes and widens plain values, so an Integer goes into an
                        // int[] or float[] slot, while a Double into an int[] slot throws
                        // IllegalArgumentException.
                        Array.set(array, i, item);
                    }
                }
                field.set(data, array);
            }
        } else if (Collection.class.isAssignableFrom(fieldType)) {
            // 处理列表
            Collection<Object> collection = (Collection<Object>) field.get(data);
            if (collection == null) {
                collection = new ArrayList<>();
                field.set(data, collection);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                Object item = jsonArray.get(i);
                if (item instanceof JSONObject) {
                    // The element class comes from the field's generic parameter, which must be a
                    // concrete class such as List<Foo>; a raw List type fails the
                    // ParameterizedType cast.
                    Class<?> elementType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    Object subData = elementType.newInstance();
                    populateData((JSONObject) item, subData);
                    collection.add(subData);
                } else {
                    collection.add(item);
                }
            }
        }
    }

    // 将 JSON 字段名转换为类字段名
    private static String convertFieldName(String key) {
        if (key.startsWith("IN") && key.endsWith("Vol")) return key.replace("Vol", "_Vol"); // 系统映射
        if (key.startsWith("out") && key.endsWith("SpkType")) return key.replace("SpkType", "_spk_type");
        if (key.startsWith("shfDb")) return key.replace("shfDb", "shf_db");
        if (key.startsWith("hFreq")) return key.replace("hFreq", "h_freq");
        if (key.startsWith("hFilter")) return key.replace("hFilter", "h_filter");
        if (key.startsWith("hLevel")) return key.replace("hLevel", "h_level");
        if (key.startsWith("lFreq")) return key.replace("lFreq", "l_freq");
        if (key.startsWith("lFilter")) return key.replace("lFilter", "l_filter");
        if (key.startsWith("lLevel")) return key.replace("lLevel", "l_level");
        if (key.startsWith("UserGropName")) return key.replace("UserGropName", "UserGroup"); // 系统映射
        if (key.startsWith("AllPassType")) return key.replace("AllPassType", "All_Pass_Type");
        if (key.startsWith("AllPassQ")) return key.replace("AllPassQ", "All_Pass_Q");
        if (key.startsWith("AllPassHz")) return key.replace("AllPassHz", "All_Pass_Hz");

        if (key.startsWith("IsAPEn")) return key.replace("IsAPEn", "noisegate_t"); // 系统映射
        if (key.startsWith("IsAutoBT")) return key.replace("IsAutoBT", "SYS_CH_modle");
        if (key.startsWith("Ismixer")) return key.replace("Ismixer", "none1");
        if (key.startsWith("HighVOL")) return key.replace("HighVOL", "HighLevelVol");
        if (key.startsWith("AUXVOL")) return key.replace("AUXVOL", "LowlevelVol");
        if (key.startsWith("BTVOL")) return key.replace("BTVOL", "BluetoothVol");
        if (key.startsWith("CoaxialVOL")) return key.replace("CoaxialVOL", "DigitVol");
        if (key.startsWith("USBVOL")) return key.replace("USBVOL", "UsbAudioVol");
        if (key.startsWith("Brightness")) return key.replace("Brightness", "none10");
        if (key.startsWith("Spectrum")) return key.replace("Spectrum", "none11");


        if (key.startsWith("Bootsource")) return key.replace("Bootsource", "BootSource"); // 系统映射
        if (key.startsWith("Sourbit")) return key.replace("Sourbit", "SourBit");
        if (key.startsWith("polarS")) return key.replace("polarS", "reduce_threshold");
        if (key.startsWith("mainVol")) return key.replace("mainVol", "main_vol");
        if (key.startsWith("RemOutTimer")) return key.replace("RemOutTimer", "SourceDefine");
        if (key.startsWith("Playbackmode")) return key.replace("Playbackmode", "Plawbackmoder");
        if (key.startsWith("inputSource")) {
            System.out.println("debug>>>>>>" + key);
            return key.replace("inputSource", "input_source");
        }


        return key; // 默认返回原字段名
    }



}
