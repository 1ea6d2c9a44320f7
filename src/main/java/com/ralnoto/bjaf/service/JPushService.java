/*
 * An empty subclass of the JPush common service that adds no behaviour of its own.
 */
package com.ralnoto.bjaf.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
