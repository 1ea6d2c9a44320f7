package com.ralnoto.sdk.media.audio;

/**
 * The Class AudioDataObject.
 */
public class AudioDataObject {

	/**
	 * Holds iend minus istart, set even when the copy is skipped, so it can be zero, negative or a
	 * length that was never copied.
	 */
	private int mnSize = -1; 
	private int mnFrameType = 0;
	private byte[] mData = null;
	
	/**
	 * Instantiates a new audio data object.
	 *
	 * @param ibuffer the ibuffer
	 * @param istart the istart
	 * @param iend the iend
	 * @param iFrameType the i frame type
	 */
	public AudioDataObject(byte[] ibuffer, int istart, int iend, int iFrameType) {
		
		mnSize = iend - istart;
		mnFrameType= iFrameType;
		// On any rejected range mData stays null, so getM_Data() must be null-checked; for example
		// istart 4 and iend 4 gives size 0 and no copy.
		if ((ibuffer == null) || (mnSize <= 0) || (ibuffer.length <= 0)
				|| (iend > ibuffer.length) || (istart < 0))
			return;

		mData = new byte[mnSize];
		// Copies the bytes instead of keeping a reference, so later writes to ibuffer do not reach
		// this object.
		System.arraycopy(ibuffer, istart, mData, 0, mnSize);
	}
	
	public int getM_nFrameType() {
		
		return mnFrameType;
	}
	
	public byte[] getM_Data() {
			
		return mData;
	}

}
