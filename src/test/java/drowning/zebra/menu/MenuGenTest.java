package drowning.zebra.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import drowning.zebra.sudoku.Sudoku;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * El menú del juego (ver SudokuTest para sus posiciones) con un MenuListener que
 * apunta lo que recibe.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuGenTest {
	Activity activity;
	List<String> eventos = new ArrayList<String>();
	long t;

	@Before
	public void arranca() {
		activity = Robolectric.buildActivity(Sudoku.class).setup().get();
		espera(1);
		MenuGen.getInstance().setMenuListener(new MenuListener() {
			public void onMenuSelected(int x, int y) {eventos.add(x + "," + y);}
			public void onEscPressed() {eventos.add("esc");}
			public void onNothingSelected() {eventos.add("nada");}
		});
	}

	static void espera(int segundos) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
	}

	void evento(int accion, int x, int y, int ms) {
		if (accion == MotionEvent.ACTION_DOWN) t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, accion, x, y, 0));
	}

	void toca(int x, int y) {
		evento(MotionEvent.ACTION_DOWN, x, y, 0);
		evento(MotionEvent.ACTION_UP, x, y, 50);
	}

	@Test
	public void cadaGestoSobreUnaOpcionLlegaAlListener() throws InterruptedException {
		// toque sobre Jugar y sobre ninguna opción
		toca(105, 200);
		toca(250, 400);
		// deslizar rápido por la mitad de abajo del slider (Nivel)
		evento(MotionEvent.ACTION_DOWN, 41, 270, 0);
		evento(MotionEvent.ACTION_MOVE, 41, 285, 10);
		evento(MotionEvent.ACTION_UP, 41, 300, 20);
		// pulsación larga en la mitad de arriba del botón doble (Sonido)
		evento(MotionEvent.ACTION_DOWN, 73, 180, 0);
		espera(1);
		evento(MotionEvent.ACTION_UP, 73, 180, 1000);
		assertEquals(List.of("0,0", "nada", "2,1", "1,1", "nada"), eventos);
		// tras el toque, Jugar pulsada sigue con su imagen de seleccionada
		evento(MotionEvent.ACTION_DOWN, 105, 200, 0);
		Bitmap b = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).draw(new Canvas(b));
		assertEquals(0xa5d6a7, b.getPixel(95, 160) & 0xffffff);
		evento(MotionEvent.ACTION_UP, 105, 200, 50);

		// arrastrar sobre Jugar: la selección llega cuando para
		eventos.clear();
		evento(MotionEvent.ACTION_DOWN, 105, 200, 0);
		evento(MotionEvent.ACTION_MOVE, 105, 215, 10);
		evento(MotionEvent.ACTION_MOVE, 105, 230, 20);
		for (int k = 0; k < 50 && eventos.isEmpty(); k++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(List.of("0,0"), eventos);
	}
}
