/*
 * Keeps a fixed pool of 100 particles whose sprite depends on Sudoku.nivel, and draws them through
 * the shared OpenGL context. The constructor places them off screen. initSystem resets and
 * activates them, refreshSystem advances each one, and drawSystem renders those on one side of a z
 * threshold as textured quads.
 */
package drowning.zebra.particlesystem;

import drowning.zebra.sudoku.Sudoku;

import java.util.Random;

import javax.microedition.khronos.opengles.GL11;

public class ParticleSystem {
    /**
     * Static, so each new system overwrites the type seen by every instance.
     */
    static int tipo=1;
    public static final int PARTICLES_VIENTO=0;
    public static final int PARTICLES_LLUVIA=1;
    public static final int PARTICLES_NIEVE=2;
    public static final int PARTICLES_CHISPAS=3;
    Particle[] particles;
    int totalparticles=100;
    Random rand;

    //Constructor
    public ParticleSystem(int tipo)
    {
       ParticleSystem.tipo=tipo;

        particles=new Particle[totalparticles];
        // dibujo de la particula segun el nivel
        int par=136;
        // Levels 1, 40 and 41 use sprite 135, levels 3 and 43 use 137, level 5 uses 139, and all
        // others use 136.
        if(Sudoku.nivel==1) par=135;
        if(Sudoku.nivel==3) par=137;
        if(Sudoku.nivel==40) par =135;
        if(Sudoku.nivel==41) par=135;
        if(Sudoku.nivel==43) par=137;
        if(Sudoku.nivel==5) par=139;
        rand=new Random();
        // Each particle starts at -100 on every axis, outside the view, until reset.
        for (int i=0;i<this.totalparticles;i++)
            particles[i]=new Particle(-100,-100,-100,par); //fuera de la pantalla

    }
    public void initSystem()
    {

        for (int i=0;i<this.totalparticles;i++)
        {
            particles[i].reset (); particles[i].setActivo(true);
        }
    }
    public void refreshSystem()
    {
        for (int i=0;i<this.totalparticles;i++)
        {
            particles[i].refresh();
        }
    }
    public void drawSystem(boolean lejos, int valorz)
    {
        for (int i=0;i<this.totalparticles;i++)
        {
            // With lejos true, only z below valorz is drawn, otherwise z at or above it. Two calls
            // with the same valorz therefore draw each particle once.
            if(lejos?particles[i].getZ()<valorz:particles[i].getZ()>=valorz){
                Sudoku.glmain.glPushMatrix();
                Sudoku.glmain.glTranslatef(particles[i].getX(), particles[i].getY(), particles[i].getZ());
                // Transforms apply to vertices in reverse order, so the quad is rotated about z,
                // then sized, then moved.
                Sudoku.glmain.glScalef(particles[i].getAncho(), particles[i].getAlto(), 1);
                Sudoku.glmain.glRotatef(particles[i].getAng(), 0, 0, 1);
                // Point to our buffers
                Sudoku.glmain.glEnableClientState(GL11.GL_VERTEX_ARRAY);
                Sudoku.glmain.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);

                // Point to our vertex buffer
                Sudoku.glmain.glVertexPointer(3, GL11.GL_FLOAT, 0, Sudoku.buffervertex);
                Sudoku.glmain.glTexCoordPointer(2, GL11.GL_FLOAT, 0, Sudoku.buffertexturedch);
                //Draw the vertices as triangle strip
                Sudoku.glmain.glBindTexture(GL11.GL_TEXTURE_2D, Sudoku.atlas.get(particles[i].getDibujo()).texture[0]);
                // The vertex count is the shared xyz array length divided by three.
                Sudoku.glmain.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, Sudoku.vertex_xyz.length / 3);
                //Disable the client state before leaving
                Sudoku.glmain.glDisableClientState(GL11.GL_VERTEX_ARRAY);
                Sudoku.glmain.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
                Sudoku.glmain.glPopMatrix();
            }
        }

    }


}
