package drowning.zebra.sudoku;

import java.util.Random;

/**
 * El sudoku de un nivel: un tablero lleno al azar (tablerocorrecto) y el
 * tablero que se juega, con casillas vacías (0) mientras sigue teniendo
 * una sola solución. Cuanto más alto el nivel (1 a 5), más vacías.
 */
public class Level {
	public Random rand = new Random();
	public Solver solver = new Solver(rand);
	public int[][] tablerocorrecto = new int[9][9];
	public int[][] tablero;

	public Level(int nivel) {
		solver.cuentaSoluciones(tablerocorrecto, 1);
		tablero = Solver.copia(tablerocorrecto);
		int vacias = 0, objetivo = 30 + 6 * nivel;
		// vacía las casillas en orden al azar, salvo las que darían otra solución
		int[] orden = new int[81];
		for (int k = 0; k < 81; k++) {
			int r = rand.nextInt(k + 1);
			orden[k] = orden[r];
			orden[r] = k;
		}
		for (int k = 0; k < 81 && vacias < objetivo; k++) {
			int i = orden[k] / 9, j = orden[k] % 9;
			int cifra = tablero[i][j];
			tablero[i][j] = 0;
			if (solver.cuentaSoluciones(Solver.copia(tablero), 2) == 1) vacias++;
			else tablero[i][j] = cifra;
		}
	}
}
