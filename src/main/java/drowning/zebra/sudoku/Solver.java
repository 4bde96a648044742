package drowning.zebra.sudoku;

import java.util.Random;

/**
 * Resuelve tableros de sudoku (0 es una casilla vacía) por vuelta
 * atrás, empezando siempre por la casilla con menos candidatos.
 */
public class Solver {
	Random rand;

	public Solver(Random rand) {
		this.rand = rand;
	}

	/**
	 * Escribe en el tablero cifras de su solución: con unPaso solo una, la de la
	 * casilla con menos candidatos; si no, todas. Un tablero sin solución se queda como está.
	 */
	public void Resolver(int[][] tablero, boolean unPaso) {
		int[][] solucion = copia(tablero);
		if (cuentaSoluciones(solucion, 1) == 0) return;
		if (unPaso) {
			int[] casilla = masRestringida(tablero);
			if (casilla != null) tablero[casilla[0]][casilla[1]] = solucion[casilla[0]][casilla[1]];
		} else {
			for (int i = 0; i < 9; i++)
				System.arraycopy(solucion[i], 0, tablero[i], 0, 9);
		}
	}

	/**
	 * Cuenta las soluciones del tablero hasta llegar a limite, y lo deja lleno con la
	 * última encontrada (o como estaba, si no hay ninguna). Prueba las cifras desde
	 * una al azar, así que sobre un tablero vacío da uno lleno al azar.
	 */
	public int cuentaSoluciones(int[][] tablero, int limite) {
		int[] casilla = masRestringida(tablero);
		if (casilla == null) return 1;
		int cuenta = 0;
		int inicio = rand.nextInt(9);
		int[][] hallada = null;
		for (int k = 0; k < 9 && cuenta < limite; k++) {
			int n = (inicio + k) % 9 + 1;
			if (!vale(tablero, casilla[0], casilla[1], n)) continue;
			int[][] rama = copia(tablero);
			rama[casilla[0]][casilla[1]] = n;
			int c = cuentaSoluciones(rama, limite - cuenta);
			if (c > 0) hallada = rama;
			cuenta += c;
		}
		if (hallada != null)
			for (int i = 0; i < 9; i++)
				System.arraycopy(hallada[i], 0, tablero[i], 0, 9);
		return cuenta;
	}

	/** La casilla vacía con menos cifras posibles, o null si el tablero está lleno. */
	private int[] masRestringida(int[][] tablero) {
		int[] mejor = null;
		int menos = 10;
		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 9; j++)
				if (tablero[i][j] == 0) {
					int posibles = 0;
					for (int n = 1; n <= 9; n++)
						if (vale(tablero, i, j, n)) posibles++;
					if (posibles < menos) {
						menos = posibles;
						mejor = new int[] {i, j};
					}
				}
		return mejor;
	}

	/** Si n cabe en (i,j) sin repetirse en su fila, columna ni cuadro. */
	static boolean vale(int[][] tablero, int i, int j, int n) {
		int fi = i / 3 * 3, cj = j / 3 * 3;
		for (int k = 0; k < 9; k++)
			if (tablero[i][k] == n || tablero[k][j] == n || tablero[fi + k / 3][cj + k % 3] == n) return false;
		return true;
	}

	static int[][] copia(int[][] tablero) {
		int[][] c = new int[9][];
		for (int i = 0; i < 9; i++)
			c[i] = tablero[i].clone();
		return c;
	}
}
