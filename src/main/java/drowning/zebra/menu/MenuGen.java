/*
 * Builds and runs a full-screen Android menu. A singleton keeps static state for the background,
 * the option texts or images, the button images, an optional slider row and optional double-button
 * rows, and a custom View set as the activity's content draws them. Images are supplied first.
 * setActivity then rotates them a quarter turn in horizontal mode and scales them from a 480x800
 * reference to the display, and viewMenu works out spacing, starts the optional start animation
 * and shows the view. Gestures fed to the detector from getGestureScanner are hit-tested against
 * the same coordinates the view draws at and reported to a MenuListener as an option index plus a
 * side value, and Back goes to onEscPressed. A CountDownTimer steps the start and exit animations
 * while the view redraws continuously.
 */
package drowning.zebra.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Utilidades para pintar menus.
 * <br />
 * Dependiendo de la orientación los menus se usaran de dos modos diferentes,
 * para que se vea de forma correcta los ejes <br />
 * y coordenadas se rotan. Una opción del menu puede ser un slider o un botón
 * doble.<br />
 */
public class MenuGen implements GestureDetector.OnGestureListener, View.OnKeyListener {

    private static final boolean debug = false;

    /**
     * Built in setActivity with this object as its listener; every setActivity call replaces it
     * with a new detector.
     */
    private static GestureDetector gestureScanner;

    /**
     * Receives selections, empty touches and Back presses; each call site checks it for null, so
     * without it gestures only change highlight state.
     */
    private static MenuListener menuListener;

    /**
     * fondo and fondosplash are the menu and splash backgrounds; boton and botonsel frame text
     * options, and botonsel being non-null is also what enables selected images in onDrawBitmap.
     * The three slider images are rotated and scaled by setActivity, so they must be set before
     * it.
     */
    private static Bitmap fondo, fondosplash, boton, botonsel, sliderbitmap,
            sliderleft, sliderright;

    /**
     * Menu positions that act as double buttons; dblefta and dbrighta are parallel arrays, so
     * entry j of each holds the images for position doblebuttona[j].
     */
    private static int[] doblebuttona = null;
    private static Bitmap[] dblefta = null, dbrighta = null;

    /**
     * Message image drawn at the top; when present in horizontal mode, every handler and
     * onDrawBitmap shift the options by alto / 5.
     */
    private static Bitmap bitmapMessage;

    /**
     * Button size; in horizontal mode setActivity stores the measured width and height swapped,
     * and hit tests swap them again for the on-screen box.
     */
    private static int altoButton, anchoButton;
    static int contador = 0;
    /**
     * Text options and bitmap options; drawing and getSizeMenu use the text when both exist, while
     * getMenuSize prefers the bitmaps.
     */
    private static String[] opciones = null;
    private static Bitmap[] opcionesBitmap = null, opcionesBitmapSel = null;
    /**
     * View currently set as content; each viewMenu call replaces it with a fresh Screen.
     */
    private static Screen Pantalla;

    private static MenuGen instance = null;

    /**
     * horizontal lays options along the x axis with rotated images; zeemote skips the exit
     * animation and highlights menuzee in onDrawBitmap.
     */
    private static boolean horizontal = true, zeemote = false;

    private static Activity activity;
    /**
     * Display size, top offset of the first option, bottom margin and per-option spacing. sel is
     * the touched option (-1 for none), slider is the option index holding the slider (-1 for
     * none), slidersel is the side last touched on it (-1, 0 or 1), and xsli/ysli is where the
     * slider image is drawn.
     */
    private static int ancho, alto, inicioy, finy, interespacio, sel = -1,
            slider = -1, slidersel = 0, xsli, ysli;

    // Animaciones menus
    private static IMenuAnimation animacionStart = null, animacionExit = null, animacion = null;
    /**
     * True for an exit animation; once its timer ends, onDrawBitmap draws no options until
     * viewMenu clears it.
     */
    private static boolean animacionFinal = false;

    /**
     * Text colours for normal and selected options; onDrawText draws both at alpha 130.
     */
    private static int colortext = Color.BLACK, colortextsel = Color.WHITE;
    /**
     * Option highlighted in zeemote mode; viewMenu resets it to 0.
     */
    public static int menuzee = 0;
    /**
     * Non-null only while an animation runs; onDown and onScroll ignore touches during that time,
     * and onDrawBitmap passes positions through the animation.
     */
    private Tempo temporizador = null;

    /**
     * Instance fields, unlike the static state; onScroll sets scrolling and the watcher thread
     * started in threadScroll clears it.
     */
    private boolean splash = false, scrolling = false;
    /**
     * True while a scroll watcher thread is pending, so onScroll starts at most one at a time.
     */
    private static boolean exects = false;

    /**
     * Protected so callers go through getInstance; nearly all state is static and would be shared
     * by any further instance.
     */
    protected MenuGen() {
    }

    /**
     * 
     * Obtiene la instancia única de MenuGen
     * 
     * @return MenuGen instancia
     */
    public static MenuGen getInstance() {
        // Created on first use and reused afterwards.
        if (instance == null) {
            instance = new MenuGen();
        }
        return instance;
    }

    /**
     * 
     * Junta dos imágenes
     * 
     * @param c
     *            Fondo en el que se pintara la imagen
     * @param s
     *            Imagen que se pintara sobre el fondo
     * @return imagen combinada
     */
    public static Bitmap combineImages(Bitmap c, Bitmap s) {
        Bitmap cs = null;
        Canvas comboImage;
        try {
            // The result takes c's size, so any part of s beyond c's bounds is cut off.
            int width = c.getWidth();
            int height = c.getHeight();

            // On this path a new ARGB_8888 bitmap receives both layers, leaving the inputs
            // unchanged.
            cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            comboImage = new Canvas(cs);

            comboImage.drawBitmap(c, 0, 0, null);
            comboImage.drawBitmap(s, 0, 0, null);
        } catch (Exception e) {
            // On any failure s is painted straight into c, which changes the caller's bitmap, and
            // c itself is returned.
            comboImage = new Canvas(c);
            comboImage.drawBitmap(s, 0, 0, null);
            cs = c;
        }
        return cs;

    }

