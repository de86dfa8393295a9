/*
 * Robolectric tests that drive starterActivity through its lifecycle and key handling, then check
 * what it leaves in the static fields of Global and in the shared cocos2d director. Each test
 * starts a fresh activity with launch(), after setUp has zeroed the game-state and view numbers
 * and let the shadow media player accept any source. Helper assertions read layout rules, the
 * shadow players' source resources and volumes, and the EasyTracker log tag. Because Global and
 * CCDirector.sharedDirector() outlive one activity, a later launch in the same test overwrites
 * what an earlier one set.
 */
package com.obnotra.SkullTrace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.transitions.CCFadeTransition;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class starterActivityTest {
	
	@Before
	public void setUp() {
		// The host's part: Robolectric's MediaPlayer plays only media it has info for.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		// Global keeps its values between tests, so these three are zeroed before each test;
		// volumes and records are not reset here.
		Global.m_nGameState = Global.m_nPrevView = Global.m_nCurrentView = 0;
	}
	
	/** Starts the activity as the launcher would. */
	private static ActivityController<starterActivity> launch() {
		// setup() runs create, start, post-create, resume and visible, so the returned controller
		// holds an activity that is already resumed.
		return Robolectric.buildActivity(starterActivity.class).setup();
	}
	
	private static List<String> trackerLog() {
		// Keeps only the message text of entries under the "EasyTracker" tag, in logged order, so
		// tests can compare them with plain lists.
		return ShadowLog.getLogsForTag("EasyTracker").stream().map(item -> item.msg).collect(Collectors.toList());
	}
	
	private static void assertBottomCentred(View view) {
		// getRules() returns an array indexed by rule verb, and RelativeLayout.TRUE there means
		// the rule is set without an anchor view.
		int[] rules = ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
	}
	
	private static void assertBGMPlaying(float volume) {
		assertTrue(Global.m_mediaBGM.isPlaying());
		assertTrue(Global.m_mediaBGM.isLooping());
		assertEquals(volume, shadowOf(Global.m_mediaBGM).getLeftVolume(), 0);
	}
	
	private static void assertEffectSounds() {
		MediaPlayer[] players = {Global.m_mediaTimeCounter, Global.m_mediaTitle, Global.m_mediaRecovery, Global.m_mediaBoo,
			Global.m_mediaBtnClick, Global.m_mediaLevelUp, Global.m_mediaSMove};
		// sounds[i] is the resource expected for players[i], so the two arrays must keep the same
		// length and order.
		int[] sounds = {R.raw.ed6se015, R.raw.i_heal, R.raw.i_recovery, R.raw.s_boo, R.raw.s_goods, R.raw.s_levelup, R.raw.s_move};
		for (int i = 0; i < sounds.length; i++)
			assertEquals(sounds[i], shadowOf(players[i]).getSourceResId());
		// The 16 dot-move players are expected to use 16 consecutive resource ids starting at
		// dototo01.
		for (int i = 0; i < 16; i++)
			assertEquals(R.raw.dototo01 + i, shadowOf(Global.m_mediaDotMove[i]).getSourceResId());
	}
	
	private static void assertGameInfo(float fEffectVolume, float fBGMVolume, int... records) {
		assertEquals(fEffectVolume, Global.fEffectVolume, 0);
		assertEquals(fBGMVolume, Global.fBGMVolume, 0);
		// Records are compared in the order highest combo, high level, high score.
		assertArrayEquals(records, new int[] {Global.m_nHighestCombo, Global.m_nHighLevel, Global.m_nHighScore});
	}
	
	/** Sends a key down then up, as the window does, and returns whether the down was consumed. */
	private static boolean press(starterActivity activity, int keyCode) {
		// Only the down event's result is returned, and the up event is still sent so the activity
		// sees a whole press.
		boolean bHandled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		return bHandled;
	}
	
	@Test
	public void startShowsTheGame() {
		starterActivity activity = launch().get();
		
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// FLAG_FULLSCREEN is one bit of the flags mask, so any nonzero result means it is set.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout instanceof RelativeLayout);
		assertEquals(2, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof CCGLSurfaceView);
		assertTrue(layout.getChildAt(1) instanceof AdView);
		assertBottomCentred(layout.getChildAt(1));
		
		assertEffectSounds();
		assertBGMPlaying(1.0f);
		
		// Robolectric's display is 320x470 px, against the 640x960 design.
		assertEquals(320, Global.camera_width);
		assertEquals(470, Global.camera_height);
		// Worked numbers: 320 / 640 = 0.5 and 470 / 960 ≈ 0.49, so the two axes are scaled
		// differently.
		assertEquals(0.5f, Global.scaled_width, 0);
		assertEquals(470 / 960.0f, Global.scaled_height, 0);
		
		// On a first start with no saved info, both volumes are 1.0 and each record is 1.
		assertGameInfo(1.0f, 1.0f, 1, 1, 1);
		assertTrue(CCDirector.sharedDirector().getRunningScene().getChildren().get(0) instanceof LogLayer);
		assertSame(activity, Global.m_context);
	}
	
	@Test
	public void eachVisiblePeriodIsTracked() {
		// Expected log: a start on launch, a stop on stop(), and a second start on restart();
		// pause adds no entry.
		launch().pause().stop().restart();
		
		assertEquals(Arrays.asList("activityStart starterActivity", "activityStop starterActivity",
			"activityStart starterActivity"), trackerLog());
	}
	
	@Test
	public void pauseLeavesTheGameInState54AndAfterTheMainView() {
		// Each pair is {game state, previous view}. In both cases pause must silence the music,
		// keep the state and leave the director running.
		for (int[] states : new int[][] {{54, 0}, {52, 51}}) {
			// Each pass launches a new activity, but Global and the director are shared, so this
			// pass replaces what the previous pass set.
			ActivityController<starterActivity> controller = launch();
			Global.m_nGameState = states[0];
			Global.m_nPrevView = states[1];
			ShadowLog.clear();
			
			controller.pause();
			
			assertFalse(Global.m_mediaBGM.isPlaying());
			assertEquals(states[0], Global.m_nGameState);
			assertFalse(CCDirector.sharedDirector().getIsPaused());
			assertEquals(Arrays.asList("activityStart starterActivity"), trackerLog());
		}
	}
	
	@Test
	public void pausePausesTheGameThenResumePlaysAgain() {
		ActivityController<starterActivity> controller = launch();
		boolean[] bPaused = {false};
		CCScene scene = CCScene.node();
		// The anonymous GameLayer only records that pause reached the layer's
		// pauseSchedulerAndActions.
		scene.addChild(new GameLayer() {
			@Override
			public void pauseSchedulerAndActions() {
				bPaused[0] = true;
			}
		});
		CCDirector.sharedDirector().replaceScene(scene);
		Global.m_nGameState = 52;
		// EMULATE makes the shadow respond to calls made in a disallowed state as a real player
		// would.
		shadowOf(Global.m_mediaBGM).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		
		controller.pause();
		
		assertFalse(Global.m_mediaBGM.isPlaying());
		assertEquals(53, Global.m_nGameState);
		assertTrue(bPaused[0]);
		assertTrue(CCDirector.sharedDirector().getIsPaused());
		
		// The volume is changed between pause and resume, so the later check shows that resume
		// takes it from Global.fBGMVolume.
		Global.fBGMVolume = 0.5f;
		controller.resume();
		
		assertBGMPlaying(0.5f);
		assertFalse(CCDirector.sharedDirector().getIsPaused());
	}
	
	@Test
	public void backLeadsToTheMainViewThenLeavesAndHomeEndsTheProcess() {
		starterActivity activity = launch().get();
		Global.m_nCurrentView = 52;
		
		// From view 52 the first back is not consumed, yet it fades to a scene with MainLayer and
		// sets view 51 without finishing the activity.
		assertFalse(press(activity, KeyEvent.KEYCODE_BACK));
		
		CCScene fade = CCDirector.sharedDirector().getRunningScene();
		assertTrue(fade instanceof CCFadeTransition);
		// The transition's first child is the incoming scene, and that scene's first child is the
		// layer.
		assertTrue(fade.getChildren().get(0).getChildren().get(0) instanceof MainLayer);
		assertEquals(51, Global.m_nCurrentView);
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		
		press(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
		
		// Home is tried on a new launch, and ShadowProcess only records the kill of this process
		// id.
		press(launch().get(), KeyEvent.KEYCODE_HOME);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
	
	@Test
	public void gameInfoWrittenIsReadOnTheNextStart() {
		launch();
		Global.fEffectVolume = 0.25f;
		Global.fBGMVolume = 0.5f;
		Global.m_nHighestCombo = 7;
		Global.m_nHighLevel = 3;
		Global.m_nHighScore = 1200;
		starterActivity.writeGameInfo();
		// Zeroing the fields ensures that the second launch's values come from the written info
		// and not from leftovers.
		Global.fEffectVolume = Global.fBGMVolume = 0;
		Global.m_nHighestCombo = Global.m_nHighLevel = Global.m_nHighScore = 0;
		
		launch();
		
		assertGameInfo(0.25f, 0.5f, 7, 3, 1200);
		assertBGMPlaying(0.5f);
	}
	
	@Test
	public void bannerHidesAndShowsFromAnotherThread() throws InterruptedException {
		starterActivity activity = launch().get();
		// adView is read by reflection, so renaming that field breaks these tests.
		View adView = ReflectionHelpers.getField(activity, "adView");
		
		for (boolean hidden : new boolean[] {true, false}) {
			Thread thread = new Thread(() -> activity.setHideAdView(hidden));
			thread.start();
			thread.join();
			// idle() runs whatever the background call posted to the main looper before visibility
			// is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(hidden ? View.INVISIBLE : View.VISIBLE, adView.getVisibility());
		}
	}
	
	@Test
	public void getadBuildsAFreshBanner() {
		starterActivity activity = launch().get();
		AdView before = ReflectionHelpers.getField(activity, "adView");
		
		activity.getad();
		
		AdView adView = ReflectionHelpers.getField(activity, "adView");
		assertNotSame(before, adView);
		// m_request and m_listener are read by reflection, and the listener must be the activity
		// itself.
		assertNotNull(ReflectionHelpers.getField(adView, "m_request"));
		assertSame(activity, ReflectionHelpers.getField(adView, "m_listener"));
		assertBottomCentred(adView);
	}
	
	@Test
	public void createMediaPlayerBuildsTheEffectSoundsAgain() {
		starterActivity activity = launch().get();
		// The old array reference is kept to prove that the array was replaced rather than
		// refilled.
		MediaPlayer[] before = Global.m_mediaDotMove;
		
		activity.createMediaPlayer();
		
		assertNotSame(before, Global.m_mediaDotMove);
		assertEffectSounds();
	}
	
	@Test
	public void destroyReleasesTheSoundsAndEndsTheDirector() {
		launch().pause().stop().destroy();
		
		// BGM, title and the last dot sound are sampled, and each must reach END, the released
		// state.
		for (MediaPlayer player : new MediaPlayer[] {Global.m_mediaBGM, Global.m_mediaTitle, Global.m_mediaDotMove[15]})
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// With the director ended, there is no running scene left.
		assertNull(CCDirector.sharedDirector().getRunningScene());
	}
}
