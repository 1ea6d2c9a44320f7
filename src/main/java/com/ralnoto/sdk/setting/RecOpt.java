/*
 * Holds a recording start timestamp and an operation code, one of the OPT_TYPE constants; the
 * constructor stores both unchecked and no setters exist.
 */
package com.ralnoto.sdk.setting;

public class RecOpt {
    public static final int OPT_TYPE_UNLOCK = 0;
    public static final int OPT_TYPE_LOCK = 1;
    public static final int OPT_TYPE_DELETE = 2;

    // 录像文件开始时间
    private long fts;

    // 操作类型 0：	UNLOCK 解锁录像，可被覆盖 1：	LOCK 锁定录像，不会被覆盖 2：	DELETE 删除录像
    private int x;

    public RecOpt(long fts, int x) {
        this.fts = fts;
        this.x = x;
    }

	@Override
	public String toString() {
		return "RecOpt{" +
				"fts=" + fts +
				", x=" + x +
				'}';
	}
}
