/*
 * Serializes the device's global state into one JSON file on external storage and then broadcasts
 * a UI refresh. saveToJson drives the flow: it writes an info block, turns each declared field of
 * Data.receive_sys into a system map, and asks convertArrayFieldsToNestedMap for the outPuts and
 * inPuts blocks. That helper turns each channel object into a map through processFields.
 * processFields recurses through arrays, lists and nested objects and renames every field with
 * convertFieldName. What the channel blocks hold depends on fileType and on the shared
 * Common.exportStatus, which is read at each call.
 */
package comon;

import DataStructure.Data;
import DataStructure.Output_Data;
import DataStructure.System_Data;

import android.content.Context;
import android.content.Intent;

import com.dsp.hy.R;
import com.google.gson.Gson;

import dataGeneral.DataProcess;

import mapUtil.MapFactory;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static helpers and no state of its own; everything it exports is read from the static
 * fields of Data and Common.
 */
public class JsonExporter {
    /**
     * Returns a map for "Single" files and a list for any other type, so the JSON shape of the
     * outPuts and inPuts blocks differs by file type. For "Single" the result is {nestedFieldName:
     * [one map per non-null element]}. Otherwise Common.exportStatus decides: 0 loads presets and
     * yields an empty list, 2 yields seven entries, and any other value also yields an empty list.
     */
    private static Object convertArrayFieldsToNestedMap(Context context, Object[] fieldValue, String nestedFieldName, String fileType, boolean isAes) throws IllegalAccessException {
        boolean isSingle = "Single".equals(fileType);
        // 单文件模式
        if (isSingle) {
            Map<String, Object> nestedMap = new LinkedHashMap<>();
            List<Object> nestedList = new ArrayList<>();

            // 提取数组中的每个元素并分别处理
            if (fieldValue != null) {
                // Null elements are dropped rather than written as null, so positions shift past
                // any gap: an array [a, null, b] exports as two maps.
                for (Object element : fieldValue) {
                    if (element != null) {
                        nestedList.add(processFields(element, isAes));
                    }
                }
            }
            nestedMap.put(nestedFieldName, nestedList);
            return nestedMap; // 单模式返回嵌套的 Map
        }else {
            // 多模式的情况
            List<Map<String, Object>> collapsedList = new ArrayList<>();

            // 状态0时预先加载数据
            if (Common.exportStatus == 0) {
                // Presets 1 to 6 are loaded here, but nothing is added to collapsedList in this
                // branch, so this call returns an empty list and the exported block is [].
                for (int i = 1; i < 7; i++) {
                    DataProcess.loadEffect(i, context);
                }
            } else if (Common.exportStatus == 2) {
                // 遍历 1 到 6，包括 0，并获取每个数组中所有元素的数据并转化为 Map
                for (int mode = 0; mode < 7; mode++) {
                    Map<String, Object> arrayFieldsMap = new LinkedHashMap<>();
                    List<Object> nestedList = new ArrayList<>();

                    // 根据需要处理对应模式的数据
                    if (mode == 0) {
                        // 处理模式 0 的数据
                        if (fieldValue != null) {
                            for (Object element : fieldValue) {
                                if (element != null) {
                                    nestedList.add(processFields(element, isAes));
                                }
                            }
                        }
                    } else {
                        // 处理模式 1 到 6 的数据
                        Object[] nestedArray = null;

                        // Modes 1 to 6 read the preset's inputs for "InPut", else its outputs.
                        // Data.receive_user needs at least seven slots, since mode reaches 6.
                        if (Data.receive_user != null && Data.receive_user[mode] != null) {
                            nestedArray = "InPut".equals(nestedFieldName) ? Data.receive_user[mode].receive_input : Data.receive_user[mode].receive_output;
                        }

                        // A missing preset or a null array still adds an entry with an empty list,
                        // which keeps the seven positions aligned.
                        if (nestedArray != null) {
                            for (Object nestedObject : nestedArray) {
                                if (nestedObject != null) {
                                    nestedList.add(processFields(nestedObject, isAes));
                                }
                            }
                        }
                    }

                    arrayFieldsMap.put(nestedFieldName, nestedList);
                    collapsedList.add(arrayFieldsMap); // 将每个模式的数据存储在 collapsedList 中
                }
            }

            return collapsedList; // 返回折叠的数据结构
        }
    }


