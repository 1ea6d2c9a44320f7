/*
 * Static byte helpers in the style of C library calls: an index-by-index array copy used by
 * ByteString, a fill, absolute value, byte-order swaps, and a nested Struct whose methods pack
 * values into a byte array.
 */
package com.ralnoto.sdk.audio;

public class Stdlibc
{
	public static class Struct
	{
		protected int byte2byte(byte ba[], int offset, byte v)
		{
			ba[offset] = v;
			return 1;
		}

		protected int short2byte(byte ba[], int offset, short v)
		{
			int a = v & 0xFFFF;
			ba[offset] = (byte)(a & 0xFF);
			ba[offset + 1] = (byte)((a >> 8) & 0xFF);
			return 2;
		}

		/**
		 * Writes the low byte first, so 0x01020304 becomes 04 03 02 01 at offset to offset+3, and
		 * returns 4 as the count written.
		 */
		protected int int2byte(byte ba[], int offset, int v)
		{
			long a = v & 0xFFFFFFFFL;
			ba[offset] = (byte)(a & 0xFF);
			ba[offset + 1] = (byte)((a >> 8) & 0xFF);
			ba[offset + 2] = (byte)((a >> 16) & 0xFF);
			ba[offset + 3] = (byte)((a >> 24) & 0xFF);
			return 4;
		}

		protected int byte2byte(byte dst[], int offset, int length, byte src[])
		{
			int temp = offset + length;
			int j = 0;
			for (int i = offset; i < temp; ++i)
			{
				dst[i] = src[j];
				++j;
			}
			return length;
		}
	}

	/**
	 * Copies lenth bytes from src at srcOffset into dst at dstOffset and returns dst. If either
	 * array is null, it prints a message and returns null without copying.
	 */
	public static byte[] memcpy(byte[] dst, int dstOffset, byte[] src, int srcOffset, int lenth)
	{
		if ((dst != null) && (src != null))
		{
			int t = 0;
			int temp = srcOffset + lenth;
			for (int i = srcOffset; i < temp; ++i)
			{
				dst[dstOffset + t] = src[i];
				++t;
			}
			return dst;
		}
		else
		{
			System.out.println("memcpy point is null");
			return null;
		}
	}

	public static void memset(byte[] s, int offset, int c, int n)
	{
		for (int i = offset; i < offset + n; ++i)
		{
			s[i] = (byte) c;
		}
	}

	public static int abs(int v)
	{
		return v >= 0 ? v : -v;
	}

	/**
	 * Swaps byte order unconditionally; the top byte is shifted without sign extension.
	 */
	public static int htonl(int i)
	{
		return ((i & 0xff000000) >>> 24)
				+ ((i & 0x00ff0000) >> 8)
				+ ((i & 0x0000ff00) << 8)
				+ ((i & 0x000000ff) << 24);
	}

	/**
	 * Swaps the two bytes, so 0x1234 becomes 0x3412.
	 */
	public static short htons(short s)
	{
		return (short) (((s & 0xff00) >> 8) + ((s & 0x00ff) << 8));
	}
}
