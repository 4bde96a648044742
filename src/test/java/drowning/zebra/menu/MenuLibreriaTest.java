/*
 * Drives the MenuGen singleton from a plain Activity using solid-colour bitmaps, and records
 * listener calls as strings such as "x,y" or "nada". Menus are checked by drawing the content view
 * into a 320 x 470 bitmap and reading single pixels. MenuGen's state is static, so limpia runs
 * both before and after each test. Taps go straight to the gesture scanner rather than through the
 * activity, and espera moves the main looper forward so that timed animations advance.
 */
package drowning.zebra.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Las llamadas de MenuGen que el juego no usa, como las haría otra actividad. En la
 * pantalla de Robolectric (320 x 470) el menú de tres imágenes de 240 x 40 pone
 * la opción 0 en x 92..118, la 1 en 60..86 y la 2 en 28..54, todas en y 154..315.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuLibreriaTest {
	/**
	 * Distinct solid colours, so that one pixel read tells apart the background, a plain option
	 * and a selected option.
	 */
	static final int FONDO = Color.BLUE, OPCION = Color.GREEN, SELECCIONADA = Color.RED;
	MenuGen menu = MenuGen.getInstance();
	Activity activity;
	List<String> eventos = new ArrayList<String>();

	@Before
	public void arranca() {
		// Clearing at the start as well removes whatever an earlier test left in the singleton.
		limpia();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		menu.setMenuListener(new MenuListener() {
			public void onMenuSelected(int x, int y) {eventos.add(x + "," + y);}
			public void onEscPressed() {eventos.add("esc");}
			public void onNothingSelected() {eventos.add("nada");}
		});
	}

	/** El estado de MenuGen es estático: cada prueba lo deja como lo encontró. */
	@After
	public void limpia() {
		menu.setOpciones(null);
		menu.setOpcionesBitmap(null);
		menu.setOpcionesBitmapSel(null);
		menu.removeSlider();
		menu.removeDobleButton();
		menu.removeBitmapMessage();
		menu.removeSplash();
		menu.setAnimacionExit(null);
		menu.setZeemote(false);
		menu.setMenuZee(0);
	}

	static Bitmap liso(int ancho, int alto, int color) {
		Bitmap b = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	static Bitmap[] tres(int color) {
		return new Bitmap[] {liso(240, 40, color), liso(240, 40, color), liso(240, 40, color)};
	}

	void menuDeImagenes() {
		menu.setBackground(liso(480, 800, FONDO));
		menu.setButton(liso(240, 40, Color.GRAY));
		menu.setButtonSel(liso(240, 40, Color.YELLOW));
		menu.setOpcionesBitmap(tres(OPCION));
		menu.setOpcionesBitmapSel(tres(SELECCIONADA));
		menu.setActivity(activity);
		menu.viewMenu();
		// One second of looper time lets any entry animation finish, so options are in their final
		// place before pixels are read.
		espera(1000);
	}

	static void espera(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * The menu view is taken to be the first child of the content view.
	 */
	Bitmap pinta() {
		Bitmap b = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).draw(new Canvas(b));
		return b;
	}

	void toca(int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Both events share down time t, and the up event 50 ms later counts as a tap.
		menu.getGestureScanner().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		menu.getGestureScanner().onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void unMenuDeTextoPintaSusOpcionesEnSuColor() {
		menu.setOpciones(new String[] {"Uno", "Dos"});
		menu.setColortext(Color.RED);
		menu.setColortextSel(Color.GREEN);
		menu.setButton(liso(240, 40, Color.BLACK));
		menu.setButtonSel(liso(240, 40, Color.BLACK));
		menu.setActivity(activity);
		menu.viewMenu();
		assertEquals(2, menu.getMenuSize());
		// cada etiqueta en su fila: y 0..20 la primera, 32..52 la segunda
		Bitmap b = pinta();
		// Counts strongly red pixels in each label's row band; more than 20 shows the label was
		// painted in the colortext colour.
		for (int fila = 0; fila < 2; fila++) {
			int rojos = 0;
			for (int x = 0; x < 320; x++)
				for (int y = fila * 32; y < fila * 32 + 20; y++) {
					int c = b.getPixel(x, y);
					if (Color.red(c) > 60 && Color.green(c) < 30 && Color.blue(c) < 30) rojos++;
				}
			assertTrue(rojos > 20);
		}
	}

	@Test
	public void elSplashSeQuitaConUnToqueSinElegirOpcion() {
		menuDeImagenes();
		menu.setSplash(liso(10, 10, Color.MAGENTA));
		assertTrue(menu.isShowingSplash());
		// The splash covers the option at (105, 200): the first tap only dismisses it, so the
		// listener gets nada, and after that the option shows again.
		assertEquals(Color.MAGENTA, pinta().getPixel(105, 200));
		toca(105, 200);
		assertFalse(menu.isShowingSplash());
		assertEquals(List.of("nada"), eventos);
		assertEquals(OPCION, pinta().getPixel(105, 200));
	}

	@Test
	public void losMensajesSeApilanYBajanLosBotones() {
		menuDeImagenes();
		menu.setBitmapMessage(liso(480, 100, Color.CYAN));
		menu.setBitmapMessage(liso(240, 50, Color.MAGENTA));
		Bitmap b = pinta();
		// The messages stack: the later magenta one sits at the top left, while the earlier cyan
		// one still shows beside it at x 300.
		assertEquals(Color.MAGENTA, b.getPixel(10, 10));
		assertEquals(Color.CYAN, b.getPixel(300, 40));
		// los botones bajan alto / 5 = 94: y 248..409
		toca(105, 200);
		// With the buttons pushed down, (105, 200) hits no option, while (105, 380) falls in
		// option 0's shifted range 248..409.
		toca(105, 380);
		assertEquals(List.of("nada", "0,0"), eventos);
		menu.removeBitmapMessage();
		assertEquals(FONDO, pinta().getPixel(10, 10));
	}

	@Test
	public void laAnimacionDeSalidaDuraLoSuyoYNoHayEnZeemote() {
		menuDeImagenes();
		menu.setAnimacionExit(new DownLateralAnimation());
		menu.exitAnimation();
		assertTrue(menu.isAnimation());
		// las opciones se van a la izquierda, 25 px por paso
		espera(100);
		// At 100 ms the options have already moved off x 110; the animation is still running at
		// 400 ms and over by 600 ms.
		assertEquals(FONDO, pinta().getPixel(110, 200));
		espera(300);
		assertTrue(menu.isAnimation());
		espera(200);
		assertFalse(menu.isAnimation());
		// acabada la salida solo queda el fondo
		assertEquals(FONDO, pinta().getPixel(40, 200));

		menuDeImagenes();
		// With setZeemote(true) exitAnimation starts nothing, and setMenuZee(1) paints option 1 (x
		// 60..86) as selected while option 0 stays plain.
		menu.setZeemote(true);
		menu.exitAnimation();
		assertFalse(menu.isAnimation());
		menu.setMenuZee(1);
		Bitmap b = pinta();
		assertEquals(SELECCIONADA, b.getPixel(73, 200));
		assertEquals(OPCION, b.getPixel(105, 200));
	}

	@Test
	public void sinSliderNiBotonDobleLasOpcionesDanCero() {
		menu.setSlider(2);
		menu.setSliderBitmap(liso(12, 12, Color.BLACK), tres(Color.CYAN)[0], tres(Color.MAGENTA)[0]);
		menu.setDobleButton(1);
		menuDeImagenes();
		assertEquals(3, menu.getMenuSize());
		// With the slider on option 2 and the double button on option 1, these taps give y 1;
		// after both are removed, the same taps give y 0.
		toca(41, 290);
		toca(73, 180);
		menu.removeSlider();
		menu.removeDobleButton();
		toca(41, 290);
		toca(73, 180);
		assertEquals(List.of("2,1", "1,1", "2,0", "1,0"), eventos);
	}

	@Test
	public void unMenuDeImagenesSinImagenDeBotonTambienSeVe() {
		// With null button images, the image options are still drawn.
		menu.setButton(null);
		menu.setButtonSel(null);
		menu.setOpcionesBitmap(tres(OPCION));
		menu.setActivity(activity);
		menu.viewMenu();
		espera(1000);
		assertEquals(OPCION, pinta().getPixel(105, 200));
	}

	@Test
	public void elAltoDeReferenciaVaPorTramos() {
		// Each pair holds a screen height in dp and the getRelAlto expected for it: 470 gives 700,
		// 800 gives 800 and 320 gives 600.
		int[][] casos = {{470, 700}, {800, 800}, {320, 600}};
		for (int[] caso : casos) {
			// The qualifiers apply to the next activity built, and setActivity reads its size from
			// that activity.
			RuntimeEnvironment.setQualifiers("w320dp-h" + caso[0] + "dp");
			menu.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
			assertEquals(caso[1], menu.getRelAlto());
		}
	}
}
