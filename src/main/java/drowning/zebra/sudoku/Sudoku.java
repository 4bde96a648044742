/*
 * Runs the game's single activity. onCreate measures the screen, builds the 9×9 grids of holes and
 * pieces and configures the shared MenuGen singleton, whose choices come back through
 * onMenuSelected. Choosing play builds a Level, a Robot that copies its board and invents its
 * game, and a particle system, then swaps the content view for a GLSurfaceView with this class as
 * renderer. Each frame advances robot and particles and draws far particles, the board, then near
 * particles; once the robot's board is correct, the menu returns on the UI thread with a message.
 * A null vista is what marks that the menu is showing.
 */
package drowning.zebra.sudoku;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;

import drowning.zebra.menu.DownLateralAnimation;
import drowning.zebra.menu.MenuGen;
import drowning.zebra.menu.MenuListener;
import drowning.zebra.network.Robot;
import drowning.zebra.particlesystem.ParticleSystem;
import drowning.zebra.world.Hueco;
import drowning.zebra.world.Pieza;
import drowning.zebra.world.Point2;
import drowning.zebra.world.Point3;
import drowning.zebra.world.Square;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Actividad principal: el menú (Jugar, Sonido, Nivel) y la partida, en la que
 * el robot resuelve el sudoku del nivel sobre un tablero 3D de OpenGL.
 */
public class Sudoku extends Activity implements MenuListener, GLSurfaceView.Renderer {
	// Opciones del menú
	static final int JUGAR = 0, SONIDO = 1, NIVEL = 2;
	// Texturas del atlas que no son partículas
	static final int TABLERO = 1, NUMEROS = 2;
	// Altura que separa las partículas lejanas (antes del tablero) de las cercanas
	static final int ZPARTICULAS = 5;

	/**
	 * Replaced by each empiezaPartida with a new Level built for the current nivel.
	 */
	public static Level level;
	public static boolean sound = true;
	public static SoundManager mSoundManager;
	/**
	 * Kept in 1..5 by onMenuSelected and shown on the slider as (nivel - 1) * 25 percent, so 1
	 * gives 0 and 5 gives 100.
	 */
	public static int nivel = 1;

	// Estado de OpenGL que comparten el tablero y las partículas
	public static GL10 glmain;
	/**
	 * Unit quad centred on the origin with its corners in triangle-strip order: bottom-left,
	 * bottom-right, top-left, top-right; onSurfaceCreated turns it into buffervertex.
	 */
	public static float[] vertex_xyz = {-0.5f, -0.5f, 0, 0.5f, -0.5f, 0, -0.5f, 0.5f, 0, 0.5f, 0.5f, 0};
	public static FloatBuffer buffervertex, buffertexturedch;
	/**
	 * Keyed by TABLERO, NUMEROS and the particle drawing numbers; it is cleared and refilled on
	 * each onSurfaceCreated, because GL texture names are lost with their context.
	 */
	public static HashMap<Integer, Textura> atlas = new HashMap<Integer, Textura>();

	// Medidas del tablero: casilla, borde entre casillas y altura de las paredes
	public static float whueco = 10, hhueco = 10, wborde = 1, hborde = 1, zhueco = 5;
	// Pantalla respecto a 320 x 480
	public static float ratiow = 1, ratioh = 1;
	/**
	 * Screen width in pixels, set in onCreate; the default 320 is the reference width behind
	 * ratiow.
	 */
	public static int ancho = 320;

