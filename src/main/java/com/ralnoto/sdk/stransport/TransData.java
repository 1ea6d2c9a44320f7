/*
 * Bundles a result code with a copy of a slice of a byte array, for handing results back to
 * callers.
 */
package com.ralnoto.sdk.stransport;

/**
 * 部分SDK返回数据的类
 */
public class TransData {

    /**
     * 返回结果
     */
    private int nResultCode = 0;

    /**
     * 数据大小
     */
    private int nSize = 0;

    /**
     * 数据
     */
    private byte[] data = null;

    /**
     * nLen is an end index rather than a length: offset 2 and nLen 10 copy bytes 2 to 9, so nSize
     * is 8. nSize is kept even when the copy is skipped, so getnSize can be non-zero or negative
     * while getData returns null.
     */
    TransData(int nResultCode, byte pData[], int nOffset, int nLen) {
        this.nResultCode = nResultCode;
        nSize = nLen - nOffset;
        if (pData != null && nSize > 0 && pData.length > 0
                && nLen <= pData.length && nOffset >= 0) {
            data = new byte[nSize];
            System.arraycopy(pData, nOffset, data, 0, nSize);
        }
    }

    /**
     * 获取返回结果
     *
     * @return 返回结果
     */
    public int getnResultCode() {
        return nResultCode;
    }

    /**
     * 获取数据大小
     *
     * @return 数据大小
     */
    public int getnSize() {
        return nSize;
    }

    /**
     * 获取数据
     *
     * @return 数据
     */
    public byte[] getData() {
        return data;
    }
}
