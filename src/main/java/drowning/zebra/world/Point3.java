package drowning.zebra.world;

/**
 * Un punto 3D, esquina de un Square.
 */
public class Point3 {
	private float x, y, z;

	public Point3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}
}
