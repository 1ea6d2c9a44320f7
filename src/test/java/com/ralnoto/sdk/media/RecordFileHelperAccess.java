package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.RecordFileInfo;

/**
 * Test access to RecordFileHelper's package-private conversion of a listed file.
 */
public class RecordFileHelperAccess {
    public static RecordFileInfo fileOf(int id, String name, int sh, int sm, int ss, int eh, int em, int es,
                                        int year, int month, int day) {
        RecordFileHelper.FileItem item = new RecordFileHelper.FileItem();
        item.id = id;
        item.name = name;
        item.sh = sh;
        item.sm = sm;
        item.ss = ss;
        item.eh = eh;
        item.em = em;
        item.es = es;
        return RecordFileHelper.toRecordFileInfo(item, year, month, day);
    }
}
