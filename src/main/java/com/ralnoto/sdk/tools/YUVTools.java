/*
 * Converts a semi-planar 4:2:0 frame to planar form. The first two thirds are copied unchanged as
 * luma, then bytes at even offsets of the chroma area, then bytes at odd offsets.
 */
package com.ralnoto.sdk.tools;

public class YUVTools {

	public static byte[] yuv420spTo420p(byte[] yuv){
		byte[] yuv2=new byte[yuv.length];
		int length=yuv.length*2/3;
		for(int i=0;i<length;i++){
			yuv2[i]=yuv[i];
		}
		int index=0;
		for(int i=length;i<yuv.length;i+=2){
			yuv2[length+index]=yuv[i];
			index++;
		}
		for(int i=length+1;i<yuv.length;i+=2){
			yuv2[length+index]=yuv[i];
			index++;
		}
		return yuv2;
	}

	/**
	 * Writes into the caller's buffer instead of allocating one; returns -1 when it is null or
	 * shorter than yuv.
	 */
	public static int yuv420spTo420p(byte[] yuv2, byte[] yuv){
		if(yuv2==null || yuv2.length<yuv.length){
			return -1;
		}
		int length=yuv.length*2/3;
		for(int i=0;i<length;i++){
			yuv2[i]=yuv[i];
		}
		int index=0;
		for(int i=length;i<yuv.length;i+=2){
			yuv2[length+index]=yuv[i];
			index++;
		}
		for(int i=length+1;i<yuv.length;i+=2){
			yuv2[length+index]=yuv[i];
			index++;
		}
		return yuv.length;
	}
	
}
