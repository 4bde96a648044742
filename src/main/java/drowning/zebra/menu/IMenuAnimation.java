package drowning.zebra.menu;

/**
 * Animaci&oacute;n de entrada o salida del men&uacute;: MenuGen la inicia,
 * la avanza un paso cada 50 ms durante getDuration y pinta cada opci&oacute;n
 * en la posici&oacute;n que devuelven getX y getY.
 */
public interface IMenuAnimation {

	/** Duraci&oacute;n de la animaci&oacute;n en milisegundos. */
	int getDuration();

	/** Posici&oacute;n x en este paso de lo que en reposo est&aacute; en xori. */
	int getX(int xori);

	/** Posici&oacute;n y en este paso de lo que en reposo est&aacute; en yori. */
	int getY(int yori);

	/** Vuelve al primer paso. */
	void inic();

	/** Avanza un paso. */
	void step();
}
