/*
 * Keeps a fixed 1 MiB circular byte buffer that write fills and read drains, with both copying
 * through Stdlibc.memcpy. Each position wraps to zero at the array end and bumps its own lap
 * counter. Equal positions therefore mean empty when the laps match, and a full lap ahead when
 * they differ. clear rewinds all four counters to restart the stream.
 */
package com.ralnoto.sdk.audio;

import com.ralnoto.sdk.tools.LogUtils;

public class ByteString
{
	private static final String TAG = "jni.ByteString";
	/**
	 * Fixed at 1024*1024 bytes by the constructor; every position below wraps against this length.
	 */
	protected byte m_Data[];
	protected int m_WritePosition;
	protected int m_ReadPosition;
	protected long m_WriteLoopCount;
	protected long m_ReadLoopCount;

	public ByteString()
	{
		m_Data = new byte[1024 * 1024];
		m_WritePosition = 0; // 记录当前已写到的位置
		m_ReadPosition = 0; // 记录当前已读到的位置

		m_WriteLoopCount = 0; // 记录循环写圈数;
		m_ReadLoopCount = 0; // 记录循环读圈数;
	}

	/**
	 * Example with the 1048576-byte array: position 1048000 and length 1000 give v8 = 424. So 576
	 * bytes fill the tail, 424 go to the front, the position ends at 424 and the write lap rises
	 * by one.
	 */
	public int write(byte v[], int offset, int length)
	{
		if (m_WritePosition + length < m_Data.length)
		{
			Stdlibc.memcpy(m_Data, m_WritePosition, v, offset, length);
			m_WritePosition = m_WritePosition + length;
		}
		else if (m_WritePosition + length == m_Data.length)
		{
			Stdlibc.memcpy(m_Data, m_WritePosition, v, offset, length);
			m_WritePosition = 0;
			++m_WriteLoopCount;
		}
		else if (m_WritePosition + length > m_Data.length)
		{
			int v8 = m_WritePosition + length - m_Data.length;
			Stdlibc.memcpy(m_Data, m_WritePosition, v, offset, length - v8);
			m_WritePosition = 0;
			++m_WriteLoopCount;
			Stdlibc.memcpy(m_Data, 0, v, offset + length - v8, v8);
			m_WritePosition = m_WritePosition + v8;
		}
		else
		{
			LogUtils.w(TAG, "write() function Unknown Error!");
			return -1;
		}
		return length;
	}

	/**
	 * Returns length on success, -2 or -3 when too few bytes lie ahead of the reader, and -1 when
	 * the read lap is ahead of the write lap.
	 */
	public int read(byte v[], int offset, int length)
	{
		int temp = m_ReadPosition + length;
		if (m_WriteLoopCount < m_ReadLoopCount)
		{
			// 正常不会走到这里的
			return -1;
		}
		else if (m_WriteLoopCount == m_ReadLoopCount)
		{
			if (temp > m_WritePosition)
			{
				// 数据不够不能读
				return -2;
			}
			else if (temp <= m_WritePosition)
			{
				Stdlibc.memcpy(v, offset, m_Data, m_ReadPosition, length);
				m_ReadPosition = m_ReadPosition + length;
			}
		}
		else if (m_WriteLoopCount > m_ReadLoopCount)
		{
			if (temp < m_Data.length)
			{
				Stdlibc.memcpy(v, offset, m_Data, m_ReadPosition, length);
				m_ReadPosition = m_ReadPosition + length;
			}
			else if (temp == m_Data.length)
			{
				Stdlibc.memcpy(v, offset, m_Data, m_ReadPosition, length);
				m_ReadPosition = 0;
				++m_ReadLoopCount;
			}
			else if (temp > m_Data.length)
			{
				// 可读长度
				long readAvailableLength = (m_WriteLoopCount - m_ReadLoopCount) * m_Data.length + m_WritePosition - m_ReadPosition;
				if (readAvailableLength < length)
				{
					// 数据不够不能读
					return -3;
				}
				int v8 = temp - m_Data.length;
				Stdlibc.memcpy(v, offset, m_Data, m_ReadPosition, length - v8);
				m_ReadPosition = 0;
				++m_ReadLoopCount;
				Stdlibc.memcpy(v, offset + length - v8, m_Data, 0, v8);
				m_ReadPosition = m_ReadPosition + v8;
			}
		}
		else
		{
			LogUtils.w(TAG, "read() function Unknown Error!");
			return -1;
		}
		return length;
	}

	public void clear()
	{
		m_WritePosition = 0; // 记录当前已写到的位置
		m_ReadPosition = 0; // 记录当前已读到的位置

		m_WriteLoopCount = 0; // 记录循环写圈数;
		m_ReadLoopCount = 0; // 记录循环读圈数;
	}
}
