package drowning.zebra.menu;

/**
 * Animación de entrada o salida del menú: MenuGen la inicia,
 * la avanza un paso cada 50 ms durante getDuration y pinta cada opción
 * en la posición que devuelven getX y getY.
 */
public interface IMenuAnimation {

	/** Duración de la animación en milisegundos. */
	int getDuration();

	/** Posición x en este paso de lo que en reposo está en xori. */
	int getX(int xori);

	/** Posición y en este paso de lo que en reposo está en yori. */
	int getY(int yori);

	/** Vuelve al primer paso. */
	void inic();

	/** Avanza un paso. */
	void step();
}