    /**
     * Elimina el mensaje que se muestra
     */
    public void removeBitmapMessage() {
        // The next frame draws no message, and horizontal hit tests drop their alto / 5 shift.
        bitmapMessage = null;
    }

    /**
     * Aregar un mensaje como una imagen, pero se puede usar igualmente para
     * cualquier bitmap vertical (nunca en horizontal)
     * 
     * @param bitmap
     */
    public void setBitmapMessage(Bitmap bitmap) {
        // Scales from the 480x800 reference, so a 200x100 image on a 720x1280 display becomes
        // 300x160. While alto is still 0, before setActivity, the image is kept as is.
        if (bitmap != null && alto > 0) {
            bitmap = getResizedBitmap(bitmap, (bitmap.getHeight() * alto) / 800,
                    (bitmap.getWidth() * ancho) / 480);
        }

        // A later message is painted over the earlier one instead of replacing it, and the
        // combined image keeps the first one's size.
        if (bitmapMessage != null) {
            bitmapMessage = combineImages(bitmapMessage, bitmap);
        } else {
            bitmapMessage = bitmap;
        }
    }

    /**
     * Appends pos to the double-button list, so [2] becomes [2, 4]. The image arrays are
     * reallocated empty each time, which drops images set earlier, so setDobleButton(Bitmap,
     * Bitmap, int) must come after all positions are added.
     */
    public void setDobleButton(int pos) {
        int tam = 0;
        if (doblebuttona != null) {
            tam = doblebuttona.length;
        }
        int db[] = new int[tam + 1];
        for (int i = 0; i < tam; i++) {
            db[i] = doblebuttona[i];
        }
        db[db.length - 1] = pos;
        dblefta = new Bitmap[db.length];
        dbrighta = new Bitmap[db.length];

        doblebuttona = db;
    }

    /**
     * Clears the positions and both image arrays together so the parallel arrays stay in step.
     */
    public void removeDobleButton() {
        doblebuttona = null;
        dblefta = null;
        dbrighta = null;
    }

    /**
     * Ponemos en la posición del menu un slider
     * 
     * @param pos
     */
    public void setSlider(int pos) {
        // pos is an option index; touch handlers write opcionesBitmapSel at this index, so that
        // array must cover it.
        slider = pos;
    }

    /**
     * Quitamos el slider
     */
    public void removeSlider() {
        // Also drops the slider images, so a new slider needs setSliderBitmap again.
        slider = -1;
        sliderbitmap = null;
        sliderleft = null;
        sliderright = null;
    }

    /**
     * Texto con las opciones
     * 
     * @param opc
     *            opciones
     */
    public void setOpciones(String[] opc) {
        opciones = opc;
    }

    /**
     * Nos devuelve el alto del menu que relativo al original que debe de ser
     * 800 pixeles.
     */
    public int getRelAlto() {
        // Reference height for option images, chosen by display height: 800 for 480 and up, 700
        // from 321 to 479, and 600 below. With alto 400, a 100-pixel-high image becomes 100 * 400
        // / 700 = 57.
        return alto >= 480 ? 800 : alto > 320 ? 700 : 600;
    }

    /**
     * 
     * @param pos
     *            Posición de la opción a la que le añadimos una imagen en vez
     *            de texto
     * @param bitmap
     *            imagen a crear y cargar
     */
    public void setOpcionBitmap(int pos, Bitmap bitmap) {
        // Rotates and scales at once with the sizes from setActivity, whereas arrays passed to
        // setOpcionesBitmap are processed inside setActivity.
        if (horizontal)
            bitmap = getRotatedBitmap(bitmap);
        bitmap = getResizedBitmap(bitmap,
                (bitmap.getHeight() * alto) / getRelAlto(),
                (bitmap.getWidth() * ancho) / 480);

        // Only replaces an existing, non-null slot, otherwise the new image is discarded; an index
        // beyond the array throws.
        if (opcionesBitmap != null && opcionesBitmap[pos] != null)
            opcionesBitmap[pos] = bitmap;
    }

    /**
     * 
     * @param pos
     *            Posición de la opción a la que le añadimos una imagen en vez
     *            de texto
     * @param bitmap
     *            imagen a crear y cargar
     */
    public void setOpcionBitmapSel(int pos, Bitmap bitmap) {
        // Same steps as setOpcionBitmap, applied to the selected-state images.
        if (horizontal)
            bitmap = getRotatedBitmap(bitmap);
        bitmap = getResizedBitmap(bitmap,
                (bitmap.getHeight() * alto) / getRelAlto(),
                (bitmap.getWidth() * ancho) / 480);

        // As above, only an existing non-null slot is replaced.
        if (opcionesBitmapSel != null && opcionesBitmapSel[pos] != null)
            opcionesBitmapSel[pos] = bitmap;
    }

    public void setOpcionesBitmap(Bitmap[] opciones) {
        // Stores the caller's array itself; setActivity later writes rotated and scaled images
        // back into it.
        opcionesBitmap = opciones;
    }

    public void setOpcionesBitmapSel(Bitmap[] opciones) {
        opcionesBitmapSel = opciones;
    }

    /**
     * Funciones privadas para modificar los bitmaps
     */
    private Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        // Takes height before width. Scales each axis by target over current with filtering off,
        // so the result is close to newWidth x newHeight.
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    /**
     * Turns the image a quarter turn clockwise, so the result's width and height are swapped.
     */
    private Bitmap getRotatedBitmap(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();

        // Rotamos 90 grados
        matrix.postRotate(90);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

    }

    public void setBackground(Bitmap bitmap) {
        fondo = bitmap;
    }

    public void setButton(Bitmap bitmap) {
        boton = bitmap;
    }

    public void setButtonSel(Bitmap bitmap) {
        botonsel = bitmap;
    }

