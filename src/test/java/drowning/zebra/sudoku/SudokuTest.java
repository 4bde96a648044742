package drowning.zebra.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import drowning.zebra.gl.GLGrabador;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * El lanzador en la pantalla de Robolectric (320 x 470). El menú es horizontal:
 * las opciones van de derecha a izquierda (Jugar en x 105, Sonido en 73, Nivel en 41)
 * y su mitad de arriba y la de abajo son las dos mitades del botón doble y del slider.
 */
@RunWith(RobolectricTestRunner.class)
public class SudokuTest {
	static final int JUGAR = 105, SONIDO = 73, NIVEL = 41, ARRIBA = 180, ABAJO = 290;
	Sudoku sudoku;

	@Before
	public void arranca() {
		Sudoku.nivel = 1;
		Sudoku.sound = true;
		sudoku = Robolectric.buildActivity(Sudoku.class).setup().get();
		espera(1);
	}

	static void espera(int segundos) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
	}

	View pantalla() {
		return ((ViewGroup) sudoku.findViewById(android.R.id.content)).getChildAt(0);
	}

	void toca(int x, int y) {
		long t = SystemClock.uptimeMillis();
		sudoku.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		sudoku.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	int color(int x, int y) {
		Bitmap b = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		pantalla().draw(new Canvas(b));
		return b.getPixel(x, y) & 0xffffff;
	}

	void atras() {
		sudoku.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		sudoku.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void arrancaEnElMenu() {
		assertTrue(pantalla().getClass().getName().startsWith("drowning.zebra.menu.MenuGen"));
		assertEquals(0x4caf50, color(JUGAR - 10, 160));
	}

	@Test
	public void laPartidaPintaElTableroHastaQueElRobotTermina() {
		toca(JUGAR, ARRIBA);
		assertTrue(pantalla() instanceof GLSurfaceView);
		GLGrabador g = new GLGrabador();
		sudoku.onSurfaceCreated(g.gl, null);
		sudoku.onSurfaceChanged(g.gl, 320, 470);
		sudoku.onDrawFrame(g.gl);
		// cada dibujo con la textura que tenga puesta
		int[] dibujos = new int[200];
		int textura = 0;
		for (int k = 0; k < g.metodos.size(); k++) {
			if (g.metodos.get(k).equals("glBindTexture")) textura = (Integer) g.argumentos.get(k)[1];
			if (g.metodos.get(k).equals("glDrawArrays")) dibujos[textura]++;
		}
		int vacias = 0;
		for (int[] fila : Sudoku.level.tablero)
			for (int c : fila)
				if (c == 0) vacias++;
		assertEquals(81 - vacias, dibujos[Sudoku.atlas.get(Sudoku.NUMEROS).texture[0]]);
		assertEquals(4 * vacias + 81 - vacias, dibujos[Sudoku.atlas.get(Sudoku.TABLERO).texture[0]]);
		assertEquals(100, dibujos[Sudoku.atlas.get(135).texture[0]]);

		// pasado el tiempo del robot, una jugada por fotograma hasta volver al menú
		espera(2430);
		for (int k = 0; k < 100 && pantalla() instanceof GLSurfaceView; k++)
			sudoku.onDrawFrame(g.gl);
		assertFalse(pantalla() instanceof GLSurfaceView);
		// la última jugada del robot se pinta teñida
		assertTrue(g.metodos.contains("glColor4f"));
		espera(1);
		assertEquals(0xffffff, color(160, 10));
		// una partida nueva quita el mensaje (con él, los botones bajan alto / 5)
		toca(JUGAR, ARRIBA + 94);
		atras();
		espera(1);
		assertEquals(0x1b2a49, color(160, 10));
	}

	@Test
	public void elSliderCambiaElNivelEntreUnoYCinco() {
		assertEquals(0xd500f9, color(NIVEL - 10, 152));
		for (int k = 0; k < 6; k++)
			toca(NIVEL, ABAJO);
		assertEquals(5, Sudoku.nivel);
		assertEquals(0xd500f9, color(NIVEL - 10, 313));
		toca(NIVEL, ARRIBA);
		assertEquals(4, Sudoku.nivel);
		for (int k = 0; k < 5; k++)
			toca(NIVEL, ARRIBA);
		assertEquals(1, Sudoku.nivel);
	}

	@Test
	public void elBotonDobleApagaYEnciendeElSonido() {
		toca(SONIDO, ABAJO);
		assertFalse(Sudoku.sound);
		// también mientras se anima la entrada del menú, al volver de una partida
		toca(JUGAR, ARRIBA);
		atras();
		toca(SONIDO, ARRIBA);
		assertTrue(Sudoku.sound);
	}

	@Test
	public void atrasVuelveAlMenuYDesdeElMenuCierra() {
		toca(JUGAR, ARRIBA);
		atras();
		assertTrue(pantalla().getClass().getName().startsWith("drowning.zebra.menu.MenuGen"));
		assertFalse(sudoku.isFinishing());
		espera(1);
		// en el menú la recoge MenuGen en cuanto se pulsa
		sudoku.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(sudoku.isFinishing());
	}
}
