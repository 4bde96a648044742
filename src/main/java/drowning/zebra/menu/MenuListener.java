package drowning.zebra.menu;

/**
 * Eventos que se pueden producir durante el men&uacute;.
 *
 */
public interface MenuListener {

	/**
	 * Se ha seleccionado una opci&oacute;n del men&uacute;.
	 * 
	 * @param x Posici&oacute;n x del men&uacute;.
	 * @param y Posici&oacute;n y del men&uacute;.
	 */
	void onMenuSelected(int x, int y);

	/**
	 * Se ha pulsado ESC.
	 */
	void onEscPressed();

	/**
	 * No se ha seleccionado ninguna opci&oacute;n del men&uacute; todav&iacute;a.
	 */
	void onNothingSelected();
	
}