    /**
     * Nos devuelve el tamaño del menu (el numero de opciones)
     * 
     * @return
     */
    private int getSizeMenu() {
        // Counts text options first, then bitmaps.
        int tam = 0;
        if (opciones != null)
            tam = opciones.length;
        else if (opcionesBitmap != null)
            tam = opcionesBitmap.length;

        // Horizontal mode uses a fixed slot count, 3 for one option and 5 otherwise, so spacing
        // stays the same for 2 to 5 options and the count is never 0.
        if (horizontal) {
            tam = (tam == 1) ? 3 : 5;
        }

        return tam;
    }

    /**
     * Asignamos la actividad y adaptamos las imágenes a su pantalla
     * 
     * @param act
     */
    public void setActivity(Activity act) {
        // Must run after images and options are set, because it rotates and scales them here;
        // calling it again transforms the stored images again.
        activity = act;
        ancho = activity
                .getWindowManager()
                .getDefaultDisplay()
                .getWidth();

        alto = activity
                .getWindowManager()
                .getDefaultDisplay()
                .getHeight();

        // En vertical el ancho no puede ser mayor que el alto
        if (ancho > alto && act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int aux = ancho;
            ancho = alto;
            alto = aux;
        }

        if (horizontal) {
            // Rotamos las dimensiones
            if (sliderbitmap != null)
                sliderbitmap = getRotatedBitmap(sliderbitmap);
            if (sliderleft != null)
                sliderleft = getRotatedBitmap(sliderleft);
            if (sliderright != null)
                sliderright = getRotatedBitmap(sliderright);
            // Entries of the double-button image arrays that are still null are skipped.
            if (doblebuttona != null) {
                for (int i = 0; i < doblebuttona.length; i++) {
                    if (dblefta[i] != null)
                        dblefta[i] = getRotatedBitmap(dblefta[i]);
                    if (dbrighta[i] != null)
                        dbrighta[i] = getRotatedBitmap(dbrighta[i]);
                }
            }

            // Every entry must be non-null here, since each one is rotated without a check.
            if (opcionesBitmap != null) {
                for (int i = 0; i < opcionesBitmap.length; i++) {
                    opcionesBitmap[i] = getRotatedBitmap(opcionesBitmap[i]);
                }
            }
            if (opcionesBitmapSel != null) {
                for (int i = 0; i < opcionesBitmapSel.length; i++) {
                    opcionesBitmapSel[i] = getRotatedBitmap(opcionesBitmapSel[i]);
                }
            }
        }

        // The background scales by alto / 800 and ancho / 480, so a 480x800 image fills a 720x1280
        // display exactly; option images use getRelAlto instead of 800.
        if (fondo != null) {
            fondo = getResizedBitmap(fondo, (fondo.getHeight() * alto) / 800,
                    (fondo.getWidth() * ancho) / 480);
        }

        if (sliderbitmap != null) {
            sliderbitmap = getResizedBitmap(sliderbitmap,
                    (sliderbitmap.getHeight() * alto) / getRelAlto(),
                    (sliderbitmap.getWidth() * ancho) / 480);
        }
        if (sliderleft != null) {
            sliderleft = getResizedBitmap(sliderleft,
                    (sliderleft.getHeight() * alto) / getRelAlto(),
                    (sliderleft.getWidth() * ancho) / 480);
        }
        if (sliderright != null) {
            sliderright = getResizedBitmap(sliderright,
                    (sliderright.getHeight() * alto) / getRelAlto(),
                    (sliderright.getWidth() * ancho) / 480);
        }
        if (doblebuttona != null) {
            for (int i = 0; i < doblebuttona.length; i++) {
                if (dblefta[i] != null)
                    dblefta[i] = getResizedBitmap(dblefta[i],
                            (dblefta[i].getHeight() * alto) / getRelAlto(),
                            (dblefta[i].getWidth() * ancho) / 480);
                if (dbrighta[i] != null)
                    dbrighta[i] = getResizedBitmap(dbrighta[i],
                            (dbrighta[i].getHeight() * alto) / getRelAlto(),
                            (dbrighta[i].getWidth() * ancho) / 480);
            }
        }

        if (opcionesBitmap != null) {
            for (int i = 0; i < opcionesBitmap.length; i++) {
                opcionesBitmap[i] = getResizedBitmap(opcionesBitmap[i],
                        (opcionesBitmap[i].getHeight() * alto) / getRelAlto(),
                        (opcionesBitmap[i].getWidth() * ancho) / 480);
            }
        }
        if (opcionesBitmapSel != null) {
            for (int i = 0; i < opcionesBitmapSel.length; i++) {
                opcionesBitmapSel[i] = getResizedBitmap(
                        opcionesBitmapSel[i],
                        (opcionesBitmapSel[i].getHeight() * alto)
                                / getRelAlto(), (opcionesBitmapSel[i]
                                .getWidth() * ancho) / 480);
            }
        }

        // Default width when neither kind of option exists; altoButton then keeps its earlier
        // value.
        anchoButton = 200;
        // Text options take their size from boton, which must be set by now; in horizontal mode
        // its height and width are swapped.
        if (opciones != null) {
            if (!horizontal) {
                anchoButton = boton.getWidth();
                altoButton = boton.getHeight();
            } else {
                anchoButton = boton.getHeight();
                altoButton = boton.getWidth();
            }

        } else if (opcionesBitmap != null) {
            // Bitmap options take the size of the first image, already rotated and scaled. In
            // horizontal mode a 60x300 image gives anchoButton 300 and altoButton 60. An empty
            // array throws here.
            if (!horizontal) {
                anchoButton = opcionesBitmap[0].getWidth();
                altoButton = opcionesBitmap[0].getHeight();
            } else {
                anchoButton = opcionesBitmap[0].getHeight();
                altoButton = opcionesBitmap[0].getWidth();
            }
        }

        // Ahora en función del modo de pantalla cortamos o no
        if (!horizontal) {

            // Fewer options start lower: desf adds 20 pixels for each option short of five, so 3
            // options give 40 and, with alto 800, inicioy becomes 520 and finy 35.
            int desf = (5 - getSizeMenu()) * 20;
            // Three display-height bands pick the offset and bottom margin; alto of exactly 350 or
            // 500 matches none, so inicioy and finy keep earlier values.
            if (alto < 350) {
                inicioy = desf + 140;
                finy = 5;
            }
            if (alto > 350 && alto < 500) {
                inicioy = desf + 270;
                finy = 10;
            }

            if (alto > 500) {
                inicioy = desf + 480;
                finy = 35;
            }

        } else {
            // Horizontal layout measures from the left edge; finy is not set in this branch.
            inicioy = 0;
        }

        // Passing this makes the gesture callbacks below receive whatever events callers feed into
        // this detector.
        gestureScanner = new GestureDetector(this);
    }

