/*
 * Checks ZalreNixAudio's background music through the shadow of its private MediaPlayer, read by
 * reflection: play with looping and volume, pause and restart along with the activity, loading by
 * absolute path, and mute keeping new tracks out. Every source reports a one-second track, so any
 * file can be prepared, and mute is turned off after each test so it does not carry over.
 */
package com.ZalreNix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Background music. */
public class AudioTest extends AppTest {
	@Before
	public void knowEveryTrack() {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource pSource) {
				// 1000 ms duration and no preparation delay, whatever the source.
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
	}

	@After
	public void unmute() {
		ZalreNixAudio.setMute(false);
	}

	private static MediaPlayer player() throws Exception {
		// Reads the field by its private name, so renaming mBackgroundPlayer breaks these tests.
		Field field = ZalreNixAudio.class.getDeclaredField("mBackgroundPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(ZalreNixAudio.getInstance());
	}

	private static State state() throws Exception {
		return shadowOf(player()).getState();
	}

	@Test
	public void musicPlaysAndFollowsTheActivity() throws Exception {
		ZalreNixAudio.bgmSetFile("bgm.wav");
		// ASSERT makes any player call made in a wrong state fail the test.
		shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		ZalreNixAudio.bgmPlay(true, 0.5f);
		assertEquals(State.STARTED, state());
		assertTrue(player().isLooping());
		// The play volume is checked on the left channel and the later setVolume on the right.
		assertEquals(0.5f, shadowOf(player()).getLeftVolume(), 0);
		ZalreNixAudio.bgmSetVolume(0.25f);
		assertEquals(0.25f, shadowOf(player()).getRightVolume(), 0);

		// An activity pause pauses the music and resume starts it again.
		mController.pause();
		assertEquals(State.PAUSED, state());
		mController.resume();
		assertEquals(State.STARTED, state());

		// Music the game paused stays paused through an activity pause and resume.
		ZalreNixAudio.bgmPause();
		mController.pause().resume();
		assertEquals(State.PAUSED, state());
		ZalreNixAudio.bgmStop();
		// Play after stop must reach STARTED without tripping the ASSERT behaviour.
		ZalreNixAudio.bgmPlay(false, 1f);
		assertEquals(State.STARTED, state());
	}

	@Test
	public void absoluteFilesLoadAndMuteKeepsNewMusicOut() throws Exception {
		File track = new File(mActivity.getFilesDir(), "track.wav");
		// An empty file is enough, given the duration reported above.
		new FileOutputStream(track).close();
		ZalreNixAudio.bgmSetFile(track.getAbsolutePath());
		assertEquals(State.PREPARED, state());

		ZalreNixAudio.setMute(true);
		// While muted, setting a file leaves no player, and unmuting does not create one: play
		// still finds none.
		ZalreNixAudio.bgmSetFile("bgm.wav");
		assertNull(player());
		ZalreNixAudio.setMute(false);
		ZalreNixAudio.bgmPlay(false, 1f);
		assertNull(player());
	}
}
