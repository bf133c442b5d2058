/*
 * A playable audio item: id, key, a match test against another track, and length.
 */
package com.fennoren.ziliao.util.im.audio;

public interface AudioTrack {
	long getId();

	boolean matches(AudioTrack other);

	public String getKey();

	/** Length in milliseconds. */
	long getDuration();
}
