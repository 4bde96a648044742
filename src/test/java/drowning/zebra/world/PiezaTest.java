package drowning.zebra.world;

import static org.junit.Assert.assertEquals;

import drowning.zebra.sudoku.Sudoku;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PiezaTest {

	@Test
	public void laPosicionDependeDelAnchoYDeLaFila() {
		Sudoku.ratiow = 1;
		Sudoku.ratioh = 1;
		Pieza p = new Pieza(0, 0);
		// ancho 320, fila de abajo (puntero 8): xi + dx * n * 0.95, yi
		Sudoku.ancho = 320;
		p.actualizaPosicion(2, 8);
		assertEquals(165 + 119, p.getXp());
		assertEquals(43, p.getYp());
		// 700 o más: cada fila hacia arriba corre 1.3 por pieza
		Sudoku.ancho = 700;
		p.actualizaPosicion(2, 7);
		assertEquals(5 + 165 - 2 + 126, p.getXp());
		// otro ancho no toca la posición
		Sudoku.ancho = 480;
		p.actualizaPosicion(5, 8);
		assertEquals(5 + 165 - 2 + 126, p.getXp());
		assertEquals(52 + 43 + 4, p.getYp());

		// el ajuste vertical de cada fila
		int[] ajuste = {0, 4, 8, 12, 12, 7, 3, 0, -6};
		Sudoku.ancho = 320;
		for (int fila = 0; fila < 9; fila++) {
			p.actualizaPosicion(0, 8 - fila);
			assertEquals(52 * fila + 43 + ajuste[fila], p.getYp());
		}
	}
}