    public GestureDetector getGestureScanner() {
        return gestureScanner;
    }

    public boolean isShowingSplash() {
        return splash;
    }

    /**
     * Quitamos el splash
     */
    public void removeSplash() {
        splash = false;
    }

    /**
     * Ponemos un splash en la pantalla
     * 
     * @param fs
     *            Fondo (el resto debe de ser transparente)
     */
    public void setSplash(Bitmap fs) {
        // Stretched to the full display size regardless of aspect ratio; needs setActivity first
        // for ancho and alto.
        fondosplash = getResizedBitmap(fs, alto, ancho);

        // While splash is set, onDown and onScroll skip hit testing; onSingleTapUp clears it on
        // the first tap.
        splash = true;
    }

    public void viewMenu() {
        // Exceptions are swallowed, so if one occurs before startViewMenu the menu is simply not
        // shown.
        try {
            // The zeemote highlight restarts on the first option each time the menu is shown.
            menuzee = 0;
            // Button images, if any, are stretched to the size worked out in setActivity.
            if (boton != null)
                boton = getResizedBitmap(boton, altoButton, anchoButton);
            if (botonsel != null)
                botonsel = getResizedBitmap(botonsel, altoButton, anchoButton);

            // Vertical space per option. Example: (800 - 520 - 35) / 3 = 81. Horizontal mode
            // splits the width and halves the result. An empty vertical menu counts as one option.
            interespacio = (alto - inicioy - finy) / Math.max(getSizeMenu(), 1);
            if (horizontal)
                interespacio = (ancho - inicioy - finy) / getSizeMenu() / 2;
            // Spacing never drops under 25 pixels, even if the rows then run past finy.
            if (interespacio < 25)
                interespacio = 25;
            // Clears any earlier animation so onDrawBitmap draws the static layout unless a start
            // animation begins next.
            animacion = null;
            animacionFinal = false;
            startViewMenu();
        } catch (Exception e) {
        }

    }

    private void startViewMenu() {

        // The timer starts before the view exists; Screen reads the animation state on every
        // frame, so frames use it from the first draw.
        if (animacionStart != null) {
            animacion = animacionStart;
            newAnimacion(false);
        }

        // A new view on each call; onDraw runs continuously, so changes to sel, slider images and
        // animation appear without further calls.
        Pantalla = new Screen(activity);
        activity.setContentView(Pantalla);
        Pantalla.setOnKeyListener(this);
        // Sin el foco la vista no recibe las teclas y Back no llega a onKey
        Pantalla.setFocusableInTouchMode(true);
        Pantalla.requestFocus();
    }

    public void setColortext(int colortext) {
        MenuGen.colortext = colortext;
    }

    public void setColortextSel(int colortext) {
        MenuGen.colortextsel = colortext;
    }

    public void setMenuListener(MenuListener ml) {
        menuListener = ml;
    }

