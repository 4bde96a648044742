/*
 * Checks Particle movement for each weather type through ParticleSystem. After initSystem every
 * particle lies inside the space, and one refresh from the centre gives each type its direction. A
 * particle that hasn't been activated stays at x -100; once activated, a single refresh puts it
 * back inside.
 */
package drowning.zebra.particlesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleSystemTest {

	static boolean dentro(Particle p) {
		// The same bounds that Particle.refresh uses to decide when to reset a particle.
		return p.x >= 0 && p.x <= Particle.finX() && p.y >= 0 && p.y <= Particle.finY() && p.z >= 0 && p.z <= Particle.finZ();
	}

	@Test
	public void cadaTipoMueveSusParticulasASuManera() {
		for (int tipo = 0; tipo < 4; tipo++) {
			ParticleSystem sistema = new ParticleSystem(tipo);
			sistema.initSystem();
			for (Particle p : sistema.particles) {
				assertTrue(dentro(p));
				// desde el centro del espacio, lejos de sus bordes
				p.x = Particle.finX() / 2;
				p.y = Particle.finY() / 2;
				p.z = Particle.finZ() / 2;
			}
			sistema.refreshSystem();
			for (Particle p : sistema.particles) {
				float dx = p.x - Particle.finX() / 2, dz = p.z - Particle.finZ() / 2;
				if (tipo == ParticleSystem.PARTICLES_VIENTO) assertTrue(dx > 0 && dz == 0);
				// Rain has no horizontal speed and a vz of at most -1.5, so x stays the same and z
				// drops by at least 1.5.
				if (tipo == ParticleSystem.PARTICLES_LLUVIA) assertTrue(dx == 0 && dz <= -1.5f);
				if (tipo == ParticleSystem.PARTICLES_NIEVE) assertTrue(dz < 0 && dz > -0.5f);
				// las chispas suben y el peso las frena hasta que caen
				if (tipo == ParticleSystem.PARTICLES_CHISPAS) assertTrue(dz > 0 && p.vz < dz);
			}
		}
	}

	@Test
	public void unaParticulaFueraDelEspacioVuelveAEmpezar() {
		ParticleSystem sistema = new ParticleSystem(ParticleSystem.PARTICLES_NIEVE);
		Particle p = sistema.particles[0];
		sistema.refreshSystem();
		assertEquals(-100, p.getX(), 0);
		p.setActivo(true);
		sistema.refreshSystem();
		assertTrue(dentro(p));
	}
}