	Robot robot;
	ParticleSystem particulas;
	Hueco[][] huecos = new Hueco[9][9];
	Pieza[][] piezas = new Pieza[9][9];
	ATexture[] numeros = new ATexture[10];
	GLSurfaceView vista;
	boolean jugando = false;
	/**
	 * Scratch buffers for a single quad, reused by every dibuja call: twelve floats for four xyz
	 * corners and eight for four uv pairs.
	 */
	FloatBuffer vertices = buffer(new float[12]), uvs = buffer(new float[8]);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both ratios compare against 320 x 480; for example a 480 x 800 display gives ratiow 1.5
		// and ratioh about 1.67.
		Display pantalla = getWindowManager().getDefaultDisplay();
		ancho = pantalla.getWidth();
		ratiow = ancho / 320f;
		ratioh = pantalla.getHeight() / 480f;
		mSoundManager = new SoundManager(this);
		// Both grids are indexed [row][column], while the Hueco and Pieza constructors take the
		// column first.
		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 9; j++) {
				huecos[i][j] = new Hueco(j, i);
				piezas[i][j] = new Pieza(j, i);
			}

		// MenuGen is a singleton whose settings outlive this activity, so each onCreate sets them
		// all again.
		MenuGen menu = MenuGen.getInstance();
		menu.setBackground(imagen(R.drawable.fondo));
		menu.setButton(imagen(R.drawable.boton));
		menu.setButtonSel(imagen(R.drawable.botonsel));
		menu.setOpcionesBitmap(new Bitmap[] {imagen(R.drawable.jugar), imagen(R.drawable.sonido), imagen(R.drawable.nivel)});
		menu.setOpcionesBitmapSel(new Bitmap[] {imagen(R.drawable.jugar_sel), imagen(R.drawable.sonido_sel), imagen(R.drawable.nivel_sel)});
		// El menú guarda su estado entre actividades: el botón doble se añade una vez
		if (menu.getDobleButton(0) != SONIDO) menu.setDobleButton(SONIDO);
		menu.setDobleButton(imagen(R.drawable.sonido_si), imagen(R.drawable.sonido_no), 0);
		menu.setSlider(NIVEL);
		menu.setSliderBitmap(imagen(R.drawable.nivel_marca), imagen(R.drawable.nivel_menos), imagen(R.drawable.nivel_mas));
		menu.setAnimacionStart(new DownLateralAnimation());
		menu.setMenuListener(this);
		menu.setActivity(this);
		muestraMenu();
	}

	Bitmap imagen(int id) {
		return BitmapFactory.decodeResource(getResources(), id);
	}

	/**
	 * Clearing vista hands touches and Back over to MenuGen again; the slider is reset from nivel
	 * so it matches the level after a game.
	 */
	void muestraMenu() {
		jugando = false;
		vista = null;
		MenuGen.getInstance().viewMenu();
		MenuGen.getInstance().setSliderPercent((nivel - 1) * 25);
	}

	void empiezaPartida() {
		// Drops the win message that onDrawFrame set at the end of the previous game.
		MenuGen.getInstance().removeBitmapMessage();
		level = new Level(nivel);
		robot = new Robot();
		robot.copiaTablero();
		robot.inventaPartida(0);
		robot.resetInit_time();
		// Levels 1 to 4 map to particle types 0 to 3, and level 5 wraps back to type 0.
		particulas = new ParticleSystem((nivel - 1) % 4);
		particulas.initSystem();
		jugando = true;
		// Each game gets a new GLSurfaceView, and its renderer is set before setContentView
		// attaches it.
		vista = new GLSurfaceView(this);
		vista.setRenderer(this);
		setContentView(vista);
	}

	public void onMenuSelected(int x, int y) {
		if (x == JUGAR) empiezaPartida();
		// y es la mitad pulsada: 1 enciende el sonido, 0 lo apaga
		if (x == SONIDO) sound = y == 1;
		// y es -1 o +1 en el slider
		if (x == NIVEL) {
			// Clamped to 1..5: at nivel 5 a +1 leaves it at 5 and the slider at 100 percent; at
			// nivel 1 a -1 leaves it at 1.
			nivel = Math.max(1, Math.min(5, nivel + y));
			MenuGen.getInstance().setSliderPercent((nivel - 1) * 25);
		}
	}

	public void onEscPressed() {
		finish();
	}

	public void onNothingSelected() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the menu shows, every touch goes to MenuGen's gesture detector and its result is
		// returned.
		if (vista == null) return MenuGen.getInstance().getGestureScanner().onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// En el menú Back lo recoge MenuGen; en la partida vuelve al menú
		if (vista == null) {
			super.onBackPressed();
			return;
		}
		muestraMenu();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The GL view has to be paused and resumed along with the activity so that its render
		// thread stops and starts with it.
		if (vista != null) vista.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (vista != null) vista.onResume();
	}

	static FloatBuffer buffer(float[] datos) {
		// A direct buffer in native byte order, four bytes per float, as the GL10 pointer calls
		// expect; rewinding to 0 makes GL read from the first value.
		FloatBuffer b = ByteBuffer.allocateDirect(datos.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(datos).position(0);
		return b;
	}

	/**
	 * Runs on the GL thread each time a new context is made, so every texture and buffer is
	 * rebuilt here.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glClearColor(0.1f, 0.1f, 0.2f, 1);
		atlas.clear();
		atlas.put(TABLERO, new Textura(gl, this, R.drawable.tablero));
		atlas.put(NUMEROS, new Textura(gl, this, R.drawable.numeros));
		atlas.put(135, new Textura(gl, this, R.drawable.particula135));
		atlas.put(136, new Textura(gl, this, R.drawable.particula136));
		atlas.put(137, new Textura(gl, this, R.drawable.particula137));
		atlas.put(139, new Textura(gl, this, R.drawable.particula139));
		// numeros.png: las nueve cifras en tres filas de tres, 40 x 40 cada una, en 128 x 128
		for (int n = 1; n <= 9; n++)
			numeros[n] = new ATexture(NUMEROS, n, (n - 1) % 3 * 40, (n - 1) / 3 * 40, 40, 40, 0, 0, 128, 128, 0, 0);
		buffervertex = buffer(vertex_xyz);
		// The v values are flipped against the vertex order: the bottom corners take v 1 and the
		// top corners v 0, because bitmap rows start at the top.
		buffertexturedch = buffer(new float[] {0, 1, 1, 1, 0, 0, 1, 0});
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// A 45 degree field of view, with near 1 and far 1000 taking in a board drawn 200 units
		// away.
		GLU.gluPerspective(gl, 45, (float) width / height, 1, 1000);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	public void onDrawFrame(GL10 gl) {
		glmain = gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// Before a game starts or after it is won, a frame is only cleared.
		if (!jugando) return;
		// El tablero entero a la vista, inclinado hacia el fondo
		float centro = (9 * whueco + 8 * wborde) / 2;
		// Moves the board 200 units back and tilts it 30 degrees about x, then shifts it by half
		// the board width (49 with the default sizes: 90 + 8 over 2) so its centre sits on the
		// axis.
		gl.glLoadIdentity();
		gl.glTranslatef(0, 0, -200);
		gl.glRotatef(-30, 1, 0, 0);
		gl.glTranslatef(-centro, -centro, 0);

		// The robot moves before anything is drawn, so the board read below is this frame's board.
		robot.refresh();
		particulas.refreshSystem();
		// The true pass draws particles on one side of height ZPARTICULAS before the board and the
		// false pass draws the rest after it.
		particulas.drawSystem(true, ZPARTICULAS);
		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 9; j++) {
				int cifra = robot.tablero[i][j];
				// A 0 in robot.tablero is an empty cell, drawn as a floor and three walls; any
				// other digit is drawn as a piece showing that digit.
				if (cifra == 0) {
					Hueco h = huecos[i][j];
					dibuja(gl, h.suelo, TABLERO);
					dibuja(gl, h.parednorte, TABLERO);
					dibuja(gl, h.paredoeste, TABLERO);
					dibuja(gl, h.paredeste, TABLERO);
				} else {
					Pieza p = piezas[i][j];
					ATexture t = numeros[cifra];
					// One Pieza can show a different digit each frame, so its floor UVs are reset
					// to this digit's cell in the numbers atlas before every draw.
					p.suelo.setTextureCoords(t.getUi(), t.getVi(), t.getUf(), t.getVi(), t.getUi(), t.getVf(), t.getUf(), t.getVf());
					// la última jugada del robot, teñida
					boolean ultima = i == robot.ichange && j == robot.jchange;
					if (ultima) gl.glColor4f(1, 0.5f, 0.5f, 1);
					dibuja(gl, p.suelo, t.getNumatlas());
					dibuja(gl, p.paredsur, TABLERO);
					// The GL colour persists after this quad, so it goes back to white or every
					// quad drawn after it would keep the tint.
					if (ultima) gl.glColor4f(1, 1, 1, 1);
				}
			}
		particulas.drawSystem(false, ZPARTICULAS);

		// jugando is cleared at once so later frames don't handle the win again; the menu calls go
		// through runOnUiThread because this runs on the GL thread.
		if (robot.tableroCorrecto()) {
			jugando = false;
			runOnUiThread(new Runnable() {
				public void run() {
					MenuGen.getInstance().setBitmapMessage(imagen(R.drawable.mensaje));
					muestraMenu();
				}
			});
		}
	}

	/**
	 * Writes the square's corners P1 to P4 and their UVs into the shared scratch buffers, rewinds
	 * them and draws them as a four-vertex triangle strip; the textura key must already be in the
	 * atlas.
	 */
	void dibuja(GL10 gl, Square s, int textura) {
		esquina(s.getP1(), s.getU1());
		esquina(s.getP2(), s.getU2());
		esquina(s.getP3(), s.getU3());
		esquina(s.getP4(), s.getU4());
		vertices.position(0);
		uvs.position(0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, atlas.get(textura).texture[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvs);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	void esquina(Point3 p, Point2 u) {
		vertices.put(p.getX()).put(p.getY()).put(p.getZ());
		uvs.put(u.getX()).put(u.getY());
	}
}
