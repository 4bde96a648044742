package drowning.zebra.gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in del OpenGL ES del aparato, que Robolectric no tiene: un GL11 que no
 * pinta nada, apunta cada llamada (método y argumentos) y reparte nombres
 * de textura en glGenTextures. Con él se llama a mano al Renderer.
 */
public class GLGrabador implements InvocationHandler {
	public final List<String> metodos = new ArrayList<String>();
	public final List<Object[]> argumentos = new ArrayList<Object[]>();
	public final GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] {GL11.class}, this);
	int texturas = 0;

	public Object invoke(Object proxy, Method metodo, Object[] args) {
		metodos.add(metodo.getName());
		argumentos.add(args);
		if (metodo.getName().equals("glGenTextures") && args[1] instanceof int[])
			for (int k = 0; k < (Integer) args[0]; k++)
				((int[]) args[1])[(Integer) args[2] + k] = ++texturas;
		Class<?> tipo = metodo.getReturnType();
		if (tipo == int.class) return 0;
		if (tipo == boolean.class) return false;
		return null;
	}
}
