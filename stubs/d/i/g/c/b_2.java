package d.i.g.c;

/** Stand-in for Fresco's AbstractDraweeControllerBuilder (obfuscated d.i.g.c.b_2). */
public abstract class b_2 {
    public boolean autoPlayAnimations;
    public a_2 oldController;

    /** setAutoPlayAnimations */
    public b_2 y(boolean value) {
        autoPlayAnimations = value;
        return this;
    }

    /** setOldController */
    public b_2 B(a_2 controller) {
        oldController = controller;
        return this;
    }
}
