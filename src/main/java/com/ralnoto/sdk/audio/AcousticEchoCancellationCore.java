/*
 * Declares the JNI entry points of the native library mi_aec, which the static initializer loads
 * the first time this class is initialised. m_Handle holds the value returned by Create, and that
 * value is passed back to every other native method.
 */
package com.ralnoto.sdk.audio;

public class AcousticEchoCancellationCore {
	static {	System.loadLibrary("mi_aec");}
	public long m_Handle = 0;

	public native long Create();
	public native int Set(long Handle, int samples, int channel, int aec_mode);
	public native int Get(long Handle, int[] channel, int[] aec_mode, int[] once_run_min_byte_len);
	public native int Run(long Handle, byte[] mic_in, int mic_in_off, byte[] speaker_out, int speaker_out_off, int once_run_min_byte_len);
	public native int Release(long Handle);
	public native static int GetOnceRunMinByteLen();
	public native static int GetOnceRunMaxByteLen();
}
