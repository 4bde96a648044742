package drowning.zebra.particlesystem;

import drowning.zebra.sudoku.Sudoku;

import java.util.Random;

/**
 * Una partícula del tiempo. Vive en el espacio sobre el tablero (x e y del
 * tablero, z desde el suelo hasta diez paredes de alto), se mueve según
 * ParticleSystem.tipo y vuelve a empezar en cuanto sale de ese espacio.
 */
public class Particle {
    static Random rand = new Random();
    float x, y, z;
    float vx, vy, vz;
    float ancho = 1, alto = 1, ang, giro;
    int dibujo;
    boolean activo = false;
    int pasos = 0;

    public Particle(float x, float y, float z, int dibujo) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.dibujo = dibujo;
    }

    static float finX() {return 9 * Sudoku.whueco + 8 * Sudoku.wborde;}
    static float finY() {return 9 * Sudoku.hhueco + 8 * Sudoku.hborde;}
    static float finZ() {return 10 * Sudoku.zhueco;}

    /**
     * Vuelve a un punto al azar del espacio, con la velocidad y el tamaño de su tipo.
     */
    public void reset() {
        x = rand.nextFloat() * finX();
        y = rand.nextFloat() * finY();
        z = rand.nextFloat() * finZ();
        vx = vy = vz = giro = 0;
        ang = rand.nextFloat() * 360;
        ancho = alto = 0.5f + rand.nextFloat();
        pasos = 0;
        switch (ParticleSystem.tipo) {
            case ParticleSystem.PARTICLES_VIENTO:
                // de lado, hacia el este, con algo de vaivén
                vx = 0.5f + rand.nextFloat();
                vy = (rand.nextFloat() - 0.5f) * 0.2f;
                giro = 5;
                break;
            case ParticleSystem.PARTICLES_LLUVIA:
                // cae deprisa y recta, gota alargada
                vz = -1.5f - rand.nextFloat();
                ang = 0;
                ancho = 0.2f;
                alto = 2;
                break;
            case ParticleSystem.PARTICLES_NIEVE:
                vz = -0.1f - rand.nextFloat() * 0.2f;
                giro = 2;
                break;
            case ParticleSystem.PARTICLES_CHISPAS:
                // salen del suelo hacia arriba y hacia fuera
                z = 0;
                vx = (rand.nextFloat() - 0.5f) * 2;
                vy = (rand.nextFloat() - 0.5f) * 2;
                vz = 1.5f + rand.nextFloat();
                giro = 10;
                break;
        }
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public void refresh() {
        if (!activo) return;
        pasos++;
        x += vx;
        y += vy;
        z += vz;
        ang += giro;
        // la nieve se mece de un lado a otro
        if (ParticleSystem.tipo == ParticleSystem.PARTICLES_NIEVE) x += (float) Math.sin(pasos * 0.1f) * 0.3f;
        // las chispas caen por su peso
        if (ParticleSystem.tipo == ParticleSystem.PARTICLES_CHISPAS) vz -= 0.1f;
        if (x < 0 || x > finX() || y < 0 || y > finY() || z < 0 || z > finZ()) reset();
    }

    public float getX() {return x;}
    public float getY() {return y;}
    public float getZ() {return z;}
    public float getAncho() {return ancho;}
    public float getAlto() {return alto;}
    public float getAng() {return ang;}
    public int getDibujo() {return dibujo;}
}
