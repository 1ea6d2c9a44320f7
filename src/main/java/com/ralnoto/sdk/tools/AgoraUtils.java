/*
 * Caches serialized token objects in a private SharedPreferences file, keyed by a positive integer
 * id, and hands them back only while they still look valid. putAgoraToken Java-serializes an
 * object, Base64-encodes it and stores it together with the save time and the current AGORA_UID
 * under keys suffixed by the id. getAgoraToken reads the same id back. It returns the object only
 * if it was saved under the same AGORA_UID, deserializes as a LoginHandleJsonParse.Agora, and its
 * first chn entry is far enough from expiry. clearAgoraSp wipes the whole file. AGORA_UID is
 * shared static state, so it should be set before saving and reading for the user check to match.
 */
package com.ralnoto.sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ralnoto.sdk.json.LoginHandleJsonParse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.TimeZone;

public class AgoraUtils {
    private static final String TAG = "AgoraUtils";
    /**
     * Key prefixes for the preferences file; each is joined with the id, so id 3 gives keys such
     * as "AGORA_OBJECT_3" and "AGORA_UID_3".
     */
    private static String AgoraSpObject_ = "AGORA_OBJECT_";
    private static String AgoraSpTime_ = "AGORA_TIME_";
    private static String AgoraSpUid_ = "AGORA_UID_";
    private static String AgoraSpUserName_ = "AGORA_USER_NAME_";
    public static String AGORA_APP_ID = "";
    public static long AGORA_UID = 0L;
    public static String AGORA_USER_NAME = "";

    public static boolean isInitAgora = false;
    public static boolean isInitAgoraRtm= false;

    /**
     * Returns AGORA_UID as is; 0 means no user id has been set yet.
     */
    public static long getAgoraUid() {
        if (AgoraUtils.AGORA_UID != 0) {
            return AgoraUtils.AGORA_UID;
        }
        return 0L;
    }

    /**
     * Does nothing for a null context, a null object or a type of 0 or less, so any earlier entry
     * for that type is kept. The object must be Serializable: otherwise writeObject throws an
     * IOException, serialStr stays null and nothing is written.
     */
    public static void putAgoraToken(Context context, int type, Object obj) {
        if (context == null || obj == null || type <= 0) {
            return;
        }
        // 首先创建一个ByteArrayOutputStream，用于保存字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        String serialStr = null;
        // 将字节输出流包装到ObjectOutputStream中
        try {
            oos = new ObjectOutputStream(baos);
            //写入序列化对象到ObjectOutputStream中
            oos.writeObject(obj);
            // NO_WRAP keeps the Base64 text on one line; getAgoraToken decodes with the same flag.
            serialStr = new String(Base64.encode(baos.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (serialStr != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences_agora", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(AgoraUtils.AgoraSpObject_ + type, serialStr);
            editor.putLong(AgoraUtils.AgoraSpTime_ + type, System.currentTimeMillis());
            // Storing the uid beside the token lets getAgoraToken refuse an entry saved for a
            // different user.
            editor.putLong(AgoraUtils.AgoraSpUid_ + type, AgoraUtils.getAgoraUid());
            // commit writes synchronously, so the entry is on disk before this method returns.
            editor.commit();
        }
    }

    /**
     * channelId is the same id that was passed as type to putAgoraToken.
     */
    public static LoginHandleJsonParse.Agora getAgoraToken(Context context, int channelId) {
        if (context == null || channelId <= 0) {
            return null;
        }
        long preAgoraUid = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences_agora", Context.MODE_PRIVATE);
        preAgoraUid = sharedPreferences.getLong(AgoraSpUid_ + channelId, 0L);
        // Example: an entry saved while the uid was 100 is rejected once the uid is 200. A missing
        // entry reads as uid 0, so it only passes this check while no uid is set, and then the
        // null string below still yields null.
        if (getAgoraUid() != preAgoraUid) {
            return null;
        }
        String socketStr = sharedPreferences.getString(AgoraSpObject_ + channelId, null);
        if (socketStr != null) {
            byte[] base64Bytes = Base64.decode(socketStr.getBytes(), Base64.NO_WRAP);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = null;
            Object obj = null;
            try {
                ois = new ObjectInputStream(bais);
                // 读取对象
                obj = ois.readObject();
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (obj != null) {
                // The cast assumes whatever was stored under this id is a
                // LoginHandleJsonParse.Agora; another type would throw ClassCastException here.
                LoginHandleJsonParse.Agora agoraObj = (LoginHandleJsonParse.Agora) obj;
                // Only the first chn entry decides validity, and a null or empty list gives null.
                // expireTime is in seconds. Example: expireTime 10,000 becomes 10,000,000 ms, and
                // the token is returned only while the current time is below 8,200,000 ms.
                if (agoraObj.chn != null && agoraObj.chn.size() > 0 && agoraObj.chn.get(0) != null) {
                    LogUtils.i(TAG, "getAgoraToken: " + System.currentTimeMillis() + " " + TimeZone.getDefault().getRawOffset() + " " + agoraObj.chn.get(0).expireTime * 1000L);
                    // the token is reused only while it has more than 30 minutes left
                    if (System.currentTimeMillis() < agoraObj.chn.get(0).expireTime * 1000L - 1800000L) {
                        return agoraObj;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removes every stored entry for all ids and users at once, synchronously.
     */
    public static void clearAgoraSp(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(context.getPackageName() + "_preferences_agora", Context.MODE_PRIVATE).edit().clear().commit();
    }

}
