/*
 * Wraps one native echo-cancellation instance, identified by a long handle that the constructor
 * creates. A handle of 0 means there is no live instance, so every instance method returns -1
 * instead of calling native code. Release sets the handle to 0 before freeing it, which makes a
 * second Release, or any later call, return -1. The usual order is construct, Set, Run once per
 * frame, then Release.
 */
package com.ralnoto.sdk.audio;

public class AcousticEchoCancellation {
	AcousticEchoCancellationCore m_AEC;
	
	public AcousticEchoCancellation() {
		m_AEC = new AcousticEchoCancellationCore();
		// If native creation fails and returns 0, the object still exists but every instance
		// method returns -1.
		m_AEC.m_Handle = m_AEC.Create();
	}

	public int Set(int samples, int channel, int aec_mode) {
		if (m_AEC.m_Handle == 0) {
			return -1;
		}
		return m_AEC.Set(m_AEC.m_Handle, samples, channel, aec_mode);
	}

	public int Get(int[] channel, int[] aec_mode, int[] once_run_min_byte_len) {
		if (m_AEC.m_Handle == 0) {
			return -1;
		}
		
		// The three arrays are out-parameters that the native call fills. If any of them is null,
		// this returns -2 and skips the native call.
		if (channel == null | aec_mode == null | once_run_min_byte_len == null) {
			return -2;
		}
		
		return m_AEC.Get(m_AEC.m_Handle, channel, aec_mode, once_run_min_byte_len);
	}

	public int Run(byte[] mic_in, int mic_in_off, byte[] speaker_out,
			int speaker_out_off, int once_run_min_byte_len) {
		if (m_AEC.m_Handle == 0) {
			return -1;
		}
		
		return m_AEC.Run(m_AEC.m_Handle, mic_in, mic_in_off, speaker_out, speaker_out_off, once_run_min_byte_len);
	}

	public int Release() {
		if (m_AEC.m_Handle == 0) {
			return -1;
		}
		
		// The handle is copied and the field cleared before the native release, so the wrapper can
		// never hand the freed handle to native code again.
		long m_Handle_temp = m_AEC.m_Handle;
		
		m_AEC.m_Handle = 0;
		return m_AEC.Release(m_Handle_temp);
	}

	public static int GetOnceRunMinByteLen() {
		return AcousticEchoCancellationCore.GetOnceRunMinByteLen();
	}

	public static int GetOnceRunMaxByteLen() {
		return AcousticEchoCancellationCore.GetOnceRunMaxByteLen();
	}
}
