/*
 * Maps a raw battery reading from a low-power device to one of the level constants. Readings 1–100
 * mean discharging, 101–200 mean charging (100 is subtracted first), and 0xFF means external
 * power; anything else stays TYPE_UNKNOWN. The thresholds default to 20/50/70/90 and can be
 * replaced by the "battery" array of a JSON config. When that config parses, the lowest band is
 * split by deviceStatus instead of by a threshold.
 */
package com.ralnoto.bjaf.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LowPowerDeviceElectricQuantityUtils {
    private static final String TAG = "LowPowerDeviceElectricQuantityUtils";

    /**
     * Charging levels use 2–6 and discharging levels use 7–11. Within each group a higher charge
     * level gets a smaller number.
     */
    public static final int TYPE_POWER_SUPPLY = 1;
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CHARGING_ELC_QUANTITY_1 = 6;
    public static final int TYPE_CHARGING_ELC_QUANTITY_2 = 5;
    public static final int TYPE_CHARGING_ELC_QUANTITY_3 = 4;
    public static final int TYPE_CHARGING_ELC_QUANTITY_4 = 3;
    public static final int TYPE_CHARGING_ELC_QUANTITY_5 = 2;
    public static final int TYPE_DISCHARGE_ELC_QUANTITY1 = 11;
    public static final int TYPE_DISCHARGE_ELC_QUANTITY2 = 10;
    public static final int TYPE_DISCHARGE_ELC_QUANTITY3 = 9;
    public static final int TYPE_DISCHARGE_ELC_QUANTITY4 = 8;
    public static final int TYPE_DISCHARGE_ELC_QUANTITY5 = 7;


    /**
     * 判断低功耗设备的电量类型
     *
     * @param deviceBattery     设备电量和充电状态(101~200 表示充电中)
     * @param batteryDeviceEq   低功耗设备的电池参数
     * @param deviceStatus      设备状态
     */
    public static int getElectricQuantityType(int deviceBattery, String batteryDeviceEq,int deviceStatus) {
        LogUtil.d(TAG, "getElectricQuantityType: batteryCapacity " + deviceBattery);

        int resultType = TYPE_UNKNOWN;
        // 255 lies outside both ranges checked below, so this result is kept.
        if (deviceBattery == 0xFF) {
            resultType = TYPE_POWER_SUPPLY; //电池充满（在线供电）
        }
        //默认阈值
        int capacity_70 = 70;
        int capacity_steady = 50;
        int fallback_steady = 20;
        int capacity_90 = 90;

        int calculateDeviceBattery = deviceBattery;

        if(batteryDeviceEq!=null){
            LogUtil.d(TAG, "getElectricQuantityType: battery device eq " + batteryDeviceEq);
            try {
                JSONObject object = new JSONObject(batteryDeviceEq);
                //battery 为由低到高的四个电量百分比阈值
                JSONArray battery_array =  object.optJSONArray("battery");
                // optInt gives 0 for a missing index. A missing "battery" key makes optJSONArray
                // return null, so this line throws a NullPointerException that the catch handles.
                int low = battery_array.optInt(0);
                int steady = battery_array.optInt(1);
                int high = battery_array.optInt(2);
                capacity_90 = battery_array.optInt(3);

                //充电模式和放电模式缺失时按解析失败处理
                object.optJSONObject("charge_mode").optInt("ps");
                object.optJSONObject("discharge_mode").optInt("ps");

                fallback_steady = low;
                capacity_steady = steady;
                capacity_70 = high;
            } catch (Exception e) {
                LogUtil.e(TAG, "getElectricQuantityType: parse power eq exception " + e.toString());
                // Clearing the config makes the branches below use fallback_steady and ignore
                // deviceStatus. Only capacity_90 needs resetting, because the other thresholds are
                // assigned only after every check has passed.
                batteryDeviceEq = null;
                capacity_90 = 90;
            }
        }
        // With the default thresholds, 95 gives QUANTITY5 (7), 60 gives QUANTITY3 (9), 30 gives
        // QUANTITY2 (10) and 15 gives QUANTITY1 (11). A reading of 0 or below stays TYPE_UNKNOWN.
        if (calculateDeviceBattery > 0 && calculateDeviceBattery <= 100) {
            //剩余电量是正常的
            if (calculateDeviceBattery > capacity_90) {
                resultType = TYPE_DISCHARGE_ELC_QUANTITY5;

            } else if (calculateDeviceBattery > capacity_70) {
                resultType = TYPE_DISCHARGE_ELC_QUANTITY4;

            } else if (calculateDeviceBattery > capacity_steady) {
                resultType = TYPE_DISCHARGE_ELC_QUANTITY3;

            } else if (batteryDeviceEq == null) {
                if (calculateDeviceBattery > fallback_steady) {
                    resultType = TYPE_DISCHARGE_ELC_QUANTITY2;

                } else {
                    resultType = TYPE_DISCHARGE_ELC_QUANTITY1;

                }
            } else {
                if (deviceStatus == 3) {
                    resultType = TYPE_DISCHARGE_ELC_QUANTITY1;
                } else {
                    resultType = TYPE_DISCHARGE_ELC_QUANTITY2;

                }
            }
        } else if(calculateDeviceBattery > 100 && calculateDeviceBattery <= 200) {
            // For example, 185 becomes 85, which with the default thresholds is above 70 but not
            // above 90, giving CHARGING_4 (3).
            calculateDeviceBattery = calculateDeviceBattery - 100;
            //剩余电量是正常的
            if (calculateDeviceBattery > capacity_90) {

                resultType = TYPE_CHARGING_ELC_QUANTITY_5;


            } else if (calculateDeviceBattery > capacity_70) {
                resultType = TYPE_CHARGING_ELC_QUANTITY_4;

            } else if (calculateDeviceBattery > capacity_steady) {
                resultType = TYPE_CHARGING_ELC_QUANTITY_3;

            } else if (batteryDeviceEq == null) {
                if (calculateDeviceBattery > fallback_steady) {
                    resultType = TYPE_CHARGING_ELC_QUANTITY_2;

                } else {
                    resultType = TYPE_CHARGING_ELC_QUANTITY_1;

                }
            } else {
                if (deviceStatus == 3) {
                    resultType = TYPE_DISCHARGE_ELC_QUANTITY1;
                } else {
                    resultType = TYPE_CHARGING_ELC_QUANTITY_2;

                }
            }
        }

        LogUtil.d(TAG, "getElectricQuantityType: resultType " + resultType);
        return resultType;
    }


}