    // 映射字段名
    private static String convertFieldName(String fieldName, boolean isAes) {
        if (isAes) {
            switch (fieldName) {
                case "polar":
                    break;
            }
        }

        // 特定字段映射规则
        if (fieldName.startsWith("out") && fieldName.endsWith("_spk_type"))
            return fieldName.replace("_spk_type", "SpkType");
        if (fieldName.startsWith("main_vol")) return fieldName.replace("main_vol", "mainVol");
        if (fieldName.startsWith("input_source"))
            return fieldName.replace("input_source", "inputSource");
        if (fieldName.startsWith("IN") && fieldName.endsWith("_Vol"))
            return fieldName.replace("_Vol", "Vol"); // 系统映射
        if (fieldName.startsWith("shf_db"))
            return fieldName.replace("shf_db", "shfDb");
        if (fieldName.startsWith("h_freq")) return fieldName.replace("h_freq", "hFreq");
        if (fieldName.startsWith("h_filter")) return fieldName.replace("h_filter", "hFilter");
        if (fieldName.startsWith("h_level")) return fieldName.replace("h_level", "hLevel");
        if (fieldName.startsWith("l_freq")) return fieldName.replace("l_freq", "lFreq");
        if (fieldName.startsWith("l_filter")) return fieldName.replace("l_filter", "lFilter");
        if (fieldName.startsWith("l_level")) return fieldName.replace("l_level", "lLevel");
        if (fieldName.startsWith("UserGroup"))
            return fieldName.replace("UserGroup", "UserGropName"); // 系统映射
        if (fieldName.startsWith("All_Pass_Type"))
            return fieldName.replace("All_Pass_Type", "AllPassType");
        if (fieldName.startsWith("All_Pass_Q"))
            return fieldName.replace("All_Pass_Q", "AllPassQ");
        if (fieldName.startsWith("All_Pass_Hz"))
            return fieldName.replace("All_Pass_Hz", "AllPassHz");

        if (fieldName.startsWith("noisegate_t"))
            return fieldName.replace("noisegate_t", "IsAPEn"); // 系统映射
        if (fieldName.startsWith("SYS_CH_modle"))
            return fieldName.replace("SYS_CH_modle", "IsAutoBT");
        // This rule matches on the ending, not the start, so any name ending in none1 is renamed:
        // anone1 becomes aIsmixer. Names ending in none10 and none11 do not end in none1, so they
        // fall through to their own rules below.
        if (fieldName.endsWith("none1")) return fieldName.replace("none1", "Ismixer");
        if (fieldName.startsWith("HighLevelVol"))
            return fieldName.replace("HighLevelVol", "HighVOL");
        if (fieldName.startsWith("LowlevelVol"))
            return fieldName.replace("LowlevelVol", "AUXVOL");
        if (fieldName.startsWith("BluetoothVol"))
            return fieldName.replace("BluetoothVol", "BTVOL");
        if (fieldName.startsWith("DigitVol"))
            return fieldName.replace("DigitVol", "CoaxialVOL");
        if (fieldName.startsWith("UsbAudioVol"))
            return fieldName.replace("UsbAudioVol", "USBVOL");
        if (fieldName.endsWith("none10")) return fieldName.replace("none10", "Brightness");
        if (fieldName.endsWith("none11")) return fieldName.replace("none11", "Spectrum");


        if (fieldName.startsWith("BootSource"))
            return fieldName.replace("BootSource", "Bootsource"); // 系统映射
        if (fieldName.startsWith("SourBit"))
            return fieldName.replace("SourBit", "Sourbit");
        if (fieldName.startsWith("reduce_threshold"))
            return fieldName.replace("reduce_threshold", "polarS");
        if (fieldName.startsWith("main_vol"))
            return fieldName.replace("main_vol", "mainVol");
        if (fieldName.startsWith("SourceDefine"))
            return fieldName.replace("SourceDefine", "RemOutTimer");
        if (fieldName.startsWith("Plawbackmoder"))
            return fieldName.replace("Plawbackmoder", "Playbackmode");

        return fieldName;
    }

    // 将对象的字段递归转换为 Map
    private static Map<String, Object> processFields(Object data, boolean isAes) throws IllegalAccessException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Field field : data.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(data);
            String fieldName = convertFieldName(field.getName(), isAes);

            // Fields whose mapped name is one of these three are left out of the map entirely.
            if ("link_Type".equals(fieldName) || "LinkFlag".equals(fieldName) || "reduce_threshold".equals(fieldName))
                continue;

            // 1. Handle null values
            if (value == null) {
                // The key is kept with a null value rather than skipped.
                map.put(fieldName, null);
                continue;
            }

