/*
 * Pairs an int result with a RecSegment array; both public fields are stored as given, and files
 * may be null.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.RecSegment;

public class FileSearchResult {

	public int result;
	public RecSegment[] files;

	public FileSearchResult() {
	}

	public FileSearchResult(int result, RecSegment[] files) {
		this.result = result;
		this.files = files;
	}
}
