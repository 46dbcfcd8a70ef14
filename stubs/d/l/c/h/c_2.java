package d.l.c.h;

/**
 * Stand-in for the request library's request-api interface (not served by the registries): a
 * request object names its api; its instance fields are the request's parameters.
 */
public interface c_2 {

    String b();
}
