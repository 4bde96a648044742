/*
 * Tests level generation and the Robot. Levels 1 and 5 must each have one solution equal to
 * tablerocorrecto, and level 5 must leave more empty cells. The robot's invented game must add one
 * correct digit per move until the board is full; it is then replayed against the clock, counting
 * playbacks on the shadowed SoundPool.
 */
package drowning.zebra.sudoku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

import drowning.zebra.network.Robot;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class RobotTest {

	/**
	 * Reads 81 digit characters row by row, the format of each move's texto.
	 */
	static int[][] leeTablero(String texto) {
		int[][] t = new int[9][9];
		for (int k = 0; k < 81; k++)
			t[k / 9][k % 9] = texto.charAt(k) - '0';
		return t;
	}

	int sonidos() {
		int n = 0;
		// Adds up the playbacks of all three sounds.
		for (int id : new int[] {R.raw.sonido1, R.raw.sonido2, R.raw.sonido3})
			n += shadowOf(Sudoku.mSoundManager.pool).getResourcePlaybacks(id).size();
		return n;
	}

	@Test
	public void elNivelTieneUnaSolaSolucionYCuantoMasAltoMasHuecos() {
		int[] huecos = new int[6];
		for (int nivel : new int[] {1, 5}) {
			Level level = new Level(nivel);
			int[][] copia = Solver.copia(level.tablero);
			// A limit of 2 is enough to tell one solution from several, and it leaves the copy
			// filled with that single solution.
			assertEquals(1, level.solver.cuentaSoluciones(copia, 2));
			assertArrayEquals(level.tablerocorrecto, copia);
			for (int[] fila : level.tablero)
				for (int c : fila)
					if (c == 0) huecos[nivel]++;
		}
		assertTrue(huecos[1] > 0 && huecos[5] > huecos[1]);
	}

	@Test
	public void elRobotInventaSuPartidaYLaJuegaConElReloj() {
		Sudoku.level = new Level(1);
		Sudoku.mSoundManager = new SoundManager(RuntimeEnvironment.getApplication());
		Robot robot = new Robot();
		robot.copiaTablero();
		robot.inventaPartida(0);
		int n = robot.partida.size();
		// cada jugada pone una cifra de la solución, hasta llenar el tablero
		for (int k = 1; k < n; k++) {
			int[][] antes = leeTablero(robot.partida.get(k - 1).texto), despues = leeTablero(robot.partida.get(k).texto);
			int cambios = 0;
			for (int i = 0; i < 9; i++)
				for (int j = 0; j < 9; j++)
					if (antes[i][j] != despues[i][j]) {
						cambios++;
						assertEquals(Sudoku.level.tablerocorrecto[i][j], despues[i][j]);
					}
			assertEquals(1, cambios);
		}
		assertArrayEquals(Sudoku.level.tablerocorrecto, leeTablero(robot.partida.get(n - 1).texto));

		// con el reloj ya pasado, cada refresh aplica una sola jugada
		Sudoku.sound = true;
		robot.resetInit_time();
		// Right after resetInit_time no move is due yet, so the board still equals the level's
		// board.
		robot.refresh();
		assertArrayEquals(Sudoku.level.tablero, robot.tablero);
		// Moves are timed from resetInit_time; a jump of 2430 s makes them due.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2430));
		robot.refresh();
		assertArrayEquals(leeTablero(robot.partida.get(1).texto), robot.tablero);
		assertEquals(1, sonidos());
		Sudoku.sound = false;
		// With sound off the move is still applied, but no playback is added.
		robot.refresh();
		assertEquals(1, sonidos());
		Sudoku.sound = true;
		for (int k = 3; k < n; k++) {
			assertFalse(robot.tableroCorrecto());
			robot.refresh();
		}
		// Since the clock jump, refresh has applied n - 1 moves, one of them silent, so n - 2
		// sounds were played.
		assertEquals(n - 2, sonidos());
		assertTrue(robot.tableroCorrecto());
	}
}
