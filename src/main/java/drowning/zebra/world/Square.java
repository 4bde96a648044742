package drowning.zebra.world;

/**
 * Un cuadrado simple 3D compuesto de cuatro Puntos.  P1 es superior izquierdo, 
 * P2 es superior derecho, P3 es inferior izquierdo y P4 es inferior derecho.  
 * Usualmente definimos UVs de tal manera que U es horizontal y V es vertical  
 * que aumenta hacia arriba.  Es decir la esquina inferior izquierda de la textura  
 * está en la coordinada (0, 0).
 *
 */

public class Square {

	private Point3 p1;
	private Point3 p2;
	private Point3 p3;
	private Point3 p4;
	public int texture;
	private Point2 u1;
	private Point2 u2;
	private Point2 u3;
	private Point2 u4;
	
	/**
	 * Points are kept in argument order. Hueco and Pieza pass walls with p1 and p2 at the base and
	 * p3 and p4 at the top, so that order matters.
	 */
	public Square(float x1, float y1, float z1, float x2, float y2, float z2, 
			float x3, float y3, float z3, float x4, float y4, float z4){
		//point 1, top left of our square
		this.p1 = new Point3(x1, y1, z1);
		
		//point 2, top right of our square
		this.p2 = new Point3(x2, y2, z2);
		
		//point 3, bottom left of our square
		this.p3 = new Point3(x3, y3, z3);
		
		//point 4, bottom right of our square
		this.p4 = new Point3(x4, y4, z4);
		
		//We start building with textureID 0
		this.texture = 0;
		
		//Now our UV coordinates, for the time being, we use the full dimensions of our texture
		this.u1 = new Point2(0, 0);
		this.u2 = new Point2(1, 0);
		this.u3 = new Point2(0, -1);
		this.u4 = new Point2(1, -1);
	}
	
	/**
	 * Con esta función definimos el mapa de coordenadas para la textura.
	 */
	public void setTextureCoords(float u1x, float u1y, float u2x, float u2y, float u3x, float u3y, float u4x, float u4y) {
		u1.setX(u1x);
		u1.setY(u1y);
		u2.setX(u2x);
		u2.setY(u2y);
		u3.setX(u3x);
		u3.setY(u3y);
		u4.setX(u4x);
		u4.setY(u4y);
	}
	
	/**
	 * Getters return the stored points themselves; changing one moves this square.
	 */
	public Point3 getP1() {
		return p1;
	}
	public void setP1(Point3 p1) {
		this.p1 = p1;
	}
	public Point3 getP2() {
		return p2;
	}
	public void setP2(Point3 p2) {
		this.p2 = p2;
	}
	public Point3 getP3() {
		return p3;
	}
	public void setP3(Point3 p3) {
		this.p3 = p3;
	}
	public Point3 getP4() {
		return p4;
	}
	public void setP4(Point3 p4) {
		this.p4 = p4;
	}
	public int getTexture() {
		return texture;
	}
	public void setTexture(int texture) {
		this.texture = texture;
	}
	public Point2 getU1() {
		return u1;
	}
	public void setU1(Point2 u1) {
		this.u1 = u1;
	}
	public Point2 getU2() {
		return u2;
	}
	public void setU2(Point2 u2) {
		this.u2 = u2;
	}
	public Point2 getU3() {
		return u3;
	}
	public void setU3(Point2 u3) {
		this.u3 = u3;
	}
	public Point2 getU4() {
		return u4;
	}
	public void setU4(Point2 u4) {
		this.u4 = u4;
	}
}
