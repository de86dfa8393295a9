package com.obnotra.SkullTrace;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Game-wide state shared by the activity and the layers: screen size and scale, volumes,
 * records, the current views and the sounds.
 */
public class Global {
	
	public static Context m_context;
	
	public static int camera_width, camera_height;
	public static float scaled_width, scaled_height;
	
	public static float fEffectVolume, fBGMVolume;
	public static int m_nHighestCombo, m_nHighLevel, m_nHighScore;
	
	public static int m_nGameState, m_nPrevView, m_nCurrentView;
	
	public static MediaPlayer m_mediaBGM, m_mediaBtnClick, m_mediaBoo, m_mediaLevelUp, m_mediaRecovery,
		m_mediaSMove, m_mediaTimeCounter, m_mediaTitle;
	public static MediaPlayer[] m_mediaDotMove;
}