            // 2. Handle arrays (int[], float[], etc.)
            if (value.getClass().isArray()) {
                List<Object> list = new ArrayList<>();
                if (value instanceof int[]) {
                    for (int item : (int[]) value) list.add(item);
                } else if (value instanceof float[]) {
                    for (float item : (float[]) value) list.add(item);
                } else if (value instanceof double[]) {
                    for (double item : (double[]) value) list.add(item);
                } else if (value instanceof long[]) {
                    for (long item : (long[]) value) list.add(item);
                } else if (value instanceof short[]) {
                    for (short item : (short[]) value) list.add(item);
                } else if (value instanceof char[]) {
                    for (char item : (char[]) value) list.add(item);
                } else if (value instanceof byte[]) {
                    for (byte item : (byte[]) value) list.add(item);
                } else if (value instanceof boolean[]) {
                    for (boolean item : (boolean[]) value) list.add(item);
                } else if (value instanceof Object[]) {
                    // 处理对象类型的数组
                    for (Object item : (Object[]) value) {
                        if (item != null) {
                            list.add(processFields(item, isAes));
                        }
                    }
                }
                value = list;
            }
            // 3. Handle Lists
            else if (value instanceof List<?>) {
                List<Object> list = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    if (item != null) {
                        list.add(processFields(item, isAes));
                    }
                }
                value = list;
            }
            // 4. Handle nested complex objects
            else if (!field.getType().isPrimitive() && !field.getType().getName().startsWith("java.")) {
                value = processFields(value, isAes);
            }

            map.put(fieldName, value);
        }
        return map;
    }

    /**
     * general 的文件导出
     *
     * @param fileName 保存的文件名
     * @param fileType 文件类型，同时作为子目录名和扩展名后缀
     *                 没有过程，直接全部写到json里面
     */
    public static void saveToJson(Context context, String fileName, String fileType) {
        try {
            System.out.println("导出 这里的额值为>>>" + Common.DeviceVerString);
            // Uses the first name when the version string contains Common.MCUString, and the
            // second name for any other version string.
            String deviceName = Common.DeviceVerString.contains(Common.MCUString) ? "T12MAX" : "T12MAX II";
            String mcuVersion = Common.DeviceVerString;
            // 初始化根节点
            Map<String, Object> rootMap = new LinkedHashMap<>();
            rootMap.put("info", MapFactory.buildMap(
                    "DeviceName", deviceName,
                    "McuVersion", mcuVersion,
                    "FileType", fileType.trim().toLowerCase() // 保持小写
            ));

            // 处理 System_Data 字段
            Map<String, Object> systemFields = new LinkedHashMap<>();
            System_Data system = Data.receive_sys;
            for (Field field : system.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                String originalFieldName;
                String fieldName;
                Object fieldValue;

                // 特殊处理 UserGroup 字段
                if (field.getName().equals("UserGroup")) {
                    int[][] userGroup = (int[][]) field.get(system);
                    List<Object> userGroupList = new ArrayList<>();
                    for (int i = 0; i < userGroup.length; i++) {
                        Map<String, Object> itemMap = new LinkedHashMap<>();
                        itemMap.put("name", userGroup[i]);
                        userGroupList.add(itemMap);
                    }
                    fieldValue = userGroupList;
                    originalFieldName = "UserGropName";
                    fieldName = convertFieldName(originalFieldName, false); // System 无需映射
                } else {
                    // 其他字段正常处理
                    originalFieldName = field.getName();
                    fieldValue = field.get(system);
                    // Pawss is written as its string form, so a value of 12 appears as "12", and
                    // JsonParser parses it back to an int. A null value here throws and ends the
                    // export in the catch.
                    if ("Pawss".equals(originalFieldName)) {
                        fieldName = convertFieldName(originalFieldName, false);
                        fieldValue = fieldValue.toString();
                    } else {
                        fieldName = convertFieldName(originalFieldName, false);
                    }
                }
                systemFields.put(fieldName, fieldValue);
            }
            rootMap.put("system", systemFields);

            // The nested names also pick which preset array is read in multi-file mode: "InPut"
            // reads preset inputs and "outPut" reads preset outputs. The isAes flag only travels
            // on to convertFieldName.
            rootMap.put("outPuts", convertArrayFieldsToNestedMap(context, Data.receive_ouput, "outPut", fileType, true));
            rootMap.put("inPuts", convertArrayFieldsToNestedMap(context, Data.receive_input, "InPut", fileType, false));

            // 生成 JSON
            String json = new Gson().toJson(rootMap);

            // 创建存储路径
            File storageDir = new File(android.os.Environment.getExternalStorageDirectory(), "DSP_Sound/" + context.getString(R.string.app_name) + "/" + fileType);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }

            // 写入 JSON 数据
            File file = new File(storageDir, fileName + ".dsp" + fileType);
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(json);
            }

            System.out.println("保存成功：" + file.getAbsolutePath());
        } catch (Exception e) {
            System.out.println("文件写入失败：" + e.getMessage());
            e.printStackTrace();
        }

        // 发送广播通知刷新UI
        Intent intent = new Intent();
        intent.setAction("freshen_BroadcastReceiver");
        intent.putExtra("notify", 0);
        context.sendBroadcast(intent);
    }
}
