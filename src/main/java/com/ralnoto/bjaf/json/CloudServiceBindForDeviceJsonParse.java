package com.ralnoto.bjaf.json;

/**
 * 云服务套餐绑定设备返回体，只有 result 和 error_code
 */
public class CloudServiceBindForDeviceJsonParse extends BaseJsonParse {
}
