package d.l.c.h;

/**
 * Stand-in for the request library's per-request body type: overrides the server's body type.
 */
public interface l {

    d.l.c.k.a_2 a();
}
