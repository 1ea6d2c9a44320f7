/*
 * Decodes the fixed header that precedes each media packet: quality id, frame type, a per-type
 * sequence number, packet length, a millisecond timestamp and three reserved ints. Multi-byte
 * reads are left to Functions. The constructor decodes into a new object, while parseCipherHeader
 * repeats the same reads so one instance can be reused for successive packets.
 */
package com.ralnoto.sdk.objects;

import com.ralnoto.sdk.tools.Functions;

public class CipherHeader {
	public int quality_id;//音视频质量标识符
	public int frame_type;//数据包类型。0:视频I帧;1:视频P帧;   2:音频帧;
	public int type_seq;//流水号。每种类型独立，从0开始加1，用于排序。
	public int frame_len;//数据包长度。
	public long timestamp_ms;//时间戳。单位毫秒
	public int enc_offset;//加密偏移量;保留
	public int enc_block_align;//单数据块大小;保留
	public int enc_block_int;//数据块加密时间间隔;保留
	public CipherHeader() {
	}
	
	/**
	 * Fields sit at fixed offsets from offset: single bytes at +0 and +1, ints at +2 and +6, the
	 * long at +10 and the reserved ints at +18, +22 and +26.
	 */
	public CipherHeader(byte[] buff, int offset) {
		// Masking with 0xff reads the byte as unsigned, so 0x80 gives 128 rather than -128.
		quality_id = (int) buff[offset] & 0xff;
		frame_type = (int) buff[offset + 1] & 0xff;
		type_seq = Functions.BytesToInt(buff, offset + 2);
		frame_len = Functions.BytesToInt(buff, offset + 6);
		timestamp_ms = Functions.BytesToLong(buff, offset + 10);
		enc_offset = Functions.BytesToInt(buff, offset + 18);// 保留
		enc_block_align = Functions.BytesToInt(buff, offset + 22);// 保留
		enc_block_int = Functions.BytesToInt(buff, offset + 26);// 保留
	}

	/**
	 * Performs the same reads as the constructor, so a change to the layout must be made in both
	 * places.
	 */
	public void parseCipherHeader(byte[] buff, int offset) {
		quality_id = (int) buff[offset] & 0xff;
		frame_type = (int) buff[offset + 1] & 0xff;
		type_seq = Functions.BytesToInt(buff, offset + 2);
		frame_len = Functions.BytesToInt(buff, offset + 6);
		timestamp_ms = Functions.BytesToLong(buff, offset + 10);
		enc_offset = Functions.BytesToInt(buff, offset + 18);// 保留
		enc_block_align = Functions.BytesToInt(buff, offset + 22);// 保留
		enc_block_int = Functions.BytesToInt(buff, offset + 26);// 保留
	}

	@Override
	public String toString() {
		return "CipherHeader{" +
				"quality_id=" + quality_id +
				", frame_type=" + frame_type +
				", type_seq=" + type_seq +
				", frame_len=" + frame_len +
				", timestamp_ms=" + timestamp_ms +
				", enc_offset=" + enc_offset +
				", enc_block_align=" + enc_block_align +
				", enc_block_int=" + enc_block_int +
				'}';
	}
}
