package d.l.c.k;

/**
 * Stand-in for the request library's body type: JSON object, or multipart form.
 */
public enum a_2 {
    JSON, FORM
}
