package com.zenribex.perval.module.circle.ui;

import java.io.File;

/**
 * A list row's voice clip. The list's adapter plays the clips (BaseAudioAdapter), one at a time,
 * through this callback; position and tag tell which row and which clip of it plays.
 */
public class PlayVoiceUtilView {

	public interface PlayVoiceUtilCallback {

		/** Stops the clip that plays, if any. */
		void stopPlaying();

		/** Plays file for the row at position (tag: which clip of the row). */
		void play(File file, int position, int tag);

		/** Plays file only when it is the one named by setPendingFileName (a clip that was loading). */
		void playIfPending(File file, int position, int tag);

		/** The clip to play once its file is there. */
		void setPendingFileName(String name);
	}
}
