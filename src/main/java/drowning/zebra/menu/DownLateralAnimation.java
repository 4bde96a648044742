/*
 * Menu animation that keeps y fixed and slides x left by 25 per step from its origin.
 */
package drowning.zebra.menu;

public class DownLateralAnimation implements IMenuAnimation 
{
	int pasos=0;
	public int getDuration() {return 500;}
	public int getX(int xori) 
	{
		int x=xori-pasos*25;
		if (x>xori) x=xori;
		return x;
	}
	public int getY(int yori) {return yori;}
	public void inic() {pasos=0;}
	public void step() {pasos++;}
}
