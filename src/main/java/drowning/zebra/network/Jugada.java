/*
 * One board state as a string of digits, with the time in seconds at which it is replayed.
 */
package drowning.zebra.network;

public class Jugada 
{
	public String texto;
	public long time;
	public Jugada(String t,long ti) {texto=t;time=ti;}
}