    private void threadScroll() {
        // Marks a watcher as pending before the thread starts, so scroll events arriving meanwhile
        // do not start another.
        exects = true;
        new Thread(new Runnable() {

            public void run() {
                // Esperamos para ver cuando se para
                try {
                    // The first wait gives onScroll time to set scrolling after it starts this
                    // thread.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }

                boolean sc = false;
                int c = 0;
                // Each pass clears scrolling and waits 300 ms; any onScroll in that window sets it
                // again and keeps the loop going, so the loop ends 300 ms after the last scroll
                // event.
                while (scrolling) {
                    c++;
                    synchronized (this) {
                        scrolling = false;
                        this.notify();
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                    }
                    sc = true;
                }

                // When the drag ended over an option, the selection is reported on the UI thread
                // through runOnUiThread; otherwise the watcher just releases exects.
                if (sc) {
                    if (sel != -1)
                        activity.runOnUiThread(new Runnable() {
                            public void run() {

                                threadScrollExec();
                            }
                        });
                    else
                        exects = false;
                } else {
                    exects = false;
                }
            }
        }).start();
    }

    /**
     * Reports the dragged-over option with side value 0 and clears sel; exects is released even
     * without a listener, though sel then stays set.
     */
    private void threadScrollExec() {
        if (menuListener != null) {
            menuListener.onMenuSelected(sel, 0);
            sel = -1;
        }
        exects = false;
    }

    public boolean onDown(MotionEvent e) {
        try {
            // A message image pushes horizontal layouts down by a fifth of the height; the same
            // shift appears in every handler and in onDrawBitmap.
            int despl = 0;
            if (bitmapMessage != null && horizontal) {
                despl = alto / 5;
            }

            // En splash no valemos
            if (!splash && temporizador == null) {
                int x = (int) e.getX();
                int y = (int) e.getY();
                // The hit box is the drawn button, centred across the screen in vertical mode:
                // ancho 480 and anchoButton 300 give x from 90 to 390.
                int xb = (ancho - anchoButton) / 2;
                int anchoaux = anchoButton;
                int altoaux = altoButton;
                // Horizontal buttons lie across the screen, so the box uses the swapped size.
                if (horizontal) {
                    anchoaux = altoButton;
                    altoaux = anchoButton;
                }
                for (int i = 0; i < getSizeMenu(); i++) {

                    // Horizontal slots run right to left from opcionesBitmap.length, matching
                    // onDrawBitmap: with 3 images and spacing 48, option 0 starts at x 148 and
                    // option 2 at 52. onDrawText has no horizontal layout.
                    if (horizontal) {
                        xb = ((opcionesBitmap.length - i) * interespacio
                                + interespacio / 2 - 20);
                    }
                    if (x >= xb && x <= xb + anchoaux) {
                        // Top of row i as drawn: with inicioy 520 and spacing 81, option 1 starts
                        // at 520 + 81 + 40 - 20 = 621 and spans altoButton.
                        int yb = (inicioy + interespacio * i + interespacio / 2 - 20);
                        if (horizontal) {
                            yb = (alto - anchoButton) / 2;
                        }

                        // Si hay mensaje desplazamos la parte de los botones y
                        // tal
                        yb += despl;

                        if (y >= yb && y <= yb + altoaux) {
                            sel = i;
                            int sli = 0;
                            // On the slider row the touched half decides the direction. The far
                            // half (right, or lower in horizontal) shows sliderleft and gives 1,
                            // and the near half shows sliderright and gives -1. A touch on any
                            // other option restores the slider's normal image.
                            if (sel == slider) {
                                int comp = x;
                                int caux = ancho;
                                if (horizontal) {
                                    comp = y;
                                    caux = alto;
                                }
                                if (comp > (caux / 2) + despl) {
                                    opcionesBitmapSel[slider] = sliderleft;
                                    sli = 1;
                                } else {
                                    opcionesBitmapSel[slider] = sliderright;
                                    sli = -1;
                                }
                            } else {
                                if (slider != -1)
                                    opcionesBitmapSel[slider] = opcionesBitmap[slider];
                            }
                            // Double buttons work the same way but yield 0 for the far half and 1
                            // for the near half, and every other registered position gets its
                            // normal image back. Because this runs after the slider check, an
                            // option registered as both ends with the double-button value.
                            if (doblebuttona != null) {
                                for (int j = 0; j < doblebuttona.length; j++) {
                                    if (sel == doblebuttona[j]) {
                                        int comp = x;
                                        int aux = ancho;
                                        if (horizontal) {
                                            comp = y;
                                            aux = alto;
                                        }
                                        if (comp > ((aux / 2) + despl)) {
                                            opcionesBitmapSel[doblebuttona[j]] = dblefta[j];
                                            sli = 0;
                                        } else {
                                            opcionesBitmapSel[doblebuttona[j]] = dbrighta[j];
                                            sli = 1;
                                        }
                                    } else {
                                        if (doblebuttona[j] != -1)
                                            opcionesBitmapSel[doblebuttona[j]] = opcionesBitmap[doblebuttona[j]];
                                    }
                                }
                            }

                            // Kept so onDrawText can colour the slider arrows while the finger is
                            // down.
                            slidersel = sli;

                            return true;
                        }
                    }
                }
            }
            // Touching outside every option, or during splash or animation, clears the selection
            // and the slider side.
            sel = -1;
            slidersel = 0;
        } catch (Exception ex) {
        }
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        try {
            int despl = 0;
            if (bitmapMessage != null && horizontal) {
                despl = alto / 5;
            }

            // Only a gesture that began on an option counts, and its side is judged from where the
            // fling ends, e2, not where it began.
            if (sel != -1) {
                int x = (int) e2.getX();
                int y = (int) e2.getY();
                int sli = 0;
                if (sel == slider) {
                    int comp = x;
                    int aux = ancho;
                    if (horizontal) {
                        comp = y;
                        aux = alto;
                    }
                    if (comp > ((aux / 2) + despl)) {
                        opcionesBitmapSel[slider] = sliderleft;
                        sli = 1;
                    } else {
                        opcionesBitmapSel[slider] = sliderright;
                        sli = -1;
                    }
                } else {
                    if (slider != -1)
                        opcionesBitmapSel[slider] = opcionesBitmap[slider];
                }
                if (doblebuttona != null) {
                    for (int j = 0; j < doblebuttona.length; j++) {
                        if (sel == doblebuttona[j]) {
                            int comp = x;
                            int aux = ancho;
                            if (horizontal) {
                                comp = y;
                                aux = alto;
                            }
                            if (comp > ((aux / 2) + despl)) {
                                opcionesBitmapSel[doblebuttona[j]] = dblefta[j];
                                sli = 0;
                            } else {
                                opcionesBitmapSel[doblebuttona[j]] = dbrighta[j];
                                sli = 1;
                            }
                        } else {
                            if (doblebuttona[j] != -1)
                                opcionesBitmapSel[doblebuttona[j]] = opcionesBitmap[doblebuttona[j]];
                        }
                    }
                }
                // Clearing sel also keeps a pending scroll watcher from reporting the same option,
                // since it reports only while sel is still set.
                if (menuListener != null) {
                    menuListener.onMenuSelected(sel, sli);
                    sel = -1;
                    return true;
                }
            }
            if (menuListener != null)
                menuListener.onNothingSelected();

        } catch (Exception ex) {
        }
        return false;
    }

    public void onLongPress(MotionEvent e) {
        try {
            int despl = 0;
            if (bitmapMessage != null && horizontal) {
                despl = alto / 5;
            }

            // Same side logic as onFling, judged at the press position.
            if (sel != -1) {
                int x = (int) e.getX();
                int y = (int) e.getY();
                int sli = 0;
                if (sel == slider) {
                    int comp = x;
                    int aux = ancho;
                    if (horizontal) {
                        comp = y;
                        aux = alto;
                    }
                    if (comp > ((aux / 2) + despl)) {
                        opcionesBitmapSel[slider] = sliderleft;
                        sli = 1;
                    } else {
                        opcionesBitmapSel[slider] = sliderright;
                        sli = -1;
                    }
                } else {
                    if (slider != -1)
                        opcionesBitmapSel[slider] = opcionesBitmap[slider];
                }
                if (doblebuttona != null) {
                    for (int j = 0; j < doblebuttona.length; j++) {
                        if (sel == doblebuttona[j]) {
                            int comp = x;
                            int aux = ancho;
                            if (horizontal) {
                                comp = y;
                                aux = alto;
                            }
                            if (comp > ((aux / 2) + despl)) {
                                opcionesBitmapSel[doblebuttona[j]] = dblefta[j];
                                sli = 0;
                            } else {
                                opcionesBitmapSel[doblebuttona[j]] = dbrighta[j];
                                sli = 1;
                            }
                        } else {
                            if (doblebuttona[j] != -1)
                                opcionesBitmapSel[doblebuttona[j]] = opcionesBitmap[doblebuttona[j]];
                        }
                    }
                }
                if (menuListener != null) {
                    menuListener.onMenuSelected(sel, sli);
                    sel = -1;
                }
            }
            // There is no early return above, so onNothingSelected follows a reported selection as
            // well.
            if (menuListener != null)
                menuListener.onNothingSelected();

        } catch (Exception ex) {
        }
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        try {
            // The first scroll event starts the watcher that reports the option under the finger
            // once scrolling stops, and every later event keeps it alive by setting scrolling.
            if (!exects) {
                threadScroll();
            }
            scrolling = true;

            int despl = 0;
            if (bitmapMessage != null && horizontal) {
                despl = alto / 5;
            }

            // En splash no valemos
            if (!splash && temporizador == null) {

                int x = (int) e2.getX();
                int y = (int) e2.getY();
                int xb = (ancho - anchoButton) / 2;
                int anchoaux = anchoButton;
                int altoaux = altoButton;
                if (horizontal) {
                    anchoaux = altoButton;
                    altoaux = anchoButton;
                }
                // Same hit test as onDown at the finger's current position, so the highlighted
                // option follows the drag; nothing is reported here.
                for (int i = 0; i < getSizeMenu(); i++) {
                    if (horizontal) {
                        xb = ((opcionesBitmap.length - i) * interespacio
                                + interespacio / 2 - 20);
                    }
                    if (x >= xb && x <= xb + anchoaux) {
                        int yb = (inicioy + interespacio * i + interespacio / 2 - 20);
                        if (horizontal) {
                            yb = (alto - anchoButton) / 2;
                        }

                        yb += despl;

                        if (y >= yb && y <= yb + altoaux) {
                            // Marcamos la opción sobre la que se desplaza
                            sel = i;
                            return true;
                        }
                    }
                }
            }
            // Dragging off every option clears sel, so a drag that ends outside reports nothing.
            sel = -1;
        } catch (Exception ex) {
        }
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    /**
     * The second argument becomes sliderright and the third sliderleft; all three must be set
     * before setActivity, which rotates and scales them.
     */
    public void setSliderBitmap(Bitmap slibtm, Bitmap slir, Bitmap slil) {
        sliderbitmap = slibtm;
        sliderleft = slil;
        sliderright = slir;
    }

    /**
     * p indexes the double-button list, not the menu, and an out-of-range p changes nothing; dbr
     * goes to dbrighta and dbl to dblefta. Call this after every setDobleButton(int), whose
     * reallocation discards these images, and before setActivity so they are rotated and scaled.
     */
    public void setDobleButton(Bitmap dbr, Bitmap dbl, int p) {
        for (int j = 0; j < doblebuttona.length; j++) {
            if (j == p) {
                dblefta[j] = dbl;
                dbrighta[j] = dbr;
            }
        }
    }

    /**
     * Places the slider image at p percent along the slider button, using the spacing from
     * viewMenu. In vertical mode ancho 480, anchoButton 300 and p 50 give xsli 90 + 150 = 240,
     * with ysli 10 pixels above the row centre.
     */
    public void setSliderPercent(int p) {
        if (!horizontal) {
            ysli = inicioy + slider * interespacio + interespacio / 2 - 10;
            xsli = (ancho - anchoButton) / 2 + ((anchoButton * p) / 100);
        } else {
            // Sumamos el desplazamiento
            int despl = 0;
            if (bitmapMessage != null && horizontal) {
                despl = alto / 5;
            }
            // Horizontal mode runs the percentage down the screen from the button's top edge and
            // takes the column from getMenuSize, which equals opcionesBitmap.length when images
            // exist.
            xsli = (getMenuSize() - slider) * interespacio + interespacio / 2
                    - 20;
            ysli = (alto - anchoButton) / 2 + ((anchoButton * p) / 100) - 5
                    + despl;

        }
    }

    public boolean onSingleTapUp(MotionEvent e) {
        try {
            // While the splash shows, the first tap only hides it and then reports
            // onNothingSelected.
            if (splash) {
                splash = false;
            } else {
                int despl = 0;
                if (bitmapMessage != null && horizontal) {
                    despl = alto / 5;
                }

                int x = (int) e.getX();
                int y = (int) e.getY();
                int xb = (ancho - anchoButton) / 2;
                int anchoaux = anchoButton;
                int altoaux = altoButton;
                if (horizontal) {
                    anchoaux = altoButton;
                    altoaux = anchoButton;
                }
                // Hit test as in onDown, but the tapped index i is reported directly instead of
                // sel, and this handler does not look at temporizador.
                for (int i = 0; i < getSizeMenu(); i++) {
                    if (horizontal) {
                        xb = ((opcionesBitmap.length - i) * interespacio
                                + interespacio / 2 - 20);
                    }
                    if (x >= xb && x <= xb + anchoaux) {
                        int yb = (inicioy + interespacio * i + interespacio / 2 - 20);
                        if (horizontal) {
                            yb = (alto - anchoButton) / 2;
                        }

                        yb += despl;

                        if (y >= yb && y <= yb + altoaux) {
                            int sli = 0;
                            // Side values follow onDown: the slider gives 1 or -1, a double button
                            // gives 0 or 1, and any other option gives 0.
                            if (i == slider) {
                                int comp = x;
                                int aux = ancho;
                                if (horizontal) {
                                    comp = y;
                                    aux = alto;
                                }
                                if (comp > ((aux / 2) + despl)) {
                                    opcionesBitmapSel[i] = sliderleft;
                                    sli = 1;
                                } else {
                                    opcionesBitmapSel[i] = sliderright;
                                    sli = -1;
                                }
                            } else if (slider != -1)
                                opcionesBitmapSel[slider] = opcionesBitmap[slider];
                            if (doblebuttona != null) {
                                for (int j = 0; j < doblebuttona.length; j++) {
                                    if (i == doblebuttona[j]) {
                                        int comp = x;
                                        int aux = ancho;
                                        if (horizontal) {
                                            comp = y;
                                            aux = alto;
                                        }
                                        if (comp > ((aux / 2) + despl)) {
                                            opcionesBitmapSel[doblebuttona[j]] = dblefta[j];
                                            sli = 0;
                                        } else {
                                            opcionesBitmapSel[doblebuttona[j]] = dbrighta[j];
                                            sli = 1;
                                        }
                                    } else {
                                        if (doblebuttona[j] != -1)
                                            opcionesBitmapSel[doblebuttona[j]] = opcionesBitmap[doblebuttona[j]];
                                    }
                                }
                            }

                            if (menuListener != null) {
                                menuListener.onMenuSelected(i, sli);
                            }
                            // sel is cleared after the report so the view stops highlighting the
                            // tapped option.
                            sel = -1;
                            return true;
                        }
                    }
                }
            }
            if (menuListener != null)
                menuListener.onNothingSelected();
            sel = -1;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Only Back with a listener set is consumed; other keys return false and keep their default
     * handling.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && menuListener != null) {
            menuListener.onEscPressed();
            return true;
        }

        return false;
    }

    public int getAncho() {
        return ancho;
    }

    public int getAlto() {
        return alto;
    }

    public IMenuAnimation getAnimacionStart() {
        return animacionStart;
    }

    public IMenuAnimation getAnimacionExit() {
        return animacionExit;
    }

    public void setAnimacionStart(IMenuAnimation animacion) {
        MenuGen.animacionStart = animacion;
    }

    public void setAnimacionExit(IMenuAnimation animacion) {
        MenuGen.animacionExit = animacion;
    }

    public void stopAnimacion() {
        temporizador = null;
    }

    /**
     * af tells onDrawBitmap whether to hide the options once this animation ends; inic runs before
     * the timer starts ticking every 50 ms for the animation's duration.
     */
    private void newAnimacion(boolean af) {
        animacionFinal = af;
        animacion.inic();
        temporizador = new Tempo(animacion.getDuration(), 50);
        temporizador.start();
    }

    /**
     * Calls step on the current animation on each tick, then clears temporizador when time runs
     * out.
     */
    public class Tempo extends CountDownTimer {

        public Tempo(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Clearing temporizador is the end signal: isAnimation, onDown, onScroll and onDrawBitmap
         * all read it, so touches come back and drawing switches to the static layout.
         */
        @Override
        public void onFinish() {
            // Fin de la animación
            stopAnimacion();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            animacion.step();

        }

    };

    /**
     * Zeemote mode never plays the exit animation; otherwise, once it finishes, the options are no
     * longer drawn.
     */
    public void exitAnimation() {
        if (animacionExit != null && !zeemote) {
            animacion = animacionExit;
            newAnimacion(true);
        }

    }

    // Se esta o no animando
    public boolean isAnimation() {
        return temporizador != null;
    }

    public void setZeemote(boolean z) {
        zeemote = z;
    }

    public void setMenuZee(int z) {
        MenuGen.menuzee = z;
    }

    public int getMenuZee() {
        return MenuGen.menuzee;
    }

    public int getSlider() {
        return slider;
    }

    /**
     * i indexes the double-button list; -1 means none are registered, and an index past the end
     * throws.
     */
    public int getDobleButton(int i) {
        if (doblebuttona != null)
            return doblebuttona[i];
        else
            return -1;
    }

    /**
     * Bitmaps win when both kinds are set, the reverse of getSizeMenu, and there is no horizontal
     * padding; the result is 0 when neither array has entries.
     */
    public int getMenuSize() {
        if (opcionesBitmap != null && opcionesBitmap.length > 0)
            return opcionesBitmap.length;
        else if (opciones != null && opciones.length > 0)
            return opciones.length;
        else
            return 0;
    }

    /**
     * Content view of the menu; each frame draws either the splash or the background, message and
     * options.
     */
    private class Screen extends View {

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The splash replaces the whole menu, including the option layer.
            if (splash) {
                if (fondosplash != null) {
                    canvas.drawBitmap(fondosplash, 0.0f, 0.0f, null);
                }

            } else {

                if (fondo != null) {
                    canvas.drawBitmap(fondo, 0.0f, 0.0f, null);
                }

                if (bitmapMessage != null) {
                    // A narrower message is centred, so a 300-wide image on a 480-wide screen
                    // starts at x 90.
                    if (bitmapMessage.getWidth() >= ancho)
                        canvas.drawBitmap(bitmapMessage, 0.0f, 0.0f, null);
                    else {
                        int desf = (ancho - bitmapMessage.getWidth()) / 2;
                        canvas.drawBitmap(bitmapMessage, desf, 0.0f, null);
                    }
                }

                if (opciones != null)
                    onDrawText(canvas);
                else if (opcionesBitmap != null)
                    onDrawBitmap(canvas);
            }
            // Requests the next frame at once, so drawing runs continuously and state changed by
            // gestures or the timer shows without other invalidation.
            invalidate();
        }

        protected void onDrawText(Canvas canvas) {
            // Buttons use only the vertical layout, each drawn 20 pixels above the row centre
            // where its text baseline goes.
            int x = (ancho - anchoButton) / 2;
            int i;
            if (boton != null) {
                for (i = 0; i < opciones.length; i++) {
                    if (botonsel != null && sel == i) {
                        canvas.drawBitmap(botonsel, x, inicioy + interespacio
                                * i + interespacio / 2 - 20, null);
                    } else {
                        canvas.drawBitmap(boton, x, inicioy + interespacio * i
                                + interespacio / 2 - 20, null);
                    }
                }
            }

            // One Paint is reused for every row; each setColor also resets alpha from the colour,
            // hence setAlpha(130) after each one.
            Paint paint = new Paint();
            paint.setColor(colortext);
            paint.setTextSize(20);
            paint.setTypeface(Typeface.MONOSPACE);

            for (i = 0; i < opciones.length; i++) {
                // Centring assumes 11 pixels per monospace character at size 20, so a 5-letter
                // label is 55 wide and on a 480 screen starts at x 212.
                x = (ancho - (opciones[i].length() * 11)) / 2;
                int y = inicioy + interespacio * i + interespacio / 2;

                if (sel == i) {
                    // Selected slider row: arrows sit 25 pixels in from each end of the button.
                    // With slidersel 1, "<" keeps colortext and ">" takes colortextsel; with -1 it
                    // is the reverse; with 0 both take colortextsel.
                    if (i == slider) {
                        paint.setColor(colortext);
                        paint.setAlpha(130);
                        canvas.drawText(String.valueOf(opciones[i]), x, y,
                                paint);
                        paint.setFakeBoldText(true);

                        paint.setColor(colortextsel);

                        x = (ancho - anchoButton) / 2;
                        if (slidersel > 0)
                            paint.setColor(colortext);
                        else
                            paint.setColor(colortextsel);
                        paint.setAlpha(130);
                        canvas.drawText("<", x + 25, y, paint);
                        if (slidersel < 0)
                            paint.setColor(colortext);
                        else
                            paint.setColor(colortextsel);
                        paint.setAlpha(130);
                        canvas.drawText(">", x + anchoButton - 25, y, paint);
                        paint.setFakeBoldText(false);
                    } else {
                        paint.setColor(colortextsel);
                        paint.setAlpha(130);
                        canvas.drawText(String.valueOf(opciones[i]), x, y,
                                paint);
                    }
                } else {
                    paint.setColor(colortext);
                    paint.setAlpha(130);
                    canvas.drawText(String.valueOf(opciones[i]), x, y, paint);
                    // Unselected slider rows show both arrows in colortext.
                    if (i == slider) {
                        x = (ancho - anchoButton) / 2;
                        paint.setFakeBoldText(true);
                        canvas.drawText("<", x + 25, y, paint);
                        canvas.drawText(">", x + anchoButton - 25, y, paint);
                        paint.setFakeBoldText(false);
                    }
                }
            }
        }

        protected void onDrawBitmap(Canvas canvas) {
            int x = 0;
            int i = 0;
            int despl = 0;
            if (bitmapMessage != null && horizontal) {
                despl = alto / 5;
            }
            // While animating, every position passes through the animation's getX and getY; the
            // static branch below draws the same layout directly.
            if (temporizador != null) {
                x = (ancho - anchoButton) / 2;
                for (i = 0; i < opcionesBitmap.length; i++) {
                    int y = inicioy + interespacio * i + interespacio / 2 - 20;
                    if (horizontal) {
                        // inicioy is 0 in horizontal mode, so the column matches the one onDown
                        // hit-tests.
                        x = ((opcionesBitmap.length - i) * interespacio
                                + interespacio / 2 - 20);
                        x -= inicioy;
                        y = (alto - anchoButton) / 2;
                    }

                    // Sumamos el desplazamiento
                    y += despl;

                    // botonsel only acts as a switch here: the selected image comes from
                    // opcionesBitmapSel, falling back to the normal image when that slot is empty.
                    if (botonsel != null && sel == i) {
                        if (opcionesBitmapSel != null
                                && opcionesBitmapSel[i] != null) {
                            canvas.drawBitmap(opcionesBitmapSel[i],
                                    animacion.getX(x), animacion.getY(y), null);
                        } else {
                            canvas.drawBitmap(opcionesBitmap[i],
                                    animacion.getX(x), animacion.getY(y), null);
                        }
                    } else {
                        canvas.drawBitmap(opcionesBitmap[i], animacion.getX(x),
                                animacion.getY(y), null);
                    }
                }

                if (slider != -1 && sliderbitmap != null) {
                    canvas.drawBitmap(sliderbitmap, animacion.getX(xsli),
                            animacion.getY(ysli), null);
                }

            } else {
                // After an exit animation only the background and message are drawn, until
                // viewMenu resets animacionFinal.
                if (!animacionFinal) {
                    x = (ancho - anchoButton) / 2;
                    for (i = 0; i < opcionesBitmap.length; i++) {
                        int y = inicioy + interespacio * i + interespacio / 2
                                - 20;
                        if (horizontal) {
                            x = ((opcionesBitmap.length - i) * interespacio
                                    + interespacio / 2 - 20);
                            x -= inicioy;
                            y = (alto - anchoButton) / 2;
                        }

                        // Sumamos el desplazamiento

                        y += despl;

                        if (botonsel != null && sel == i) {
                            if (opcionesBitmapSel != null
                                    && opcionesBitmapSel[i] != null)
                                canvas.drawBitmap(opcionesBitmapSel[i], x, y,
                                        null);
                            else
                                canvas.drawBitmap(opcionesBitmap[i], x, y, null);
                        } else if (botonsel != null && zeemote
                                && menuzee == i) {
                            // Zeemote highlight: option menuzee gets its selected image when it is
                            // not the touched option.
                            if (opcionesBitmapSel != null
                                    && opcionesBitmapSel[i] != null) {
                                canvas.drawBitmap(opcionesBitmapSel[i], x, y,
                                        null);
                            } else
                                canvas.drawBitmap(opcionesBitmap[i], x, y, null);
                        } else {
                            canvas.drawBitmap(opcionesBitmap[i], x, y, null);
                        }
                    }

                    // The slider image sits where setSliderPercent last put it, and is drawn after
                    // the options so it lies on top.
                    if (slider != -1 && sliderbitmap != null) {
                        canvas.drawBitmap(sliderbitmap, xsli, ysli, null);
                    }
                }
            }

        }

        public Screen(Context context) {
            super(context);
        }
    }
}
