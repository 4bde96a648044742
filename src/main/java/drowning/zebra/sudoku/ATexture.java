/*
 * Describes one sprite in a texture atlas. Its pixel rectangle is converted to u-v coordinates
 * against an atlas of ww by hh, alongside its atlas and texture numbers, its pixel size and two
 * offset pairs. Getters and setters expose every field.
 */
package drowning.zebra.sudoku;

public class ATexture {
	float ui,vi,uf,vf;
	int w,h;
	int numatlas;
	int numtext;
	float desfxd,desfyd;
	float desfxi,desfyi;
	//(textura, x,y,w,h) estos son los parametros del atlas sin convertir a u-v
	//(dxd,dyd)desfases en el ditboix-dibujox=w
	ATexture(int na,int nt,int x,int y,int w,int h,int dxd,int dyd,int ww,int hh,int dxiz,int dyiz)
	{
		this.numatlas=na;
		this.numtext=nt;
		this.w=w;
		this.h=h;
		// Example: x=64 and w=32 on a 256-wide atlas give ui 0.25 and uf 0.375.
		this.ui=(float)x/ww;
		// The vertical order is swapped: vi uses the bottom edge y+h and vf the top edge y.
		this.vi=(float)(y+h)/hh;
		this.uf=(float)(x+w)/ww;
		this.vf=(float)(y)/hh;
		// Offsets are kept in pixels, not scaled to u-v.
		this.desfxd=dxd;
		this.desfyd=dyd;
		this.desfxi=dxiz;
		this.desfyi=dyiz;
	}

	public float getUi() {
		return ui;
	}

	public void setUi(float ui) {
		this.ui = ui;
	}

	public float getVi() {
		return vi;
	}

	public void setVi(float vi) {
		this.vi = vi;
	}

	public float getUf() {
		return uf;
	}

	public void setUf(float uf) {
		this.uf = uf;
	}

	public float getVf() {
		return vf;
	}

	public void setVf(float vf) {
		this.vf = vf;
	}

	public int getNumatlas() {
		return numatlas;
	}

	public void setNumatlas(int numatlas) {
		this.numatlas = numatlas;
	}

	public int getNumtext() {
		return numtext;
	}

	public void setNumtext(int numtext) {
		this.numtext = numtext;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public float getDesfxd() {
		return desfxd;
	}

	public void setDesfxd(float desfxd) {
		this.desfxd = desfxd;
	}

	public float getDesfyd() {
		return desfyd;
	}

	public void setDesfyd(float desfyd) {
		this.desfyd = desfyd;
	}

	public float getDesfxi() {
		return desfxi;
	}

	public void setDesfxi(float desfxi) {
		this.desfxi = desfxi;
	}

	public float getDesfyi() {
		return desfyi;
	}

	public void setDesfyi(float desfyi) {
		this.desfyi = desfyi;
	} 
	
}
