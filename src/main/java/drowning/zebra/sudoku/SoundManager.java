package drowning.zebra.sudoku;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Los tres sonidos cortos de las jugadas del robot (res/raw), en un SoundPool.
 */
public class SoundManager {
	SoundPool pool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
	int[] sonidos = new int[4];

	public SoundManager(Context context) {
		sonidos[1] = pool.load(context, R.raw.sonido1, 1);
		sonidos[2] = pool.load(context, R.raw.sonido2, 1);
		sonidos[3] = pool.load(context, R.raw.sonido3, 1);
	}

	/** Toca el sonido 1, 2 o 3. */
	public void playSound(int n) {
		pool.play(sonidos[n], 1, 1, 1, 0, 1);
	}
}
