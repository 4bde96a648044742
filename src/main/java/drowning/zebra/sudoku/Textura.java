/*
 * Loads one drawable into a new GL texture: it decodes the bitmap, takes a fresh texture name into
 * texture[0], binds it with linear filtering and uploads the bitmap as level 0. It needs a current
 * GL context, which is why Sudoku creates these in onSurfaceCreated.
 */
package drowning.zebra.sudoku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Una textura de GL cargada de un drawable; su nombre en GL queda en texture[0].
 */
public class Textura {
	public int[] texture = new int[1];

	public Textura(GL10 gl, Context context, int drawable) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
		gl.glGenTextures(1, texture, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// By this point texImage2D has copied the pixels into GL, so the bitmap is recycled.
		bitmap.recycle();
	}
}
