package com.ralnoto.sdk.media.audio;

import android.graphics.Bitmap;

/**
 * The Class FrameData.
 */
public class FrameData {
	/**
	 * The fields are private with no accessors here, so they can only be read or changed through
	 * reflection or by adding members to this class.
	 */
	private int mnId = -1;
	private int mnFrameRate = 0;
	private int mnFrameType = 0;

	private Bitmap mImage = null;

	/**
	 * Instantiates a new frame data.
	 *
	 * @param iImage the i image
	 * @param iId the i id
	 * @param iframeRate the iframe rate
	 * @param iFrameType the i frame type
	 */
	public FrameData(Bitmap iImage, int iId, int iframeRate, int iFrameType) {
		mnId = iId;
		mnFrameType = iFrameType;
		mnFrameRate = iframeRate;
		// The Bitmap is stored by reference, not copied; recycling it elsewhere affects this
		// frame.
		mImage = iImage;
	}

}
