/*
 * Builds the four textured quads of one sunken board cell: a floor at z = 0 and north, west and
 * east walls rising to Sudoku.zhueco. Column x and row y each step one cell size plus one border,
 * and no south wall is made.
 */
package drowning.zebra.world;

import drowning.zebra.sudoku.Sudoku;

public class Hueco {
	public Square suelo;
	public Square parednorte;
	public Square paredoeste;
	public Square paredeste;
	
	public Hueco(int x, int y){
		// Flips the row so y = 0 lands at the largest y coordinate; with rows 0..8, y = 8 gives yi
		// = 0 at the origin.
		int yi = 8 - y;
		
		// suelo
	
		
		float p1x = Sudoku.whueco*x + Sudoku.wborde*x;
		float p1y = Sudoku.hhueco*yi + Sudoku.hborde*yi;
		float p1z = 0;
		float p2x = p1x + Sudoku.whueco;
		float p2y = Sudoku.hhueco*yi + Sudoku.hborde*yi;
		float p2z = 0;
		float p3x = Sudoku.whueco*x + Sudoku.wborde*x;
		float p3y = p1y + Sudoku.hhueco;
		float p3z = 0;
		float p4x = p3x + Sudoku.whueco;
		float p4y = p1y + Sudoku.hhueco;
		float p4z = 0;
	
		suelo = new Square(
				p1x, p1y, p1z, 
				p2x, p2y, p2z, 
				p3x, p3y, p3z, 
				p4x, p4y, p4z);
		
		// norte
		p1x = Sudoku.whueco*x + Sudoku.wborde*x;
		// North wall sits on the floor's far edge, one hhueco above its start, and spans z from 0
		// to zhueco.
		p1y = Sudoku.hhueco*yi + Sudoku.hborde*yi + Sudoku.hhueco;
		p1z = 0;
		p2x = Sudoku.whueco*x + Sudoku.wborde*x + Sudoku.whueco;
		p2y = p1y;
		p2z = 0;
		p3x = Sudoku.whueco*x + Sudoku.wborde*x;
		p3y = p2y;
		p3z = Sudoku.zhueco;
		p4x = p3x + Sudoku.whueco;
		p4y = p2y;
		p4z = Sudoku.zhueco;
	
		parednorte = new Square
			(p1x, p1y, p1z, 
			 p2x, p2y, p2z, 
			 p3x, p3y, p3z, 
			 p4x, p4y, p4z);
		
		// oeste
		p1x = Sudoku.whueco*x + Sudoku.wborde*x;
		p1y = Sudoku.hhueco*yi + Sudoku.hborde*yi;
		p1z = 0;
		p2x = p1x;
		p2y = p1y + Sudoku.hhueco;
		p2z = 0;
		p3x = p1x;
		p3y = Sudoku.hhueco*yi + Sudoku.hborde*yi;
		p3z = Sudoku.zhueco;
		p4x = p1x;
		p4y = p1y + Sudoku.hhueco;
		p4z = Sudoku.zhueco;
	
		paredoeste = new Square(
				p1x, p1y, p1z, 
				p2x, p2y, p2z, 
				p3x, p3y, p3z, 
				p4x, p4y, p4z);

		// este
		p1x = Sudoku.whueco*x + Sudoku.wborde*x + Sudoku.whueco;
		// Each point here repeats the west wall's y and z; only p1x differs, offset by whueco onto
		// the right edge.
		p1y = Sudoku.hhueco*yi + Sudoku.hborde*yi;
		p1z = 0;
		p2x = p1x;
		p2y = p1y + Sudoku.hhueco;
		p2z = 0;
		p3x = p1x;
		p3y = Sudoku.hhueco*yi + Sudoku.hborde*yi;
		p3z = Sudoku.zhueco;
		p4x = p1x;
		p4y = p1y + Sudoku.hhueco;
		p4z = Sudoku.zhueco;
	
		paredeste = new Square(
				p1x, p1y, p1z, 
				p2x, p2y, p2z, 
				p3x, p3y, p3z, 
				p4x, p4y, p4z);

	}
}
