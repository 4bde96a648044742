package drowning.zebra.world;

import drowning.zebra.sudoku.Sudoku;

/**
 * Esta clase forma parte de las piezas que forman cada uno de los numeros en el tablero.
 *
 */
public class Pieza {

	public Square 
		suelo, paredsur, paredoeste, paredeste;
	
	int u1,u2,u3,u4,u5,u6,u7,u8,u9;
	int xp, yp;
	int incz = 0;
	
	/**
	 * Builds the top face at zhueco + incz and a south wall rising from z = 0 to it. incz is still
	 * 0 here because field initializers run first.
	 */
	public Pieza(int x, int y){
		int yi = 8 - y;
		
		float p1x = Sudoku.whueco*x + Sudoku.wborde*x;
		float p1y = Sudoku.hhueco*yi + Sudoku.hborde*yi;
		float p1z = Sudoku.zhueco+incz;
		float p2x = p1x + Sudoku.whueco;
		float p2y = Sudoku.hhueco*yi + Sudoku.hborde*yi;
		float p2z = Sudoku.zhueco+incz;
		float p3x = Sudoku.whueco*x + Sudoku.wborde*x;
		float p3y = p1y + Sudoku.hhueco;
		float p3z = Sudoku.zhueco+incz;
		float p4x = p3x + Sudoku.whueco;
		float p4y = p1y + Sudoku.hhueco;
		float p4z = Sudoku.zhueco+incz;
	
		suelo = new Square(
				p1x, p1y, p1z, 
				p2x, p2y, p2z, 
				p3x, p3y, p3z, 
				p4x, p4y, p4z);
				
		// sur
		p1x = Sudoku.whueco*x + Sudoku.wborde*x;
		p1y = Sudoku.hhueco*yi + Sudoku.hborde*yi;
		p1z = 0;
		p2x = Sudoku.whueco*x + Sudoku.wborde*x + Sudoku.whueco;
		p2y = p1y;
		p2z = 0;
		p3x = Sudoku.whueco*x + Sudoku.wborde*x;
		p3y = p2y;
		p3z = Sudoku.zhueco+incz;
		p4x = p3x + Sudoku.whueco;
		p4y = p2y;
		p4z = Sudoku.zhueco+incz;
	
		paredsur = new Square(
				p1x, p1y, p1z, 
				p2x, p2y, p2z, 
				p3x, p3y, p3z, 
				p4x, p4y, p4z);
	}
	
	/**
	 * Screen position of piece n (0 to 8) in row puntero (0 to 8). The numbers are tuned for width
	 * 320 and scaled by ratiow and ratioh. Widths other than 320 or 700 and up leave xp and yp
	 * unchanged.
	 */
	public void actualizaPosicion(int n, int puntero){
		// (xi = 165, yi = 43, dx = 63 para un ancho de 320)
		int xi = (int) (165*Sudoku.ratiow);
		int yi = (int) (43*Sudoku.ratioh);
		int dx = (int) (63*Sudoku.ratiow);
		int dy = (int) (52*Sudoku.ratioh);
		// dxx es el incremento en las X para el fondo (entre filas)
		int dxx = (int)(5*Sudoku.ratiow);
		// dyy es el incremento en las Y para el fondo (entre filas)
		int dyy = (int)(6*Sudoku.ratioh);

		int yi2 = 8 - puntero;
		
		if(Sudoku.ancho == 320){
			// ojo que el puntero se supone que va de 0 a 8 y no de 1 a 9. 
			// por otro lado el numero n va de 0 a 8 !!
			this.xp = dxx*(yi2)+xi-(int)(yi2*n*0.5f) + (int)(dx*n*0.95f);
			this.yp = dy*(yi2)+yi;
		}
		
		if(Sudoku.ancho >= 700){
			this.xp = dxx*(yi2)+xi-(int)(yi2*n*1.3f) + dx*n;
			this.yp = dy*(yi2)+yi;
		}
		
		// Vertical nudges per row; rows yi2 = 0 and 7 get none.
		if(Sudoku.ancho != 320 && Sudoku.ancho < 700) return;
		if(yi2 == 1){
			this.yp = (int) (this.yp+4*Sudoku.ratioh);
		}
		if(yi2 == 2){
			this.yp = (int) (this.yp+8*Sudoku.ratioh);
		}
		if(yi2 == 3){
			this.yp = (int) (this.yp+12*Sudoku.ratioh);
		}
		if(yi2 == 4){
			this.yp = (int) (this.yp+12*Sudoku.ratioh);
		}
		if(yi2 == 5){			
			this.yp = (int) (this.yp+7*Sudoku.ratioh);
		}
		if(yi2 == 6){
			this.yp = (int) (this.yp+3*Sudoku.ratioh);
		}
		if(yi2 == 8){
			this.yp = (int) (this.yp-6*Sudoku.ratioh);
		}
	}

	public int getXp() {
		return xp;
	}

	public void setXp(int xp) {
		this.xp = xp;
	}

	public int getYp() {
		return yp;
	}

	public void setYp(int yp) {
		this.yp = yp;
	}
}
