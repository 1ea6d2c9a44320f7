package com.ralnoto.sdk.tools;

public class ShaderType {
	/**
	 * dataY and dataU each receive half of every plane, in planar order; 0 on success, -1 on bad
	 * arguments.
	 */
	public static int splitData(byte[] yuvDataSrc, byte[] dataY, byte[] dataU,
			int width, int height) {
		if (yuvDataSrc == null || dataY == null || dataU == null || width <= 0
				|| height <= 0) {
			return -1;
		}
		int srcLen = yuvDataSrc.length;
		int mlen = width * height;
		int mlen2 = mlen / 2;
		// The copies read up to mlen*3/2 bytes and fill mlen*3/4 of each output.
		int srcNeed = mlen * 11 / 8 + mlen / 8;
		int dstNeed = mlen * 5 / 8 + mlen / 8;
		if (srcLen < srcNeed || dataY.length < dstNeed || dataU.length < dstNeed) {
			return -1;
		}
		// Y分量：前半部分 -> dataY，后半部分 -> dataU
		System.arraycopy(yuvDataSrc, 0, dataY, 0, mlen2);
		System.arraycopy(yuvDataSrc, mlen2, dataU, 0, mlen2);
		// U分量：前半部分 -> dataY，后半部分 -> dataU
		System.arraycopy(yuvDataSrc, mlen, dataY, mlen2, mlen / 8);
		System.arraycopy(yuvDataSrc, mlen * 9 / 8, dataU, mlen2, mlen / 8);
		// V分量：前半部分 -> dataY，后半部分 -> dataU
		System.arraycopy(yuvDataSrc, mlen * 5 / 4, dataY, mlen * 5 / 8,
				mlen / 8);
		System.arraycopy(yuvDataSrc, mlen * 11 / 8, dataU, mlen * 5 / 8,
				mlen / 8);
		return 0;
	}
}
