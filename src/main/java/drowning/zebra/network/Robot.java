/*
 * Builds and replays a timed sequence of 9x9 board states. inventaPartida records a snapshot after
 * each solver step until the board is full, then spreads a total time evenly over the snapshots.
 * refresh shows each snapshot once its time, in seconds since init_time, has passed.
 * actualizaTablero loads a snapshot, records the last changed cell and plays a random sound 1 to 3
 * for each change. copiaTablero seeds the board from the current level.
 */
package drowning.zebra.network;

import android.os.SystemClock;

import drowning.zebra.sudoku.Sudoku;

import java.util.ArrayList;

public class Robot {

	public 	int[] [] tablero;
	public int ichange=-1,jchange=-1;
	public Robot() {
		tablero = new int[9][9];
		for (int i=0;i<9;i++)
			for (int j=0;j<9;j++)
				tablero[i][j]=0;
	}

	public  ArrayList<Jugada> partida = new ArrayList<Jugada>();
	int jugada_actual=0;
	long init_time=SystemClock.uptimeMillis()/1000;
	public void actualizaTablero(int num) 
	{
		int cont=0;
		for (int i=0;i<9;i++)
			for (int j=0;j<9;j++)
			{
				// Snapshots hold 81 single digits in row-major order, so cont equals i*9+j.
				int aux=Integer.parseInt(partida.get(num).texto.substring(cont, cont+1));
				// Snapshot 0 loads silently; later snapshots mark changed cells.
				if(num>0)if(tablero[i][j]!=aux) 
				{	
					ichange=i;
					jchange=j;
					int s = Sudoku.level.rand.nextInt(3);
					if (Sudoku.sound) Sudoku.mSoundManager.playSound(s+1);
				}
				tablero[i][j]=aux;
				cont++;
			}
	}
	public void copiaTablero() 
	{
		for (int i=0;i<9;i++)
			for (int j=0;j<9;j++)
				tablero[i][j]=Sudoku.level.tablero[i][j];
	}
	public void inventaPartida(long time) 
	{
		int cont=0;
		long timep=0;
		// A zero time falls back to 2430 seconds.
		if(time==0) time=2430;
		do
		{
			String texto="";
			for (int i=0;i<9;i++)
				for (int j=0;j<9;j++)
					texto=texto+String.valueOf(tablero[i][j]);
			partida.add(new Jugada(texto,timep));
			Sudoku.level.solver.Resolver(tablero,true);
			cont++;
			// The completed board is stored as an extra final snapshot.
			if(tableroLleno())
			{
				String texto2="";
				for (int i=0;i<9;i++)
					for (int j=0;j<9;j++)
						texto2=texto2+String.valueOf(tablero[i][j]);
				partida.add(new Jugada(texto2,timep));
			}
		}
		while ((!tableroLleno())&&(cont<=81));

		// Integer division: for example, 2430 over 10 snapshots gives times 0, 243, up to 2187.
		long dt=time/partida.size();
		timep=0;
		for (int i=0;i<partida.size();i++)
		{
			partida.get(i).time=timep;
			timep+=dt;
		}
		
	}
	public boolean tableroLleno() 
	{
		for (int i=0;i<9;i++)
			for (int j=0;j<9;j++)
				if(tablero[i][j]==0) return false;
		return true;
	}
	public boolean tableroCorrecto() 
	{
		boolean ok=true;
		if(tableroLleno())
		{
			for (int i=0;i<9;i++)
				for (int j=0;j<9;j++)
					if(Sudoku.level.tablerocorrecto[i][j]!=tablero[i][j]) return false;
		}
		else ok= false;
				return ok;
	}
	public void refresh() 
	{
		long time=(SystemClock.uptimeMillis()/1000)-init_time;
		// At most one snapshot advances per call.
		if(jugada_actual<partida.size())if(time>=partida.get(jugada_actual).time) {actualizaTablero(jugada_actual); jugada_actual++;}
	}
	public void resetInit_time() {init_time=SystemClock.uptimeMillis()/1000;}
}
